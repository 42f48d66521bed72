/*
 * Sends its single search URL and label to ZillowSearch.oneSession, retrying after
 * ZillowSearch.sleepAWhile until the call returns 0, then prints Done.
 */
package com.obnevio;

public class ZillowSearchCol {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Colorado Springs
				 "http://www.zillow.com/homes/for_sale/Colorado-Springs-CO/4172_rid/100000-_price/355-_mp/any_days/globalrelevanceex_sort/39.173723,-104.146958,38.576084,-105.369187_rect/9_zm/0_mmm/",
				}; 
		String[] cities = {
				"Z_Col_Colorado",
				};
		
		// With one entry this loop runs once, and its only exit is a 0 return.
		for (int i = 0; i < targetCityUrls.length; i++) {		
			// repeat the session until it returns 0
			while(ZillowSearch.oneSession(targetCityUrls[i], cities[i]) != 0){
				ZillowSearch.sleepAWhile();
			}
		}
		System.out.println("Done");
	}
	

}
