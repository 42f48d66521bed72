/*
 * Calls ZillowSearch.oneSession with its single URL and label, retrying after
 * ZillowSearch.sleepAWhile until the call returns 0, then prints Done.
 */
package com.obnevio;

public class ZillowSearchSanJ {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// San Jose
				"http://www.zillow.com/homes/for_sale/San-Jose-CA/33839_rid/100000-_price/355-_mp/any_days/globalrelevanceex_sort/37.509725,-121.48922,37.084214,-122.145653_rect/10_zm/0_mmm/",
				}; 
		String[] cities = {
				"Z_SanJ_SanJose",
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
