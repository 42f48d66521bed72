/*
 * Tests the house search page in a real browser. Homes are inserted through Db and exported to XML
 * data files by ExportDbAsXml. UsCityPageGen writes the host pages into a war folder, and the
 * compiled GWT module is copied beside them. A local HTTP server serves that folder to Chrome
 * through Selenium. The City, Price, Page and ClientId query parameters pick the data file and
 * page, and the checks read the statistics, content and foot elements the page fills in.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.openqa.selenium.By;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.support.ui.WebDriverWait;

import com.obnevio.util.UsCityPageGen;
import com.sun.net.httpserver.HttpServer;

public class SearchPageTest {

	/** Serves a folder on localhost, for pages opened in Chromium. */
	public static HttpServer serve(Path folder) throws Exception {
		// Port 0 lets the system pick a free port; the caller reads it back from getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			Path file = folder.resolve(ex.getRequestURI().getPath().substring(1));
			// A missing file, and also an empty one, gets a 404 with no body (length -1). Only
			// names ending in .html are sent as HTML.
			byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
			ex.getResponseHeaders().set("Content-Type", file.toString().endsWith(".html") ? "text/html; charset=UTF-8" : "application/octet-stream");
			ex.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length > 0 ? body.length : -1);
			ex.getResponseBody().write(body);
			// Closing the exchange completes the response.
			ex.close();
		});
		server.start();
		return server;
	}

	/**
	 * The compiled page (stubs/check builds it with -Pgwt) with its host pages from UsCityPageGen
	 * and its data files from ExportDbAsXml, served on localhost and opened in Chromium.
	 */
	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void searchPageShowsTheHomesOfTheCityAndPriceRangePageByPage() throws Exception {
		File module = new File("../gwt/HouseSearchGenerator");
		// Skips rather than fails when the compiled module file is absent.
		assumeTrue(new File(module, "HouseSearchGenerator.nocache.js").isFile(), "GWT module not compiled (-Pgwt)");
		ExportDbAsXml db = Db.connect();
		for (int i = 0; i < 12; i++) {
			// Twelve homes in one zip, priced from 1,000,000 to 1,550,000 in steps of 50,000. One
			// more home at 400,000 must stay out of the tested price range, which expects 12.
			Db.home(db, String.format("55305101%02d", i), (100 + i) + " Pine St", "Seattle", "98101", "King", 1000000 + i * 50000, "For Sale", 2);
		}
		Db.home(db, "5530510199", "1 Cheap St", "Seattle", "98101", "King", 400000, "For Sale", 2);
		for (int i = 0; i < 17; i++) {
			// Seventeen homes in another zip: the first 8 in Bellevue and the other 9 in Redmond,
			// for the exact-page and one-over cases.
			Db.home(db, String.format("66305101%02d", i), (200 + i) + " Elm St", i < 8 ? "Bellevue" : "Redmond", "98004", "King", 1000000 + i * 50000, "For Sale", 2);
		}
		UsCityPageGen gen = new UsCityPageGen();
		db.exportHouseInfo2Xml(gen.getCityShortList(0), gen.getCountyList(0));
		db.closeConnection();
		Path war = Path.of("00_HouseSearchGenerator/HouseSearchGenerator/war");
		// Removing this data file produces the 404 checked later for City=2&Price=0.
		Files.deleteIfExists(war.resolve("dataSource/House_Kirkland_0.xml"));
		gen.generateHtml(new File(getClass().getResource("/site/HouseInfoTemplate").toURI()) + "/", war + "/");
		FileUtils.copyDirectory(module, war.resolve("HouseSearchGenerator").toFile());
		HttpServer server = serve(war);
		String site = "http://localhost:" + server.getAddress().getPort() + "/";
		System.setProperty("webdriver.chrome.driver", "lib/chromedriver.exe");
		RemoteWebDriver driver = new ChromeDriver();
		// With this Selenium constructor, each wait gives up after 20 seconds.
		WebDriverWait wait = new WebDriverWait(driver, 20);
		try {
			driver.get(site + "InfoHouse.html?City=0&Price=3&Page=0");
			wait.until(d -> d.findElement(By.id("HouseInfoContent")).findElements(By.tagName("h5")).size() > 0);
			String stat = driver.findElementById("HouseInfoStatic").getText();
			// 12 records at 8 per page give 2 pages. The first h5 is the highest-priced home (111
			// Pine St, i = 11, $1,550,000), so homes are listed from high to low.
			assertTrue(stat.contains("12") && stat.contains("2"), stat);
			List<WebElement> homes = driver.findElementById("HouseInfoContent").findElements(By.tagName("h5"));
			assertEquals(8, homes.size());
			assertEquals("111 Pine St", homes.get(0).getText());
			String content = driver.findElementById("HouseInfoContent").getText();
			assertTrue(content.contains("$1,550,000") && content.contains("3 bds / 2.5 ba / 2,200 sqft") && content.contains("School Rank: 9,8,7"), content);
			assertTrue(driver.findElementsByLinkText(">>").size() > 0 || driver.findElementById("HouseInfoFoot").getText().contains(">>"));
			assertTrue(driver.findElementById("HouseInfoC0").getAttribute("class").contains("HouseInfoSelected"));
			assertTrue(driver.findElementById("HouseInfoP3").getAttribute("class").contains("HouseInfoSelected"));

			driver.get(site + "InfoHouse.html?City=0&Price=3&Page=1");
			wait.until(d -> d.findElement(By.id("HouseInfoContent")).findElements(By.tagName("h5")).size() > 0);
			homes = driver.findElementById("HouseInfoContent").findElements(By.tagName("h5"));
			assertEquals(4, homes.size());
			// The second page holds the remaining 4, ending with the cheapest, 100 Pine St.
			assertEquals("100 Pine St", homes.get(3).getText());

			driver.get(site + "InfoHouseCN.html?City=0&Price=3&Page=0");
			wait.until(d -> d.findElement(By.id("HouseInfoContent")).getText().contains("人民币"));
			content = driver.findElementById("HouseInfoContent").getText();
			// The Chinese page adds a yuan amount after the dollar price.
			assertTrue(content.contains("美元: $1,550,000 / 人民币: ￥1069万元"), content);

			// an empty data file (Kirkland), then exactly 8 records (Bellevue) and 9 (Redmond)
			driver.get(site + "InfoHouse.html?City=2&Price=3&Page=0");
			wait.until(d -> !d.findElement(By.id("HouseInfoFoot")).getText().isEmpty());
			stat = driver.findElementById("HouseInfoStatic").getText();
			assertTrue(stat.contains("Total Records: 0") && stat.contains("Total Pages: 0"), stat);
			assertEquals(0, driver.findElementById("HouseInfoContent").findElements(By.tagName("h5")).size());
			// Each case is {City, Page, total pages, homes shown}. 8 records fill exactly 1 page,
			// while 9 need 2 pages of 8 and 1. The ">>" link appears only on the first page of a
			// two-page list.
			for (String[] c : new String[][] {{"1", "0", "1", "8"}, {"3", "0", "2", "8"}, {"3", "1", "2", "1"}}) {
				driver.get(site + "InfoHouse.html?City=" + c[0] + "&Price=3&Page=" + c[1]);
				wait.until(d -> !d.findElement(By.id("HouseInfoFoot")).getText().isEmpty());
				assertTrue(driver.findElementById("HouseInfoStatic").getText().contains("Total Pages: " + c[2]), String.join(",", c));
				assertEquals(Integer.parseInt(c[3]), driver.findElementById("HouseInfoContent").findElements(By.tagName("h5")).size());
				assertEquals(c[1].equals("0") && c[2].equals("2"), driver.findElementById("HouseInfoFoot").getText().contains(">>"));
			}

			driver.get(site + "InfoHouse.html?City=2&Price=0&Page=0");
			wait.until(d -> !d.findElement(By.id("errorLabelContainer")).getText().isEmpty());
			assertTrue(driver.findElementById("errorLabelContainer").getText().contains("404"));

			// a page past the last one: no homes, and the foot is still drawn
			driver.get(site + "InfoHouse.html?City=1&Price=3&Page=3");
			wait.until(d -> !d.findElement(By.id("HouseInfoFoot")).getText().isEmpty());
			assertEquals(0, driver.findElementById("HouseInfoContent").findElements(By.tagName("h5")).size());

			// client listings, one client after the other in the same browser
			for (String client : new String[] {"ClientA", "ClientB"}) {
				// A one-row client file with unusual numbers, of which only the address heading is
				// checked. Loading the second client in the same browser must show its own row,
				// not the first client's.
				Files.writeString(war.resolve("dataSource/" + client + ".xml"), "<?xml version=\"1.0\"?><DATA><ROW><APN>7000000001</APN>"
						+ "<Address>Office of " + client + "</Address><City>Seattle</City><Beds>5000</Beds><Baths>9000</Baths><Sqft>1</Sqft>"
						+ "<PSchoolRank>200</PSchoolRank><MSchoolRank>100</MSchoolRank><HSchoolRank>0</HSchoolRank><Price>1,000,000</Price>"
						+ "<HouseType>Office</HouseType></ROW></DATA>");
				driver.get(site + "InfoHouse.html?City=0&Page=0&ClientId=" + client);
				wait.until(d -> d.findElement(By.id("HouseInfoContent")).findElements(By.tagName("h5")).size() > 0);
				assertEquals("Office of " + client, driver.findElementById("HouseInfoContent").findElement(By.tagName("h5")).getText());
			}
		} finally {
			// The driver is quit and the server stopped even when an assertion fails, so neither
			// outlives the test.
			driver.quit();
			server.stop(0);
		}
	}

}
