/*
 * Feeds five search URLs, each with the label at the same index, to ZillowSearch.oneSession in
 * array order. Each URL is retried, with ZillowSearch.sleepAWhile called between tries, until
 * oneSession returns 0, and there is no cap on attempts.
 */
package com.obnevio;

public class ZillowSearchDC {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Washington DC
				 "http://www.zillow.com/homes/for_sale/Washington-DC/41568_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/38.997574,-76.850567,38.789415,-77.178784_rect/11_zm/0_mmm/",
				// Fairfax
				 "http://www.zillow.com/homes/for_sale/Fairfax-VA/4655_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/38.952467,-77.168141,38.744176,-77.468892_rect/11_zm/",
				// Bethesda
				 "http://www.zillow.com/homes/for_sale/Bethesda-MD/37406_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/39.033452,-77.043429,38.929502,-77.193804_rect/12_zm/0_mmm/",
				// Great Falls
				 "http://www.zillow.com/homes/for_sale/Great-Falls-VA/18373_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/39.107952,-77.157155,38.900117,-77.457905_rect/11_zm/0_mmm/",
				// McLean
				 "http://www.zillow.com/homes/for_sale/McLean-Gardens-Washington-DC/121759_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/38.948595,-77.057527,38.922591,-77.09512_rect/14_zm/0_mmm/",
				}; 
		// Five labels for the five URLs above; adding a URL without a label here makes cities[i]
		// throw on the last pass.
		String[] cities = {
				"Z_DC_WashingtonDC",
				"Z_DC_Fairfax",
				"Z_DC_Bethesda",
				"Z_DC_GreatFalls",
				"Z_DC_McLean"
				};
		
		for (int i = 0; i < targetCityUrls.length; i++) {		
			// repeat the session until it returns 0
			while(ZillowSearch.oneSession(targetCityUrls[i], cities[i]) != 0){
				ZillowSearch.sleepAWhile();
			}
		}
		System.out.println("Done");
	}
	

}
