/*
 * Checks three things. Homes seeded through Db are exported into one XML data file per city and
 * price range. Contacts are exported into batched receiver files. HouseInfoSearchRecord's query
 * text is checked without a database. The export tests write to fixed folders, so they depend on
 * the working directory.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

/** Against the MariaDB that stubs/check sets up. */
@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
class ExportDbAsXmlTest {

	/**
	 * Reads the exported file for a city and a price range index, relative to the working
	 * directory.
	 */
	static String data(String city, int range) throws Exception {
		return Files.readString(Path.of("00_HouseSearchGenerator/HouseSearchGenerator/war/dataSource/House_" + city + "_" + range + ".xml"));
	}

	@Test
	void regionDataFilesHoldTheHomesOfEachCityAndPriceRange() throws Exception {
		ExportDbAsXml tool = Db.connect();
		Db.home(tool, "1000000001", "1 Bound Rd", "Bellevue", "98004", "King", 1000000, "For Sale", 2);
		// The same home is inserted twice, yet the range 3 file still holds two rows, so the
		// export lists each APN once.
		Db.home(tool, "1000000001", "1 Bound Rd", "Bellevue", "98004", "King", 1000000, "For Sale", 2);
		Db.home(tool, "1000000002", "2 Low Rd", "Bellevue", "98004", "King", 700000, "For Sale by Owner", 1);
		Db.home(tool, "1000000003", "3 Dear Rd", "Bellevue", "98004", "Snohomish", 1250000, "Coming Soon", 1);
		Db.home(tool, "1000000004", "4 Far Rd", "Bothell", "98011", "King", 850000, "New Construction", 1);
		// A Pierce County home, a Sold home and a home with no pictures are all priced within
		// range 2. Range 2 holds only homes 1 and 2, so all three are excluded.
		Db.home(tool, "1000000005", "5 Out Rd", "Bellevue", "98004", "Pierce", 900000, "For Sale", 1);
		Db.home(tool, "1000000006", "6 Sold Rd", "Bellevue", "98004", "King", 900000, "Sold", 1);
		Db.home(tool, "1000000007", "7 Bare Rd", "Bellevue", "98004", "King", 900000, "For Sale", 0);
		// A city with an apostrophe, exported on its own below together with CdaOthers.
		Db.home(tool, "1000000008", "8 Quote Ln", "Coeur d'Alene", "83814", "King", 600000, "For Sale", 1);
		// Markup characters in the address, which must come back intact through an XML parser.
		Db.home(tool, "1000000009", "9 Mill & Main <B>", "Bellevue", "98004", "King", 600000, "For Sale", 1);
		UsCityPageGen0 region = new UsCityPageGen0();

		// Exports region 0's cities and counties. A city outside the list lands in the Others
		// files, as home 4 in Bothell shows.
		tool.exportHouseInfo2Xml(region.cities, region.counties);
		tool.exportHouseInfo2Xml(new String[] {"Coeur d'Alene", "CdaOthers"}, new String[] {"King"});

		String range3 = data("Bellevue", 3);
		// Rows run by price, highest first, and carry only the listed columns. Numbers are shown
		// with grouping commas, so 2200 appears as 2,200.
		assertTrue(range3.startsWith("<?xml version=\"1.0\"?><DATA><ROW><APN>1000000003</APN><Address>3 Dear Rd</Address>"
				+ "<City>Bellevue</City><Beds>3</Beds><Baths>2.5</Baths><Sqft>2,200</Sqft><PSchoolRank>9</PSchoolRank>"
				+ "<MSchoolRank>8</MSchoolRank><HSchoolRank>7</HSchoolRank><Price>1,250,000</Price><HouseType>Single Family</HouseType></ROW>"
				+ "<ROW><APN>1000000001</APN>"), range3);
		assertTrue(range3.endsWith("</ROW></DATA>"));
		assertEquals(2, range3.split("<ROW>").length - 1);
		String range2 = data("Bellevue", 2);
		assertEquals(2, range2.split("<ROW>").length - 1);
		// Ranges overlap at their edges: the 1,000,000 home is in ranges 3 and 2, and the 700,000
		// home is in ranges 2 and 1. Within a range the higher price comes first.
		assertTrue(range2.indexOf("1000000001") < range2.indexOf("1000000002"), range2);
		assertTrue(data("Bellevue", 1).contains("1000000002"));
		org.w3c.dom.Document range1 = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(Path.of("00_HouseSearchGenerator/HouseSearchGenerator/war/dataSource/House_Bellevue_1.xml").toFile());
		// Item 1 is the second address in range 1; parsing it back shows that & and < were
		// escaped.
		assertEquals("9 Mill & Main <B>", range1.getElementsByTagName("Address").item(1).getTextContent());
		// A range with no homes still gets a well-formed, empty DATA element.
		assertEquals("<?xml version=\"1.0\"?><DATA></DATA>", data("Bellevue", 0));

		assertTrue(data("Others", 2).contains("<APN>1000000004</APN><Address>4 Far Rd</Address><City>Bothell</City>"));
		assertFalse(data("Others", 2).contains("1000000002"));
		assertTrue(data("Coeur d'Alene", 1).contains("<City>Coeur d'Alene</City>"));

		assertTrue(tool.isTaxIdRecordExist("1000000004"));
		assertFalse(tool.isTaxIdRecordExist("9999999999"));
		tool.closeConnection();
	}

	@Test
	void contactsAreSavedInBatchesOfTwentyTheLastOneShorter() throws Exception {
		ExportDbAsXml tool = Db.connect();
		tool.m_stmt.executeUpdate("DELETE FROM PeopleContact");
		for (int i = 0; i < 21; i++) {
			try (java.sql.PreparedStatement ps = tool.m_conn.prepareStatement("INSERT INTO PeopleContact (TaxId, NumberOfRecords, Owner,"
					+ " Emails, Employment) VALUES (?, 2, ?, ?, 'Engineer')")) {
				// Tax ids run from 4039700510 to 4039700530, twenty-one contacts in all, one more
				// than a batch.
				ps.setString(1, "40397005" + (10 + i));
				ps.setString(2, "Owner" + i + " Dunmore");
				ps.setString(3, "p" + i + "@mail.example");
				ps.executeUpdate();
			}
		}
		String folder = "d:/_D_DISK/50-SmallBusiness/Development/Ajax/Workspace/NoGuiBrowser/16_EmailSending/";
		Files.createDirectories(Path.of(folder + "contactXml"));
		// The two template halves wrap the receivers. The export swaps FromEmailAddressPlaceholder
		// for a sender numbered like the batch file.
		Files.writeString(Path.of(folder + "EmailSenderConfig_LowHighExpired_P1.xml"), "<cfg><from>FromEmailAddressPlaceholder</from>");
		Files.writeString(Path.of(folder + "EmailSenderConfig_LowHighExpired_P2.xml"), "</cfg>");
		// Removed first so that a leftover second file cannot satisfy the check.
		Files.deleteIfExists(Path.of(folder + "contactXml/receivers2.xml"));

		tool.exportPeopleContact2Xml();
		tool.closeConnection();

		String first = Files.readString(Path.of(folder + "contactXml/receivers1.xml"));
		assertTrue(first.startsWith("<cfg><from>sender1@mail.example</from>") && first.endsWith("</cfg>"), first);
		assertEquals(20, first.split("<receiver>").length - 1);
		String last = Files.readString(Path.of(folder + "contactXml/receivers2.xml"));
		// The last batch holds the single remaining contact. toName keeps only the owner's first
		// word, and each receiver ends with a newline.
		assertEquals("<cfg><from>sender2@mail.example</from><receiver><toAddr>p20@mail.example</toAddr><toName>Owner20</toName></receiver>\n</cfg>", last);
	}

	/** Region 0 (Seattle) from the page generator, as ExportDbAsXml.main takes it. */
	static class UsCityPageGen0 {
		com.obnevio.util.UsCityPageGen gen = new com.obnevio.util.UsCityPageGen();
		String[] cities = gen.getCityShortList(0);
		String[] counties = gen.getCountyList(0);
	}

	@Test
	void queryTextForANamedCityAndForOthers() {
		String[] cities = {"Bellevue", "O'Fallon", "Others"};
		// A named city is matched with IN, with its apostrophe doubled for SQL.
		String named = HouseInfoSearchRecord.formSqlQuery(100, 200, "O'Fallon", cities, new String[] {"King", "Snohomish"});
		assertTrue(named.contains("Price>=100 AND Price<=200"), named);
		assertTrue(named.contains("AND City  IN ('O''Fallon')  AND County IN ('King','Snohomish')"), named);
		String others = HouseInfoSearchRecord.formSqlQuery(100, 200, "Others", cities, new String[] {"King"});
		// Others matches, with NOT IN, every listed city except Others itself.
		assertTrue(others.contains("AND City  NOT  IN ('Bellevue','O''Fallon')  AND County IN ('King')"), others);
		// The tail groups by APN and orders by the length of Price before Price itself, both
		// descending.
		assertTrue(others.endsWith(" ) AS t1                    GROUP BY APN               ORDER BY length(Price) DESC, Price DESC;"), others);
	}
}
