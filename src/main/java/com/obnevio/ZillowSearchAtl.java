/*
 * Runs ZillowSearch sessions for one Atlanta search URL, repeating after one-second pauses until a
 * session reports zero downloads. The city label is used as the output folder name.
 */
package com.obnevio;

public class ZillowSearchAtl {

	public static void main(String[] args) {
		
		// Atlanta
		String[] targetCityUrls = {
				"http://www.zillow.com/homes/for_sale/Atlanta-GA/37211_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/33.990057,-84.092446,33.5454,-84.748879_rect/10_zm/0_mmm/",
				};
		String[] cities = {"Z_Atl_Atlanta"};
		
		for (int i=0; i<targetCityUrls.length; i++) {
			while (ZillowSearch.oneSession(targetCityUrls[i], cities[i]) != 0) {
				ZillowSearch.sleepAWhile();
			}
		}
		System.out.println("Done");

	}

}
