/*
 * Retries ZillowSearch.oneSession for its one search URL and label, calling
 * ZillowSearch.sleepAWhile between attempts, until it returns 0, then prints Done.
 */
package com.obnevio;

public class ZillowSearchOma {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Omaha
				 "http://www.zillow.com/homes/for_sale/Omaha-NE/40152_rid/100000-_price/355-_mp/any_days/globalrelevanceex_sort/41.478746,-95.761986,41.076763,-96.418419_rect/10_zm/0_mmm",
				}; 
		String[] cities = {
				"Z_Oma_Omaha",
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
