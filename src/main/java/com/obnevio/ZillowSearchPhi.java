/*
 * Runs ZillowSearch.oneSession on its single URL and label, retrying after
 * ZillowSearch.sleepAWhile until 0 comes back, and then prints Done.
 */
package com.obnevio;

public class ZillowSearchPhi {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Philadelphia
				 "http://www.zillow.com/homes/for_sale/Philadelphia-PA/13271_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/40.207196,-74.789773,39.797458,-75.446206_rect/10_zm/0_mmm/",
				}; 
		String[] cities = {
				"Z_Phi_Philadelphia",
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
