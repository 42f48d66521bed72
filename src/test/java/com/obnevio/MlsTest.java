/*
 * Tests NWMLS and NWMLS_TableParser in three areas. A signed-in search session saves report and
 * history pages. Report and history pages are parsed into CSV files and tax id lists. The
 * date-range lists are printed. The reflective call helper reaches NWMLS methods that are not
 * public.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.junit.jupiter.api.io.TempDir;

class MlsTest {

	/**
	 * Picks the first declared method with this name and argument count, ignoring parameter types.
	 * setAccessible lets it call private methods, and invoke unboxes boxed int arguments.
	 */
	static Object call(NWMLS mls, String name, Object... args) throws Exception {
		for (Method m : NWMLS.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(mls, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Against the MLS stand-in (stubs/check sets it up). */
	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void signedInSearchesSaveTheirPrintedReports(@TempDir Path dir) throws Exception {
		Path ids = Files.writeString(dir.resolve("ids.txt"), "2225059081\n9999999999\n");
		String folder = Files.createDirectory(dir.resolve("transactions")) + "/";
		Files.createDirectories(Path.of("data"));
		Path history = Path.of("data/4_2_2012-4_6_2012_3419_2823_data.html");
		Files.deleteIfExists(history);
		NWMLS mls = new NWMLS();
		try {
			// login must run before the searches, and teardown in finally closes the session even
			// when a step fails.
			call(mls, "login");
			mls.searchByTaxId(folder, ids.toString(), "1/1/2006-12/31/2008");
			// The history search writes into data/, with the slashes of the range turned into
			// underscores in the file name.
			call(mls, "go2SearchPropertyHistory", "4/2/2012-4/6/2012", 3419, 2823);
			call(mls, "go2SearchPropertyHistory", "4/7/2012-4/11/2012", 3419, 3163);
		} finally {
			call(mls, "teardown");
		}

		// Only one report file appears although two ids were searched, and it holds two result
		// rows.
		assertEquals(List.of("1.html"), List.of(new File(folder).list()));
		String report = Files.readString(Path.of(folder, "1.html"));
		assertEquals(2, report.split("class=\"d9m0").length - 1, report);
		assertTrue(report.contains("Sold") && report.contains("Expired") && report.contains("$1,250,000"));
		String changes = Files.readString(history);
		assertEquals(2, changes.split("class=\"d84m2\"").length - 1, changes);
		// The second history window saves no file.
		assertFalse(new File("data/4_7_2012-4_11_2012_3419_3163_data.html").exists());
	}

	/**
	 * Builds a report page. Each argument is a row whose |-separated cells go into divs with the
	 * classes d9m5, d9m6 and onward.
	 */
	static String general(String... rows) {
		StringBuilder sb = new StringBuilder("<html><body>");
		for (String row : rows) {
			sb.append("<div class='d9m0 row'>");
			String[] cells = row.split("\\|");
			for (int i = 0; i < cells.length; i++) {
				sb.append("<div class='d9m").append(i + 5).append("'><span class='d9m2'>").append(cells[i]).append("</span></div>");
			}
			sb.append("</div>");
		}
		return sb.append("</body></html>").toString();
	}

	/**
	 * Builds a history table in the same way, with the cells in tds with the classes d84m4 onward.
	 */
	static String history(String... rows) {
		StringBuilder sb = new StringBuilder("<table>");
		for (String row : rows) {
			sb.append("<tr class='d84m2'>");
			String[] cells = row.split("\\|");
			for (int i = 0; i < cells.length; i++) {
				sb.append("<td class='d84m").append(i + 4).append("'><span class='field'>").append(cells[i]).append("</span></td>");
			}
			sb.append("</tr>");
		}
		return sb.append("</table>").toString();
	}

	@Test
	void reportPagesToCsv(@TempDir Path dir) throws Exception {
		Path general = Files.createDirectory(dir.resolve("general"));
		// The second row has only four cells and is dropped; the third is complete and is kept
		// despite its tiny values.
		Files.writeString(general.resolve("1.html"), general("27100451|Sold|Residential|15817 SE 45th Pl|500|Bellevue|$1,250,000|21|4|3|3200|3/7/2008",
				"1|Active|Residential|short row", "2|Active|Residential|2 Elm|500|Bellevue|$1|1|1|1|1|1/1/2008"));
		Files.writeString(general.resolve("2.html"), general("28811002|Active|Residential|1200 N 5th Ave|520|Bellevue|$650,000|12|3|2|1850|6/1/2008"));
		Path out = dir.resolve("general.csv");
		NWMLS_TableParser.parseGeneralFiles(new String[] {general + "/"}, out.toString());
		List<String> lines = Files.readAllLines(out);
		assertEquals("MLS,Stat,Type,Address,Area,City,List_Sell_Amount,CDOM,Bds,Bths,SF,Stat_Date,", lines.get(0));
		// A value containing a comma is quoted, and each line ends with a comma.
		assertTrue(lines.contains("27100451,Sold,Residential,15817 SE 45th Pl,500,Bellevue,\"$1,250,000\",21,4,3,3200,3/7/2008,"));
		assertTrue(lines.contains("28811002,Active,Residential,1200 N 5th Ave,520,Bellevue,\"$650,000\",12,3,2,1850,6/1/2008,"));
		// the short row alone is skipped
		assertTrue(lines.contains("2,Active,Residential,2 Elm,500,Bellevue,$1,1,1,1,1,1/1/2008,"), lines.toString());
		// The header plus three rows taken from two files.
		assertEquals(4, lines.size());
		assertThrows(UncheckedIOException.class, () -> NWMLS_TableParser.parseGeneralFiles(new String[] {general + "/"}, dir.resolve("no/general.csv").toString()));

		Path hist = Files.createDirectory(dir.resolve("history"));
		Files.writeString(hist.resolve("4_2_2012-4_6_2012_3419_2823_data.html"), history(
				"2225059081|27100451|STATUS|4/3/2012|10:15|agent 2201|Active|Pending", "4039700520|28811002|PRICE|4/9/2012|09:06|agent 3310|650,000|620000"));
		// The 5555555555 row has three cells and is dropped, which leaves five history rows plus a
		// header.
		Files.writeString(hist.resolve("4_7_2012-4_11_2012_3419_3163_data.html"), history("5555555555|1|STATUS", "0123456789|25500117|STATUS|4/4/2012|11:00|x|Active|Sold",
				"2225059081|27100451|STATUS|4/5/2012|16:40|agent 2201|Pending|Sold", "NA-ID|1|STATUS|4/5/2012|1|x|a|b"));
		out = dir.resolve("history.csv");
		NWMLS_TableParser.parsePropertyHistoryResults(new String[] {hist + "/"}, out.toString());
		lines = Files.readAllLines(out);
		assertTrue(lines.contains("4039700520,28811002,PRICE,4/9/2012,09:06,agent 3310,\"650,000\",620000,"), lines.toString());
		assertEquals(6, lines.size());
		assertFalse(lines.toString().contains("5555555555"), lines.toString());

		Path ids = dir.resolve("ids.txt");
		// Collects the valid ten-digit ids from the history pages into lines of two. NA-ID is left
		// out, and 2225059081, seen twice, appears once. The three ids fill two lines, with the
		// last slot taken by a fixed id.
		NWMLS_TableParser.parseAllFiles(hist + "/", ids.toString(), 2);
		String text = Files.readString(ids);
		assertEquals(2, text.split("\n").length, text);
		assertTrue(text.matches("\\d{10},\\d{10}\n\\d{10},9269260360"), text);
		assertTrue(text.contains("2225059081") && text.contains("4039700520") && text.contains("0123456789") && !text.contains("NA-ID"));
	}

	@Test
	void dateRangesPrintedForTheSearchLists() throws Exception {
		// Prints the date windows of the three generators. The checks need the first file name and
		// several boundary windows, where a window may end on a month's last day or run into the
		// next month's first day.
		String s = Printed.by(() -> { NWMLS.generateDate(); NWMLS.generateDate2(); NWMLS.generateDate3(); return null; });
		assertTrue(s.startsWith("8_2_2006-8_15_2006_3419_2823_data.html"));
		assertTrue(s.contains("\"8/2/2006-8/15/2006\",\n\"8/16/2006-9/1/2006\",\n"));
		assertTrue(s.contains("\"12/16/2008-12/31/2008\",\n"));
		assertTrue(s.contains("\"8/26/2008-8/28/2008\",\n\"8/29/2008-9/1/2008\",\n"));
		assertTrue(s.contains("\"1/2/2011-1/6/2011\",\n\"1/7/2011-1/11/2011\","));
		assertTrue(s.contains("\"1/22/2011-1/26/2011\",\n\"1/27/2011-2/1/2011\",\n"));
		assertTrue(s.contains("\"12/27/2012-12/31/2012\",\n"));
	}
}
