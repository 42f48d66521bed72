/*
 * Works through a fixed list of search URLs one after another, handing each URL and its paired
 * label to ZillowSearch.oneSession. A URL is called again, with ZillowSearch.sleepAWhile in
 * between, until oneSession returns 0, and only then does the next one start.
 */
package com.obnevio;

public class ZillowSearchChi {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Chicago
				 "http://www.zillow.com/homes/for_sale/Chicago-IL/17426_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/42.032974,-87.403451,41.634433,-88.059884_rect/10_zm/0_mmm/",
				// Naperville
				 "http://www.zillow.com/homes/for_sale/Naperville-IL/39931_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/41.848593,-87.986928,41.649057,-88.315144_rect/11_zm/0_mmm/",
				// Hinsdale
				 "http://www.zillow.com/homes/for_sale/Hinsdale-IL/11926_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/41.849871,-87.848311,41.750183,-88.012419_rect/12_zm/0_mmm/",
				// Evanston
				 "http://www.zillow.com/homes/for_sale/Evanston-IL/18025_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/42.095292,-87.616911,41.995987,-87.78102_rect/12_zm/0_mmm/",
				}; 
		// Paired with targetCityUrls by position, so index 2 sends the third URL with
		// "Z_Chi_Hinsdale".
		String[] cities = {
				"Z_Chi_Chicago",
				"Z_Chi_Naperville",
				"Z_Chi_Hinsdale",
				"Z_Chi_Evanston",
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
