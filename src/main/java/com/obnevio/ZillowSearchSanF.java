/*
 * Sends six search URLs in array order to ZillowSearch.oneSession, each with the label at its
 * index. When a call returns nonzero, ZillowSearch.sleepAWhile is called and the same URL is tried
 * again, so a URL that keeps failing holds up all later ones.
 */
package com.obnevio;

public class ZillowSearchSanF {

	public static void main(String[] args) {
		// Entries pair by index with the labels in cities.
		String[] targetCityUrls = {
				 "http://www.zillow.com/homes/for_sale/San-Francisco-CA/20330_rid/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/38.029163,-122.117501,37.606616,-122.773934_rect/10_zm/0_mmm/",
				 "http://www.zillow.com/homes/for_sale/Palo-Alto-CA/26374_rid/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/37.72375,-121.982231,37.299456,-122.638664_rect/10_zm/0_mmm/",
				 "http://www.zillow.com/homes/for_sale/Mountain-View-CA/32999_rid/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/37.919826,-121.564407,37.071067,-122.877274_rect/9_zm/0_mmm/",
				 "http://www.zillow.com/homes/for_sale/Cupertino-CA/4281_rid/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/37.356377,-121.983862,37.250007,-122.147971_rect/12_zm/0_mmm/",
				 "http://www.zillow.com/homes/for_sale/Saratoga-CA/33874_rid/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/37.305873,-121.973563,37.199432,-122.137671_rect/12_zm/0_mmm/",
				 "http://www.zillow.com/homes/for_sale/Los-Altos-CA/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/0_mmm/",
				}; 
		// Six labels match the six URLs; for example, index 3 sends the Cupertino URL as
		// "Z_San_Cupertino".
		String[] cities = {
				"Z_San_SanFrancisco",
				"Z_San_PaloAlto",
				"Z_San_MountainView",
				"Z_San_Cupertino",
				"Z_San_Saratoga",
				"Z_San_LosAltos",
				};
		
		// Any exception from oneSession is not caught, so it ends main before the later URLs are
		// tried.
		for (int i = 0; i < targetCityUrls.length; i++) {		
			// repeat the session until it returns 0
			while(ZillowSearch.oneSession(targetCityUrls[i], cities[i]) != 0){
				ZillowSearch.sleepAWhile();
			}
		}
		// Printed only after each URL has returned 0.
		System.out.println("Done");
	}
	

}
