/*
 * Runs ZillowSearch sessions for one Austin search URL, repeating after one-second pauses until a
 * session reports zero downloads. The city label is used as the output folder name.
 */
package com.obnevio;

public class ZillowSearchAus {

	public static void main(String[] args) {
		
		// Austin
		String[] targetCityUrls = {
				"http://www.zillow.com/homes/for_sale/Austin-TX/10221_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/30.52323,-97.457314,30.061368,-98.113747_rect/10_zm/0_mmm/",
				};
		String[] cities = {"Z_Aus_Austin"}; 
		
		for (int i=0; i<targetCityUrls.length; i++) {
			while (ZillowSearch.oneSession(targetCityUrls[i], cities[i]) != 0) {
				ZillowSearch.sleepAWhile();
			}
		}
		System.out.println("Done");

	}

}
