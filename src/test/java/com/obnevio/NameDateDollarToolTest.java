/*
 * Checks the text helpers: splitting an owner title into name slots, converting US dates, and
 * turning dollar text into plain numbers. Each case fixes one input and its exact output, so a
 * change to separators, casing or padding fails at once.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NameDateDollarToolTest {

	/**
	 * Fills four empty slots through NameTool.parseName and checks the count it returns, using the
	 * title as the failure message. It then returns the filled slots for comparison.
	 */
	static String[] parse(String title, int expectedNum) {
		String[] parts = {"", "", "", ""};
		assertEquals(expectedNum, NameTool.parseName(title, parts), title);
		return parts;
	}

	@Test
	void nameSeparatorsAndPartCounts() {
		// "+", "&" and "AND" all move the following given name into the fourth slot, and words
		// come back capitalised. A fourth word joins the third slot ("Teng Ramsey", count 4). A
		// single word yields 0 and leaves every slot empty.
		assertArrayEquals(new String[] {"Alderwick", "Brennan", "", "Coralie T"}, parse("ALDERWICK BRENNAN+CORALIE T", 3));
		assertArrayEquals(new String[] {"Garwood", "Tobias", "", "Linnea"}, parse("GARWOOD TOBIAS & LINNEA", 3));
		assertArrayEquals(new String[] {"Ferrante", "Marco", "", "Giulia"}, parse("FERRANTE MARCO AND GIULIA", 3));
		assertArrayEquals(new String[] {"Dunmore", "Oswald", "Pierce", ""}, parse("DUNMORE OSWALD PIERCE", 3));
		assertArrayEquals(new String[] {"Harlow", "Bo", "Teng Ramsey", ""}, parse("HARLOW BO TENG RAMSEY", 4));
		assertArrayEquals(new String[] {"", "", "", ""}, parse("SORBYGLEN", 0));
		assertEquals("HOLLOWAY BENEDICT+PARSONS TILD", NameTool.replaceCommaWithBlank("HOLLOWAY BENEDICT+PARSONS,TILD"));
	}

	@Test
	void usDatesAndDollarText() {
		// Month and day are not zero-padded: "1/14/2008" becomes "2008-1-14".
		assertEquals("2008-1-14", DateTool.us2Standard("1/14/2008"));
		assertEquals("2015-12-3", DateTool.us2Standard("12/3/2015"));
		// Surrounding quotes, the dollar sign and thousands commas are dropped while the cents are
		// kept; text without them, such as "23", passes through unchanged.
		assertEquals("213387500.00", DollarTool.dollarStr2NumStr("\"$213,387,500.00\""));
		assertEquals("0.00", DollarTool.dollarStr2NumStr("$0.00"));
		assertEquals("23", DollarTool.dollarStr2NumStr("23"));
	}
}
