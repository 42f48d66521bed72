/*
 * Calls ZillowSearch.oneSession on its one URL and label, retrying after ZillowSearch.sleepAWhile
 * until the return value is 0, then prints Done.
 */
package com.obnevio;

public class ZillowSearchMia {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Miami
				 "http://www.zillow.com/homes/for_sale/Miami-FL/12700_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/25.902776,-80.065442,25.661952,-80.393658_rect/11_zm/0_mmm/",
				}; 
		String[] cities = {
				"Z_Mia_Miami",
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
