/*
 * Runs each search URL in turn, passing it with its label to ZillowSearch.oneSession and retrying
 * the same URL until that call returns 0. ZillowSearch.sleepAWhile is called between failed
 * attempts, and Done is printed once the last URL has succeeded.
 */
package com.obnevio;

public class ZillowSearchBoston {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Boston
				    "http://www.zillow.com/homes/for_sale/Boston-MA/44269_rid/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/42.482226,-70.534286,42.146096,-71.404953_rect/9_zm/0_mmm/",
					// Cambridge
					"http://www.zillow.com/homes/for_sale/Cambridge-MA/3934_rid/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/42.423836,-71.003438,42.333042,-71.221104_rect/11_zm/0_mmm/",
					// Brookline
					"http://www.zillow.com/homes/for_sale/Brookline-MA/17188_rid/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/42.36514,-71.033649,42.281119,-71.251316_rect/11_zm/0_mmm/",
					// Arlington
					"http://www.zillow.com/homes/for_sale/Arlington-MA/43936_rid/1-_beds/100000-_price/355-_mp/any_days/globalrelevanceex_sort/42.43961,-71.113215,42.394241,-71.222048_rect/12_zm/0_mmm/",
				}; 
		// The labels are read by the same index as targetCityUrls, so this array needs at least as
		// many entries; a shorter one throws ArrayIndexOutOfBoundsException.
		String[] cities = {
				"Z_Boston_Boston",
				"Z_Boston_Cambridge",
				"Z_Boston_Brookline",
				"Z_Boston_Arlington",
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
