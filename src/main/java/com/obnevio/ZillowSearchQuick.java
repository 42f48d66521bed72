/*
 * Both arrays are empty, so the loop body never runs: main only prints Done and never calls
 * ZillowSearch.oneSession.
 */
package com.obnevio;

public class ZillowSearchQuick {

	public static void main(String[] args) {
		String[] targetCityUrls = {
				
				}; 
		String[] cities = {
				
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
