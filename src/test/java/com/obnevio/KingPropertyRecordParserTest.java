/*
 * Feeds KingPropertyRecordParser small hand-built parcel pages and checks the CSV rows it writes.
 * A parcel gives one row per sale, with the owner name and site address split into parts. A parcel
 * with no sales, or one that does not exist, gives a placeholder row, and a missing output folder
 * gives an immediate error.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class KingPropertyRecordParserTest {

	/**
	 * Summary tables filled by String.format with the parcel number, owner name, site address and
	 * jurisdiction, in that order; the parser finds them by these ids.
	 */
	static final String SUMMARY = "<table id='kingcounty_gov_cphContent_DetailsViewParcel'>"
			+ "<tr><td>Parcel Number</td><td>%s</td></tr><tr><td>Name</td><td>%s</td></tr>"
			+ "<tr><td>Site Address</td><td>%s</td></tr></table>"
			+ "<table id='kingcounty_gov_cphContent_DetailsViewParcel2'><tr><td>Jurisdiction</td><td>%s</td></tr>"
			+ "<tr><td>Levy Code</td><td>0010</td></tr></table>";

	/**
	 * One sales-table row of eight cells, in which only the date and the price vary.
	 */
	static String sale(String date, String price) {
		return "<tr><td>2801234</td><td>20150101000123</td><td>" + date + "</td><td>" + price
				+ "</td><td>SELLER ONE</td><td>BUYER TWO</td><td>Statutory Warranty Deed</td><td>None</td></tr>";
	}

	@Test
	void salesPageGivesOneRowPerSaleWithParsedNameAndAddress(@TempDir Path dir) throws Exception {
		Path in = Files.createDirectory(dir.resolve("in"));
		String page = "<html><body>" + String.format(SUMMARY, "2225059081", "FELTHAM GRANVILLE K+MIRABEL S",
				"15817 SE 45TH PL 98006", "BELLEVUE")
				+ "<table id='kingcounty_gov_cphContent_GridViewSales'>" + sale("3/7/2014", "$1,250,000.00")
				+ sale("11/21/2003", "$640,000.00") + "</table></body></html>";
		Files.writeString(in.resolve("2225059081.html"), page);
		Path out = dir.resolve("out.csv");

		new KingPropertyRecordParser().parseAllHTMLFiles(in.toString(), out.toString());

		List<String> lines = Files.readAllLines(out, StandardCharsets.UTF_8);
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).startsWith("TaxId,Type,Owner,AddressShort,familyName,givenName,midName,familyMemberName,Address,zipCode,City,"));
		// The owner text splits at + into the first person's family, given and middle names,
		// followed by the second person's names. The site address splits into street and zip, and
		// the city comes from the jurisdiction. 3/7/2014 becomes 2014-3-7 without zero padding,
		// and $1,250,000.00 becomes 1250000.00. The last column is true for this first listed
		// sale.
		assertEquals("2225059081,Normal,FELTHAM GRANVILLE K+MIRABEL S,15817 SE 45TH PL 98006,Feltham,Granville,K,Mirabel S,"
				+ "15817 SE 45TH PL,98006,BELLEVUE,2801234,20150101000123,2014-3-7,1250000.00,SELLER ONE,BUYER TWO,"
				+ "Statutory Warranty Deed,None,true", lines.get(1));
		assertTrue(lines.get(2).contains(",15817 SE 45TH PL,98006,BELLEVUE,2801234,20150101000123,2003-11-21,640000.00,"));
		// The second sale repeats the parcel fields and ends in false.
		assertTrue(lines.get(2).endsWith(",false"));
	}

	@Test
	void pagesWithoutSalesGivePlaceholderRows(@TempDir Path dir) throws Exception {
		Path in = Files.createDirectory(dir.resolve("in"));
		Files.writeString(in.resolve("1111111111.html"), "<html><body>" + String.format(SUMMARY, "1111111111",
				"DUNMORE OSWALD PIERCE", "1200 N 5TH AVE 98004", "BELLEVUE")
				+ "<span id='kingcounty_gov_cphContent_LblMsg'>(Sales history is empty for this parcel)</span></body></html>");
		Files.writeString(in.resolve("2222222222.html"), "<html><body><span id='kingcounty_gov_cphContent_LblMsg'>"
				+ "There is no parcel with this number</span></body></html>");
		Path out = dir.resolve("out.csv");

		new KingPropertyRecordParser().parseAllHTMLFiles(in.toString(), out.toString());

		String csv = Files.readString(out);
		// With no sales, the row is typed NoSellRecord and the sale fields stay empty, except for
		// a 3000-01-01 date and a 0 price.
		assertTrue(csv.contains("1111111111,NoSellRecord,DUNMORE OSWALD PIERCE,1200 N 5TH AVE 98004,Dunmore,Oswald,Pierce,,"
				+ "1200 N 5TH AVE,98004,BELLEVUE,,,3000-01-01,0,,,,,false"), csv);
		// A page saying that no parcel exists gives a NoSuchTaxId row with NA fields.
		assertTrue(csv.contains("2222222222,NoSuchTaxId,NA,NA,"), csv);

		// an output folder that does not exist stops the run at once
		assertThrows(UncheckedIOException.class, () -> new KingPropertyRecordParser().parseAllHTMLFiles(in.toString(), dir.resolve("no/out.csv").toString()));
	}
}
