/*
 * Calls ZillowSearch.oneSession with its one URL and label, and keeps retrying after
 * ZillowSearch.sleepAWhile until the result is 0.
 */
package com.obnevio;

public class ZillowSearchOrl {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Orlando
				 "http://www.zillow.com/homes/for_sale/Orlando-FL/13121_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/28.715882,-80.908471,28.245723,-81.564904_rect/10_zm/0_mmm/",
				}; 
		String[] cities = {
				"Z_Orl_Orlando",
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
