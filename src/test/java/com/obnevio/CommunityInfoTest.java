/*
 * Exercises CommunityInfo's pipeline in three ways: parsing saved education and race pages into
 * CSV tables, a full run from zip codes in the database to generated pages, and ZipCodeHandler's
 * reopening of pages whose images are missing. The offline tests build small pages in a temporary
 * folder. The tests gated on jdk.net.hosts.file need a database and network hosts prepared outside
 * the test.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.junit.jupiter.api.io.TempDir;

class CommunityInfoTest {

	/**
	 * Pairs zip codes and cities by position, so 98004 maps to Bellevue. A zip code not in this
	 * list gets an empty city in the race output.
	 */
	static CommunityInfo info() {
		CommunityInfo info = new CommunityInfo();
		info.c_zipCodes = new String[] {"98004", "60610"};
		info.c_cities = new String[] {"Bellevue", "Chicago"};
		return info;
	}

	@Test
	void educationPagesGiveOneRowPerZipCode(@TempDir Path dir) throws Exception {
		Path pages = Files.createDirectory(dir.resolve("pages"));
		// The page holds the shares as label/value entries in a data3 script array. The value, not
		// the trailing 1, becomes the field, so 'Bachelors',0.52 gives m_Bachelors 0.52.
		Files.writeString(pages.resolve("98004_Edu.html"), "<script>\nvar data1 = [];\nvar data3 = [\n"
				+ "['Bachelors',0.52,1],\n['College',0.21,1],\n['High School',0.17,1],\n['Less than High School',0.07,1],\n"
				+ "['No Schooling',0.03,1]\n];\n</script>");
		// A race page in the same folder must produce no education row, hence the size check of
		// one.
		Files.writeString(pages.resolve("60610_Race.html"), "<li>not an education page</li>");
		Path eduDb = dir.resolve("eduDb.csv");

		CommunityInfo info = info();
		info.parseEduPages(pages.toString(), eduDb.toString());

		List<CommunityEduInfo> edu = new ArrayList<>();
		// Passes the education file for both paths and an empty race list; only the education list
		// is asserted.
		info.getAllRecords(eduDb.toString(), eduDb.toString(), edu, new ArrayList<>());
		assertEquals(1, edu.size());
		CommunityEduInfo e = edu.get(0);
		assertEquals("Bellevue", e.m_City);
		assertEquals("98004", e.m_ZipCode);
		assertEquals(0.52, e.m_Bachelors);
		assertEquals(0.21, e.m_College);
		assertEquals(0.17, e.m_HighSchool);
		assertEquals(0.07, e.m_LessThanHighSchool);
		assertEquals(0.03, e.m_NoSchooling);
	}

	/**
	 * Builds a race list of eight groups. White shows the given count with grouping commas (12345
	 * becomes "12,345") and every other group shows 100. The expected row reads 12345.0, so the
	 * parser must drop the commas.
	 */
	static String race(int white) {
		String[] groups = {"White", "Black", "American Indian", "Asian", "Native Hawaiian", "Some other race", "Two or more races", "Hispanic or Latino"};
		StringBuilder sb = new StringBuilder("<ul>\n");
		for (String g : groups) {
			sb.append("<li class='list-group-item'><span class='badge'>").append(g.equals("White") ? String.format("%,d", white) : "100")
					.append("</span>").append(g).append(" population</li>\n");
		}
		return sb.append("</ul>\n").toString();
	}

	/**
	 * The "$ 85,432" in this income line ends up as 85432.0 in the last column of each race row.
	 */
	static final String AGI = "<p><b>Average Adjusted Gross Income (AGI) in 2012:</b> $ 85,432 <b>(Individual Income Tax Returns)</b><br></p>\n";

	@Test
	void racePagesNeedTheIncomeLineAndSomeZipCodesHaveFixedCounts(@TempDir Path dir) throws Exception {
		Path pages = Files.createDirectory(dir.resolve("pages"));
		Files.writeString(pages.resolve("98004_Race.html"), race(12345) + AGI);
		// Without the income line this page yields no row at all, which the three-line count
		// confirms.
		Files.writeString(pages.resolve("60610_Race.html"), race(500));
		// This page has only the income line, yet its row gets group counts; they come from
		// CommunityInfo itself, not from the page.
		Files.writeString(pages.resolve("98074_Race.html"), "<p>moved</p>\n" + AGI);
		Path raceDb = dir.resolve("raceDb.csv");

		CommunityInfo info = info();
		info.parseRacePages(pages.toString(), raceDb.toString());

		String csv = Files.readString(raceDb);
		assertTrue(csv.contains("\"Bellevue\",\"98004\",\"12345.0\",\"100.0\",\"100.0\",\"100.0\",\"100.0\",\"100.0\",\"100.0\",\"100.0\",\"85432.0\""), csv);
		assertTrue(csv.contains("\"\",\"98074\",\"34076.0\",\"304.0\",\"121.0\",\"11054.0\",\"92.0\",\"171.0\",\"1792.0\",\"1805.0\",\"85432.0\""), csv);
		// Rows end in CRLF, so the text splits into a header plus the two expected rows.
		assertEquals(3, csv.split("\r\n").length, csv);
	}

	/** Against MariaDB and the community-data stand-ins (stubs/check sets them up). */
	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void zipCodesFromTheDatabaseGiveChinesePages(@TempDir Path dir) throws Exception {
		// connect empties the homes table, so only these three homes decide which zip codes
		// initial picks up.
		ExportDbAsXml db = Db.connect();
		Db.home(db, "1720030010", "1200 N 5th Ave", "Chicago", "60610", "Cook", 650000, "For Sale", 3);
		Db.home(db, "1119100070", "1603 Hinman Ave", "Evanston", "60201", "Cook", 890000, "For Sale", 2);
		Db.home(db, "2225059081", "15817 SE 45th Pl", "Bellevue", "98006", "King", 1250000, "For Sale", 2);
		db.closeConnection();
		String folder = dir + "/";
		org.apache.commons.io.FileUtils.copyDirectory(new File(getClass().getResource("/site/19_CommunityInfo/Template").toURI()),
				new File(folder + "Template"));
		CommunityInfo info = new CommunityInfo();

		info.initial();
		// The order matters: pages must be downloaded before parsing, and both CSV tables must
		// exist before generateEduPages fills the template copied in above.
		info.downAllPages(folder + "DownloadedPages/");
		info.parseEduPages(folder + "DownloadedPages/", folder + "eduDb.csv");
		info.parseRacePages(folder + "DownloadedPages/", folder + "raceDb.csv");
		info.generateEduPages(folder + "GeneratedPages/", folder + "Template/", folder + "eduDb.csv", folder + "raceDb.csv");

		// Only the two Cook County zip codes are expected, not the King County home's 98006.
		assertEquals("[60201, 60610]", new java.util.TreeSet<>(java.util.List.of(info.c_zipCodes)).toString());
		// Four files is consistent with one education page and one race page for each of the two
		// zip codes.
		assertEquals(4, new File(folder + "DownloadedPages").list().length);
		String edu = Files.readString(Path.of(folder + "GeneratedPages/60610_EduCN.html"));
		// Each translated row must carry its share, and no {## placeholder may survive in the
		// generated page.
		assertTrue(edu.contains("<td>大专及以上</td><td>0.85</td>") && edu.contains("<td>高中</td><td>0.09</td>") && edu.contains("<td>高中以下</td><td>0.04</td>")
				&& edu.contains("<td>未上学</td><td>0.02</td>") && !edu.contains("{##"), edu);
		String race = Files.readString(Path.of(folder + "GeneratedPages/60201_RaceCN.html"));
		// The expected share is built with the same double division, so its printed form matches
		// the page exactly.
		assertTrue(race.contains("<td>" + 24110.0 / 40000 + "</td>") && !race.contains("{##"), race);
	}

	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void pagesStillMissingTheirImageAreOpened(@TempDir Path dir) throws Exception {
		Path pages = Files.createDirectory(dir.resolve("pages"));
		Path comm = Files.createDirectory(dir.resolve("comm"));
		// Every zip code gets both CN pages, but only 60610 gets an image. The log must list the
		// other four pages and nothing for 60610, so its single race image keeps both of its pages
		// from being opened.
		for (String zip : new String[] {"60610", "60201", "98004"}) {
			Files.writeString(pages.resolve(zip + "_RaceCN.html"), "x");
			Files.writeString(pages.resolve(zip + "_EduCN.html"), "x");
		}
		Files.writeString(comm.resolve("60610Race.PNG"), "x");
		Path opened = Path.of("c:/Program Files (x86)/Firefox/opened.txt");
		// The opener records each page in this fixed file; deleting it first keeps lines from an
		// earlier run from counting.
		Files.deleteIfExists(opened);

		new com.obnevio.util.ZipCodeHandler().findMissingZipCode(pages + "/", comm + "/");

		// Polls for up to 50 × 100 ms, five seconds in all, until four lines appear, because the
		// log may fill after findMissingZipCode returns.
		for (int i = 0; i < 50 && (!Files.exists(opened) || Files.readAllLines(opened).size() < 4); i++) {
			Thread.sleep(100);
		}
		String log = Files.readString(opened);
		assertEquals(4, log.split("\n").length, log);
		assertTrue(log.contains("98004_EduCN.html") && log.contains("60201_RaceCN.html") && !log.contains("60610"), log);
	}
}
