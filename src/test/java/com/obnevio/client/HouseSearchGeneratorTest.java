/*
 * Checks the page generator's price, area and school conversions and one listing row, all without
 * a browser.
 */
package com.obnevio.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class HouseSearchGeneratorTest {

	@Test
	void pricesAreasSchoolsAndRowsOutsideTheBrowser() {
		HouseSearchGenerator page = new HouseSearchGenerator();
		assertEquals("1017", page.USD2RMB("$1,550,000"));
		// A price that isn't a number, or an empty area, gives "~" instead of a figure.
		assertEquals("~", page.USD2RMB("call"));
		// 2,000 sqft gives 185: 2000 × 0.0929 is about 185.8, and the result keeps only the whole
		// part.
		assertEquals("185", HouseSearchGenerator.sqft2sqmt("2,000"));
		assertEquals("~", HouseSearchGenerator.sqft2sqmt(""));
		// The highlight appears only when all three ranks are at least 7; a rank of 6, or one that
		// isn't a number, gives an empty string.
		assertTrue(page.getSchoolHighlightCN("7", "7", "7").contains("优质学区"));
		assertEquals("", page.getSchoolHighlightCN("7", "6", "9"));
		assertEquals("", page.getSchoolHighlightCN("x", "9", "9"));
		StringBuffer sb = new StringBuffer();
		page.singleRecordGen("5530510111", "111 Pine St", "Single Family", "1,550,000", "5", "2.5", "3,100", "7", "9", "10", sb);
		String row = sb.toString();
		// The row links to 1/<id>/0/0.html and shows the map image at 0/<id>/0/gMap.jpg.
		assertTrue(row.startsWith("<tr style='cursor: pointer;' class='clickable-row' data-href='1/5530510111/0/0.html'>"));
		assertTrue(row.contains("src='0/5530510111/0/gMap.jpg'") && row.contains("<h5>111 Pine St</h5>")
				&& row.contains("<b>5</b> bds / <b>2.5</b> ba / <b>3,100</b> sqft") && row.contains("School Rank: <b>7,9,10</b>"), row);
	}
}
