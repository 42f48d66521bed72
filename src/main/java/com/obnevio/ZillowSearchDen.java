/*
 * Runs ZillowSearch.oneSession on its one URL under the label "Z_Den_Denver", calling
 * ZillowSearch.sleepAWhile and retrying until the result is 0.
 */
package com.obnevio;

public class ZillowSearchDen {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				 "http://www.zillow.com/homes/for_sale/Carr-CO/34984_rid/100000-_price/355-_mp/any_days/globalrelevanceex_sort/40.830047,-104.730692,40.728787,-104.894801_rect/12_zm/0_mmm/",
				}; 
		String[] cities = {
				"Z_Den_Denver",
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
