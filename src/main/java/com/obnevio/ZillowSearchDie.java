/*
 * Retries ZillowSearch.oneSession for its one search URL and label, calling
 * ZillowSearch.sleepAWhile between attempts, until it returns 0, then prints Done.
 */
package com.obnevio;

public class ZillowSearchDie {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// San Diego
				 "http://www.zillow.com/homes/for_sale/San-Diego-CA/54296_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/33.273139,-116.453019,32.374162,-117.765885_rect/9_zm/0_mmm/",
				}; 
		String[] cities = {
				"Z_Die_SanDiego",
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
