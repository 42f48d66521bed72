/*
 * Runs the county-site jobs end to end on files in a temporary folder. It fetches parcel pages
 * from an APN CSV, from a tax id list and from for-sale-by-owner addresses, then parses the
 * fetched pages into the sales CSV.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.junit.jupiter.api.io.TempDir;

/** The county-site jobs against the stand-in (stubs/check points the JVM at it). */
@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
class CountySiteTest {

	@Test
	void csvParserSavesEachPaddedParcelOnceAndSkipsTheInvalidOne(@TempDir Path dir) throws Exception {
		// Each row holds two APN/address pairs. 123456789 must be saved padded to ten digits, and
		// 0 is the invalid parcel that gets no file.
		Path csv = Files.writeString(dir.resolve("apn.csv"),
				"APN,Address,APN2,Address2\n123456789,88 NE 24TH ST,0,nowhere\n2225059081,15817 SE 45TH PL,4039700520,1200 N 5TH AVE\n");
		Path out = Files.createDirectory(dir.resolve("02_KingRecord"));
		// A page that already exists is left untouched, which the "kept" content checks, so there
		// are three files in all.
		Files.writeString(out.resolve("4039700520.html"), "kept");
		CsvParser parser = new CsvParser();
		parser.m_kingDetailSavePath = out + "/";

		parser.parseApnMlsCsvFile(csv.toString());

		assertEquals(3, out.toFile().list().length);
		assertTrue(Files.readString(out.resolve("0123456789.html")).contains("QUILLAN BERTRAM"));
		assertTrue(Files.readString(out.resolve("2225059081.html")).contains("GridViewSales"));
		assertEquals("kept", Files.readString(out.resolve("4039700520.html")));
	}

	@Test
	void taxIdListPagesParseIntoTheSalesCsv(@TempDir Path dir) throws Exception {
		// Ids are split on commas and line breaks, with the surrounding spaces ignored. 0 gets no
		// page, which leaves three saved files.
		Path ids = Files.writeString(dir.resolve("ids.txt"), "2225059081 , 4039700520\n9999999999,0\n");
		String folder = dir.resolve("01_KingPropertyInfo").toString();

		new KingCountyRecord().searchByTaxId(ids.toString(), folder);
		new KingPropertyRecordParser().parseAllHTMLFiles(folder, dir.resolve("out.csv").toString());

		String csv = Files.readString(dir.resolve("out.csv"));
		assertEquals(3, new File(folder).list().length);
		assertTrue(csv.contains("2225059081,Normal,FELTHAM GRANVILLE K+MIRABEL S,15817 SE 45TH PL 98006,Feltham,Granville,K,Mirabel S,15817 SE 45TH PL,98006,BELLEVUE,"), csv);
		// The sale date comes out as year-month-day and the price comes out without the dollar
		// sign or commas.
		assertTrue(csv.contains(",2003-11-21,640000.00,"), csv);
		assertTrue(csv.contains("4039700520,NoSellRecord,DUNMORE OSWALD PIERCE,"), csv);
		// An id with no parcel still gets a row, typed NoSuchTaxId and filled with NA fields.
		assertTrue(csv.contains("9999999999,NoSuchTaxId,NA,NA,"), csv);
	}

	@Test
	void fsboHomesWithoutTaxIdAreFoundByAddress(@TempDir Path dir) throws Exception {
		// Four for-sale-by-owner homes, three without a tax id and one with it, plus one plain For
		// Sale home that must be ignored.
		Path csv = new Homes()
				.add("", "1200-north-5th-avenue", "Bellevue", "98004", "King", "For Sale by Owner", 700000, "", "")
				.add("", "500-n-5th-ave", "Bellevue", "98004", "King", "For Sale by Owner", 600000, "", "")
				.add("", "77-nowhere-lane-rd", "Bellevue", "98004", "King", "For Sale by Owner", 600000, "", "")
				.add("2225059081", "15817-se-45th-pl", "Bellevue", "98006", "King", "For Sale by Owner", 900000, "", "")
				.add("", "88-ne-24th-st", "Bellevue", "98007", "King", "For Sale", 500000, "", "")
				.write(dir.resolve("09_Zillow_Info.csv"));
		String folder = dir.resolve("KingPropertyRecord") + "/";

		KingCountySearchByAddr.searchByAddrMain(csv.toString(), folder);

		// The three address-only homes and the home with a tax id yield exactly these four pages.
		// The parcel matching the plain For Sale home's address stays unfetched.
		for (String nbr : new String[] {"4039700520", "3303700101", "3303700102", "2225059081"}) {
			assertTrue(new File(folder + nbr + ".html").isFile(), nbr);
		}
		assertEquals(4, new File(folder).list().length);
		assertFalse(new File(folder + "0123456789.html").exists());
	}
}
