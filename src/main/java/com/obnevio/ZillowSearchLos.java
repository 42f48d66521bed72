/*
 * Passes six search URLs, each with its paired label, to ZillowSearch.oneSession one after
 * another. A URL is retried, with ZillowSearch.sleepAWhile between tries, until the call returns
 * 0.
 */
package com.obnevio;

public class ZillowSearchLos {

	public static void main(String[] args) {
		// Unlike the URLs in the sibling classes, these carry no price or _mp path segments.
		String[] targetCityUrls = {
				// Irvine
				 "http://www.zillow.com/homes/for_sale/Irvine-CA/52650_rid/any_days/globalrelevanceex_sort/33.789134,-117.452088,33.584593,-118.096848_rect/10_zm/0_mmm/",
				// Arcadia
				 "http://www.zillow.com/homes/for_sale/Arcadia-CA/50749_rid/any_days/globalrelevanceex_sort/34.242175,-117.70752,34.03872,-118.35228_rect/10_zm/0_mmm/",
				// Diamond Bar
				 "http://www.zillow.com/homes/for_sale/Diamond-Bar-CA/24384_rid/any_days/globalrelevanceex_sort/34.047824,-117.654476,33.953613,-117.976856_rect/11_zm/0_mmm/",
				// Walnut
				 "http://www.zillow.com/homes/for_sale/Walnut-CA/34636_rid/any_days/globalrelevanceex_sort/34.084085,-117.698937,33.982228,-118.021317_rect/11_zm/0_mmm/",
				// Chino Hills
				 "http://www.zillow.com/homes/for_sale/Chino-Hills-CA/10815_rid/any_days/globalrelevanceex_sort/34.049815,-117.400932,33.861293,-118.045692_rect/10_zm/0_mmm/",
				// San Gabriel
				 "http://www.zillow.com/homes/for_sale/San-Gabriel-CA/33837_rid/any_days/globalrelevanceex_sort/34.152584,-117.93274,34.05081,-118.25512_rect/11_zm/0_mmm/"
				}; 
		// Label i is sent with URL i, so both arrays must keep the same order and length.
		String[] cities = {
				"Z_Los_Irvine",
				"Z_Los_Arcadia",
				"Z_Los_DiamondBar",
				"Z_Los_Walnut",
				"Z_Los_ChinoHills",
				"Z_Los_SanGabriel"
				};
		
		// The next index starts only once the inner while has seen 0.
		for (int i = 0; i < targetCityUrls.length; i++) {		
			// repeat the session until it returns 0
			while(ZillowSearch.oneSession(targetCityUrls[i], cities[i]) != 0){
				ZillowSearch.sleepAWhile();
			}
		}
		System.out.println("Done");
	}
	

}
