/*
 * Calls ZillowSearch.oneSession with its one search URL and label, retrying after
 * ZillowSearch.sleepAWhile until the return value is 0.
 */
package com.obnevio;

public class ZillowSearchPho {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Phoenix
				 "http://www.zillow.com/homes/for_sale/Phoenix-AZ/40326_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/34.050383,-111.467972,33.159397,-112.780839_rect/9_zm/0_mmm/",
				}; 
		String[] cities = {
				"Z_Pho_Phoenix",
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
