/*
 * Drives the listing-site scraper against a local server and checks how many photos it saves and
 * where they go. Output lands under the fixed DATA folder, so each test first deletes its own
 * label folder. A second run over the same URL must then report 0, which shows that a photo is
 * counted only when it is newly saved. The last test needs no network and checks only the URL
 * mending.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

class ZillowSearchTest {

	/**
	 * Fixed absolute root that the scraper writes under; every expected path is built from it and
	 * the label passed to oneSession.
	 */
	static final String DATA = "d:/_D_DISK/50-SmallBusiness/10-DataSource/09_Zillow_Info/";

	static int files(String folder) {
		String[] names = new File(folder).list();
		// A missing folder counts as 0 because File.list gives null, so an assertion of 0 also
		// passes when the folder was never created.
		return names == null ? 0 : names.length;
	}

	/** Against the listing-site stand-in (stubs/check points the JVM at it). */
	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void oneSessionSavesEveryHomeOfTheCityAcrossNextPages() throws Exception {
		FileUtils.deleteDirectory(new File(DATA + "Z_Test_Chicago"));
		String url = "http://www.zillow.com/homes/for_sale/Chicago-IL/17426_rid/100000-_price/357-_mp/any_days/globalrelevanceex_sort/42.032974,-87.403451,41.634433,-88.059884_rect/10_zm/0_mmm/";
		int first = ZillowSearch.oneSession(url, "Z_Test_Chicago");
		// 4 homes (3 on page 1, 1 on the NEXT page): 3+2+4+2 photos, each saved small, large,
		// new/small and new/large, plus one mended hip-content photo small and large per home.
		assertEquals(4 * (3 + 2 + 4 + 2) + 4 * 2, first);
		String home = DATA + "Z_Test_Chicago/2231-N-Lincoln-Ave-Chicago-IL-60614/";
		assertTrue(new File(home + "Index.html").isFile());
		assertEquals(3, files(home + "small"));
		assertEquals(2, files(home + "new/large"));
		// The label folder holds exactly one folder per home found, 4 in all.
		assertEquals(4, files(DATA + "Z_Test_Chicago"));
		// Every photo already exists, so a rerun saves nothing and counts nothing.
		assertEquals(0, ZillowSearch.oneSession(url, "Z_Test_Chicago"));
	}

	/** Each city list pairs every search URL with its own label. */
	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void cityListsSaveEachCityUnderItsLabel() throws Exception {
		for (String label : new String[] {"Z_NY_LongIsland", "Z_San_LosAltos", "Z_San_Saratoga"}) {
			FileUtils.deleteDirectory(new File(DATA + label));
		}
		ZillowSearchNY.main(new String[0]);
		ZillowSearchSanF.main(new String[0]);
		assertTrue(new File(DATA + "Z_NY_LongIsland/14-Bayview-Ave-Long-Island-NY-11050/Index.html").isFile());
		assertTrue(new File(DATA + "Z_San_LosAltos/212-Lyell-St-Los-Altos-CA-94022/Index.html").isFile());
		// The Saratoga search saves no home, so its folder is empty or missing.
		assertEquals(0, files(DATA + "Z_San_Saratoga"));
	}

	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void detailPagePhotoRules() throws Exception {
		String folder = DATA + "Z_Test_One/1200-N-5th-Ave";
		FileUtils.deleteDirectory(new File(folder));
		String url = "http://www.zillow.com/homedetails/1200-N-5th-Ave-Chicago-IL-60610/48750001_zpid/";
		MyChromeDriver driver = new MyChromeDriver();
		// 3 hip-photo links (one "#ttp" URL) give small, large, new/small, new/large; hip-content
		// adds its mended "htt2" photo, skips the name starting with a digit, and does not count
		// the photo already saved.
		assertEquals(3 * 4 + 2, driver.parseUrlWithoutBrowser(url, folder, true));
		// small and large each hold one more file than new/small and new/large, because the mended
		// hip-content photo goes only into the first pair: 3+1 against 3.
		assertEquals(4, files(folder + "/small"));
		assertEquals(4, files(folder + "/large"));
		assertEquals(3, files(folder + "/new/small"));
		assertEquals(3, files(folder + "/new/large"));
		assertEquals(0, driver.parseUrlWithoutBrowser(url, folder, true));
		// The two-argument overload also counts nothing once the folder is filled.
		assertEquals(0, driver.parseUrlWithoutBrowser(url, folder));
	}

	@Test
	void brokenPhotoUrlsAreMended() {
		assertEquals("http://photos1.zillowstatic.com/p_c/IS1.jpg", UrlHandling.correctUrl("#ttp://photos1.zillowstatic.com/p_c/IS1.jpg"));
		assertEquals("http://photos2.zillowstatic.com/p_c/IS1.jpg", UrlHandling.correctUrl("htt2.zillowstatic.com/p_c/IS1.jpg"));
		assertEquals("http://photos1.zillowstatic.com/p_c/IS1.jpg", UrlHandling.correctUrl("http://photos1.zillowstatic.com/p_c/IS1.jpg"));
	}
}
