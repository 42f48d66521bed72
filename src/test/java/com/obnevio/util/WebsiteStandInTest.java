/*
 * Runs the site jobs that reach the map server, Chrome through chromedriver, or the database, each
 * against a CSV or rows written for the test. Static maps and deploy write into temp folders,
 * while downloadGMapByBrowser writes into 13_gMap/saveRemote under the working directory. The page
 * test chains the three generators on templates copied from the resources. It then serves the
 * folder over HTTP and checks the ranking chart in both language frames.
 */
package com.obnevio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.junit.jupiter.api.io.TempDir;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

import com.obnevio.Db;
import com.obnevio.ExportDbAsXml;
import com.obnevio.Homes;
import com.obnevio.Printed;
import com.obnevio.SearchPageTest;
import com.sun.net.httpserver.HttpServer;

/** The site jobs that reach the map stand-in, the browser or the database (stubs/check sets them up). */
@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
class WebsiteStandInTest {

	@Test
	void staticMapsAreSavedPerHomeWithGeoDataAndAddressesGeocoded(@TempDir Path dir) throws Exception {
		Path csv = new Homes().add("1720030010", "1200-N-5th-Ave", "Chicago", "60610", "Cook", "For Sale", 650000, "41.9034", "-87.6290")
				.add("1720030040", "2231-N-Lincoln-Ave", "Chicago", "60614", "Cook", "For Sale", 720000, "41.9225", "-87.6444")
				.add("1119100070", "1603-Hinman-Ave", "Evanston", "60201", "Cook", "For Sale", 890000, "", "")
				.write(dir.resolve("homes.csv"));
		String out = dir.resolve("0") + "/";
		// The second home's folder already holds a gMap.jpg that is not an image; the height check
		// below expects it to be replaced by a real map.
		Files.createDirectories(Path.of(out, "1720030040/0"));
		Files.writeString(Path.of(out, "1720030040/0/gMap.jpg"), "too small");

		new GMapGeocoding().downloadStaticMap(csv.toString(), out);

		assertEquals(600, ImageIO.read(new File(out + "1720030010/0/gMap.jpg")).getWidth());
		assertEquals(250, ImageIO.read(new File(out + "1720030040/0/gMap.jpg")).getHeight());
		// The Evanston row has no latitude or longitude, so no folder is made for it.
		assertFalse(new File(out + "1119100070").exists());

		// getGeoData prints a latitude and a longitude, one per line.
		assertEquals("47.5301\n-122.0326\n", Printed.by(() -> { GMapGeocoding.getGeoData(); return null; }));
	}

	@Test
	void deployCopiesImagesAndPagesAndMapsAreSavedThroughTheBrowser(@TempDir Path dir) throws Exception {
		Path csv = new Homes().add("1720030010", "1200-N-5th-Ave", "Chicago", "60610", "Cook", "For Sale", 650000, "", "")
				.add("", "9-No-Id-St", "Chicago", "60610", "Cook", "For Sale", 1, "", "").write(dir.resolve("homes.csv"));
		PublishContentTest.jpg(dir.resolve("img/1720030010/0/1/0.jpg"), 60, 40);
		Files.createDirectories(dir.resolve("html/1720030010/0"));
		Files.writeString(dir.resolve("html/1720030010/0/0.html"), "page");
		Files.writeString(dir.resolve("html/stray.html"), "not a home");

		new PublishContent().deploy(csv.toString(), dir.resolve("img") + "/", dir.resolve("html") + "/",
				dir.resolve("rel-img") + "/", dir.resolve("rel-html") + "/");

		assertTrue(Files.isRegularFile(dir.resolve("rel-img/1720030010/0/1/0.jpg")));
		assertEquals("page", Files.readString(dir.resolve("rel-html/1720030010/0/0.html")));
		// Only the home's folder reaches rel-html, so stray.html is not copied.
		assertEquals(1, dir.resolve("rel-html").toFile().list().length);

		PublishContent browser = new PublishContent();
		// teardown is in finally so that the browser is closed even when the download throws.
		try {
			browser.downloadGMapByBrowser();
		} finally {
			browser.m_browser.teardown();
		}
		assertEquals(600, ImageIO.read(new File("13_gMap/saveRemote/1720030010.jpg")).getWidth());
		// This map is expected even though its id is not in this test's CSV.
		assertTrue(new File("13_gMap/saveRemote/2225059081.jpg").isFile());
	}

	@Test
	void schoolRanksSkipRowsWithoutSchoolAndKeepACityWhoseQueryFailed() throws Exception {
		ExportDbAsXml db = Db.connect();
		UsCityPageGen gen = new UsCityPageGen();
		// The three rows are a full one, one with a null school and one with a null rank; null is
		// passed as the last argument.
		gen.handleSchoolInfoQuery(db.m_stmt, "SELECT 'North High' as School, 9 as Rank UNION ALL SELECT NULL, 8 UNION ALL SELECT 'East High', NULL",
				"Chicago", "High", null);
		// A query on a missing table must not throw; Evanston is still recorded, with empty ranks.
		gen.handleSchoolInfoQuery(db.m_stmt, "SELECT School FROM NoSuchTable", "Evanston", "High", null);
		db.closeConnection();
		// Only the full row is kept, with the space dropped from its name and a comma after each
		// value: "NorthHigh," and "9,".
		assertEquals("NorthHigh,", gen.getSchoolRanks("Chicago", "High")[0]);
		assertEquals("9,", gen.getSchoolRanks("Chicago", "High")[1]);
		assertEquals("", gen.getSchoolRanks("Evanston", "High")[0]);
	}

	@Test
	void regionCityAndSchoolPagesFromTheTemplatesAndTheDatabase(@TempDir Path dir) throws Exception {
		ExportDbAsXml db = Db.connect();
		Db.home(db, "1720030010", "1200 N 5th Ave", "Chicago", "60610", "Cook", 650000, "For Sale", 3);
		Db.home(db, "1720030040", "2231 N Lincoln Ave", "Chicago", "60614", "Cook", 720000, "For Sale", 2);
		db.closeConnection();
		String site = WebsiteTest.site(dir) + "/";
		UsCityPageGen gen = new UsCityPageGen();

		gen.generateHtml(site + "HouseInfoTemplate/", site);
		gen.generateCityHtml(site + "HouseInfoTemplate/", site);
		// All three generators read from HouseInfoTemplate and write their pages into the root of
		// the site folder.
		gen.generateSchoolHtml(site + "HouseInfoTemplate/", site);

		String house = Files.readString(Path.of(site, "InfoHouseChi.html"));
		assertTrue(house.contains("id=\"HouseInfoC0\""));
		// The region page carries its city list and its short region name in hidden inputs.
		assertTrue(house.contains("<input type=\"hidden\" id=\"CityArr\" value=\"Chicago,Naperville,Hinsdale,Evanston\">"));
		assertTrue(house.contains("<input type=\"hidden\" id=\"RegionShort\" value=\"Chi\">"));
		assertTrue(Files.readString(Path.of(site, "InfoHouseChiCN.html")).contains("<input type=\"hidden\" id=\"Lang\" value=\"CN\">"));
		assertTrue(Files.readString(Path.of(site, "InfoCitiesChicago.html")).contains("<h1>Chicago (Chicago)</h1>"));
		String school = Files.readString(Path.of(site, "InfoSchoolsHighChicago.html"));
		assertTrue(school.contains("schoolArr=ChicagoHigh,&RateArr=7,"), school);
		// No page may still hold a "{##" placeholder, whichever generator made it.
		for (String name : new File(site).list()) {
			if (name.endsWith(".html")) {
				assertFalse(Files.readString(Path.of(site, name)).contains("{##"), name);
			}
		}

		// the ranking chart in the school page, as README's copy step lays it beside the pages
		FileUtils.copyFileToDirectory(new File(getClass().getResource("/site/SchoolRank.html").toURI()), new File(site));
		// The folder is served over HTTP so that the page and its frames are fetched as from a
		// site.
		HttpServer server = SearchPageTest.serve(Path.of(site));
		System.setProperty("webdriver.chrome.driver", "lib/chromedriver.exe");
		RemoteWebDriver driver = new ChromeDriver();
		try {
			driver.get("http://localhost:" + server.getAddress().getPort() + "/InfoSchoolsHighChicago.html");
			String[] titles = {"Chicago High Ranking", "芝加哥高中排名"};
			for (int i = 0; i < titles.length; i++) {
				// Going back to the top document first is needed because frame lookup is relative
				// to the frame currently selected.
				driver.switchTo().defaultContent();
				driver.switchTo().frame(driver.findElementsByClassName("SchoolIFrame").get(i));
				assertEquals(titles[i], driver.findElementById("title").getText());
				assertEquals("School Ranking", driver.findElementByTagName("thead").getText());
				// The chart shows the same school and rank as the schoolArr and RateArr values
				// checked above.
				assertEquals("ChicagoHigh\n7", driver.findElementById("chart").getText());
				assertTrue(driver.findElementByClassName("bar").getSize().getWidth() > 0);
			}
		} finally {
			// These run even after a failed assertion, so neither Chrome nor the server outlives
			// the test.
			driver.quit();
			server.stop(0);
		}
	}
}
