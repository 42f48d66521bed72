/*
 * Walks six search URLs in array order and passes each, with its same-index label, to
 * ZillowSearch.oneSession. The same URL is retried after ZillowSearch.sleepAWhile until oneSession
 * returns 0, so the URLs finish strictly one at a time.
 */
package com.obnevio;

public class ZillowSearchHou {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				// Houston
									  "http://www.zillow.com/homes/for_sale/Houston-TX/39051_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/30.280416,-94.745408,29.352254,-96.058274_rect/9_zm/0_mmm/",
				// Sugar Land
				 
				 "http://www.zillow.com/homes/for_sale/Sugar-Land-TX/41114_rid/100000-_price/355-_mp/any_days/globalrelevanceex_sort/29.715786,-95.498829,29.48324,-95.79958_rect/11_zm/0_mmm/",
				// Katy
				 "http://www.zillow.com/homes/for_sale/Katy-TX/18800_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/29.849875,-95.754691,29.733824,-95.905066_rect/12_zm/0_mmm/",
				// Cypress
				 "http://www.zillow.com/homes/for_sale/Cypress-TX/38119_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/30.07563,-95.546208,29.843919,-95.846959_rect/11_zm/0_mmm/",
				// Bellaire
				 "http://www.zillow.com/homes/for_sale/Bellaire-TX/30401_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/29.73688,-95.428405,29.678806,-95.503593_rect/13_zm/0_mmm/",
				// Missouri City
				 "http://www.zillow.com/homes/for_sale/Missouri-City-TX/53360_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/29.665084,-95.38622,29.432421,-95.68697_rect/11_zm/0_mmm/",
				}; 
		// One label per URL in the same order; a missing entry throws
		// ArrayIndexOutOfBoundsException at cities[i].
		String[] cities = {
				"Z_Hou_Houston",
				"Z_Hou_SugarLand",
				"Z_Hou_Katy",
				"Z_Hou_Cypress",
				"Z_Hou_Bellaire",
				"Z_Hou_MissouriCity"
				};
		
		// Attempts are unlimited, so a URL whose session never returns 0 keeps the program at that
		// index.
		for (int i = 0; i < targetCityUrls.length; i++) {		
			// repeat the session until it returns 0
			while(ZillowSearch.oneSession(targetCityUrls[i], cities[i]) != 0){
				// Called only after a nonzero result, before the same URL is tried again.
				ZillowSearch.sleepAWhile();
			}
		}
		System.out.println("Done");
	}
	

}
