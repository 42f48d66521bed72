/*
 * Processes seven search URLs in array order, passing each URL and its same-index label to
 * ZillowSearch.oneSession. A nonzero return leads to ZillowSearch.sleepAWhile and another call for
 * the same URL, so later URLs wait until the current one reports 0.
 */
package com.obnevio;

public class ZillowSearchDal {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Dallas
				 "http://www.zillow.com/homes/for_sale/Dallas-TX/38128_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/33.042054,-96.449318,32.592527,-97.105752_rect/10_zm/0_mmm/",
				// Plano
									
				 "http://www.zillow.com/homes/for_sale/Plano-TX/53915_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/33.173192,-96.5724,32.949046,-96.900616_rect/11_zm/0_mmm/",
				// Richardson
				 "http://www.zillow.com/homes/for_sale/Richardson-TX/54121_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/33.020035,-96.609049,32.907838,-96.773158_rect/12_zm/0_mmm/",
				// McKinney
				 "http://www.zillow.com/homes/for_sale/McKinney-TX/32783_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/33.327659,-96.489316,33.103909,-96.817532_rect/11_zm/0_mmm/",
				// Garland
								
				 "http://www.zillow.com/homes/for_sale/Garland-TX/18251_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/33.020178,-96.441594,32.795644,-96.76981_rect/11_zm/0_mmm/",
				// Allen
				 "http://www.zillow.com/homes/for_sale/Allen-TX/23444_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/33.170174,-96.590682,33.058169,-96.75479_rect/12_zm/0_mmm/",
				// Frisco
				 "http://www.zillow.com/homes/for_sale/Frisco-TX/18208_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/33.26223,-96.663723,33.038312,-96.99194_rect/11_zm/0_mmm/",
				}; 
		// Must stay aligned with targetCityUrls: entry 4 ("Z_Dal_Garland") goes with the fifth
		// URL.
		String[] cities = {
				"Z_Dal_Dallas",
				"Z_Dal_Plano",
				"Z_Dal_Richardson",
				"Z_Dal_McKinney",
				"Z_Dal_Garland",
				"Z_Dal_Allen",
				"Z_Dal_Frisco",
				};
		
		// Outer loop advances only after the inner while sees a 0 return for URL i.
		for (int i = 0; i < targetCityUrls.length; i++) {		
			// repeat the session until it returns 0
			while(ZillowSearch.oneSession(targetCityUrls[i], cities[i]) != 0){
				// Runs only after a nonzero return; the next call retries the same URL and label.
				ZillowSearch.sleepAWhile();
			}
		}
		// Reached only after every URL has returned 0 once.
		System.out.println("Done");
	}
	

}
