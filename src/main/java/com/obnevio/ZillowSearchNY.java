/*
 * Sends two search URLs with their labels to ZillowSearch.oneSession in order, retrying each one
 * after ZillowSearch.sleepAWhile until it returns 0.
 */
package com.obnevio;

public class ZillowSearchNY {

	public static void main(String[] args) {
		// The second URL has no _rid or _rect segment, only the sort and 0_mmm segments.
		String[] targetCityUrls = {
				// Manhattan
				 "http://www.zillow.com/homes/for_sale/Manhattan-New-York-NY/12530_rid/any_days/globalrelevanceex_sort/40.9519,-73.328934,40.607697,-74.618454_rect/9_zm/0_mmm/",
				// Long Island
				 "http://www.zillow.com/homes/for_sale/Long-Island-NY/any_days/globalrelevanceex_sort/0_mmm/",
				}; 
		String[] cities = {
				"Z_NY_Manhattan",
				"Z_NY_LongIsland",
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
