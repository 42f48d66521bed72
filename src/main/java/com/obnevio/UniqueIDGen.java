/*
 * main writes the same empty XML document to one file per city name, with the city and a fixed
 * price-range number in each file name. genID derives a name-based UUID from a string, so the same
 * input always yields the same id, which testIdGen shows by printing it repeatedly.
 */
package com.obnevio;

import com.obnevio.util.FileTool;

import java.util.UUID;

public class UniqueIDGen {
	
	

	public static void main(String[] args) {
		
		String[] cities = {
				"Alto",
				"Arcadia",
				"Arlington",
				"Bar",
				"BosOthers",
				"Boston",
				"Brookline",
				"Cambridge",
				"Catawba",
				"Cupertino",
				"Francisco",
				"Gabriel",
				"Hills",
				"Irvine",
				"LosOthers",
				"SanOthers",
				"Saratoga",
				"View",
				"Walnut",
				"York",
				};
		// Every generated file gets this identical document with an empty DATA root.
		String content = "<?xml version=\"1.0\"?><DATA></DATA>";
		
		int priceRange = 4;

		for (int i=0; i<cities.length; i++) {
			String cityStr = cities[i];
			String targetFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/00_HouseSearchGenerator/HouseSearchGenerator/war/dataSource/House_" + cityStr + "_" + priceRange +".xml";
			FileTool.saveStr2File(content, targetFile);
		}
	}

	/**
	 * Prints the same UUID 100 times, because genID is deterministic for a fixed input.
	 */
	public static void testIdGen(String[] args) {
		String addr = "1-Example-Rd-Springfield-MA-01101";
		
		int n=100;
		for (int i=0; i<n; i++) {
			System.out.println(UniqueIDGen.genID(addr));
		}
	}

	public static String genID(String in) {
		// getBytes uses the platform default charset, so non-ASCII input can give different ids on
		// differently configured machines.
		return UUID.nameUUIDFromBytes(in.getBytes()).toString();
	}
}
