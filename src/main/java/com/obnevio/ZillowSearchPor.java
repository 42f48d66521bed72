/*
 * Retries ZillowSearch.oneSession for its single URL and label, calling ZillowSearch.sleepAWhile
 * between tries, until it returns 0, then prints Done.
 */
package com.obnevio;

public class ZillowSearchPor {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Portland
				 "http://www.zillow.com/homes/for_sale/Portland-OR/13373_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/45.730389,-122.353706,45.355764,-122.955208_rect/10_zm/0_mmm/",
				}; 
		String[] cities = {
				"Z_Por_Portland",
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
