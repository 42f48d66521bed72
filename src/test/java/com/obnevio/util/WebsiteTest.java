/*
 * Runs the page generators on small homes tables and the templates from src/main/resources/site,
 * without network or browser. site copies the template tree into a temp folder, so each test
 * writes its own pages. Images come from PublishContentTest.jpg, and the CSVs are written by
 * Homes.
 */
package com.obnevio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.obnevio.HouseInfo;
import com.obnevio.Homes;
import com.obnevio.ZillowExtraInfo;

/** The site generators on a small homes table and the templates shipped in src/main/resources/site. */
class WebsiteTest {

	/**
	 * Returns the new site folder with HouseInfoTemplate copied in from the classpath;
	 * WebsiteStandInTest builds its site the same way.
	 */
	static Path site(Path dir) throws Exception {
		Path site = Files.createDirectories(dir.resolve("site"));
		FileUtils.copyDirectory(new File(WebsiteTest.class.getResource("/site/HouseInfoTemplate").toURI()),
				site.resolve("HouseInfoTemplate").toFile());
		return site;
	}

	@Test
	void perHomePagesHaveEveryPlaceholderFilled(@TempDir Path dir) throws Exception {
		Path csv = new Homes().add("1720030010", "1200-N-5th-Ave", "Chicago", "60610", "Cook", "For Sale", 650000, "41.9034", "-87.6290")
				.add("", "9-No-Id-St", "Chicago", "60610", "Cook", "For Sale", 1, "", "").write(dir.resolve("homes.csv"));
		Path site = site(dir);
		String img = site.resolve("0") + "/";
		// Four large images make the gallery caption read "4 / 4".
		for (int i = 0; i < 4; i++) {
			PublishContentTest.jpg(Path.of(img, "1720030010/0/1/" + i + ".jpg"), 60, 40);
		}

		new HouseInfoHtmlPageGenerator().generateHtml(csv.toString(), site + "/HouseInfoTemplate/0/0/", site + "/1/", img, true);

		String en = Files.readString(site.resolve("1/1720030010/0/0.html"));
		String cn = Files.readString(site.resolve("1/1720030010/0/1.html"));
		assertTrue(Files.isRegularFile(site.resolve("1/1720030010/0/2.html")));
		// Only the home with an id gets a folder; the row with an empty id is skipped.
		assertEquals(1, site.resolve("1").toFile().list().length);
		for (String page : new String[] {en, cn}) {
			assertFalse(page.contains("{##"), page);
			assertTrue(page.contains("<title>1200 N 5th Ave</title>"));
			assertTrue(page.contains("<td>650,000</td>"), page);
			assertTrue(page.contains("value=\"Chicago,Naperville,Hinsdale,Evanston\""));
			// Pages sit three levels deep, at 1/<id>/0/, so they reach the images through
			// ../../../0/.
			assertTrue(page.contains("src=\"../../../0/1720030010/0/2/0.jpg\""));
			assertTrue(page.contains("<figcaption>4 / 4</figcaption>"));
			// The same English highlight text is expected in the CN page too.
			assertTrue(page.contains("Good schools"));
		}
		assertTrue(en.contains("Chicago / Chicago 60610"), en);
		// The CN page writes the city in Chinese and keeps the zip as it is.
		assertTrue(cn.contains("芝加哥 / 芝加哥 60610"), cn);
	}

	@Test
	void aStrayPercentInTheIdAndACondoWithoutLot(@TempDir Path dir) throws Exception {
		Homes homes = new Homes().add("UBH_50%off", "1-Odd-Id-St", "Chicago", "60610", "Cook", "For Sale", 650000, "41.9", "-87.6");
		// Setting lotSize to 0 before the second add gives that home no lot; its price per land
		// sqft is then expected to show 0.
		homes.lotSize = 0;
		Path csv = homes.add("1720030020", "88-W-Elm-St", "Chicago", "60610", "Cook", "For Sale", 450000, "41.9", "-87.6").write(dir.resolve("homes.csv"));
		Path site = site(dir);

		new HouseInfoHtmlPageGenerator().generateHtml(csv.toString(), site + "/HouseInfoTemplate/0/0/", site + "/1/", site.resolve("0") + "/", true);

		// The "%" in the id is kept as it stands in the folder name.
		assertTrue(Files.isRegularFile(site.resolve("1/UBH_50%off/0/0.html")));
		String condo = Files.readString(site.resolve("1/1720030020/0/0.html"));
		assertTrue(condo.contains("<td>Price per land sqft</td><td>0</td>"), condo);
	}

	@Test
	void highlightsFollowSchoolRanksAndLotSize(@TempDir Path dir) throws Exception {
		String parts = site(dir) + "/HouseInfoTemplate/0/0/";
		HouseInfoHtmlPageGenerator gen = new HouseInfoHtmlPageGenerator();
		HouseInfo h = new HouseInfo();
		ZillowExtraInfo z = new ZillowExtraInfo();
		h.m_pSchoolRank = 7; h.m_mSchoolRank = 7; h.m_hSchoolRank = 7;
		z.m_lotSize = 19999;
		// All ranks at 7 and a lot of 19999 give Good schools, Easy-care lot and paperwork.jpg.
		String s = gen.getHighlights(parts, h, z);
		assertTrue(s.contains("Good schools") && s.contains("Easy-care lot") && s.contains("paperwork.jpg"), s);
		h.m_mSchoolRank = 6;
		// 20000 already counts as Large land, and a single rank of 6 drops Good schools.
		z.m_lotSize = 20000;
		s = gen.getHighlights(parts, h, z);
		assertTrue(!s.contains("Good schools") && s.contains("Large land") && s.contains("paperwork.jpg"), s);
		// A 100 lot keeps Easy-care lot but loses paperwork.jpg, so that image depends on lot size
		// somewhere between 100 and 19999.
		z.m_lotSize = 100;
		s = gen.getHighlights(parts, h, z);
		assertTrue(s.contains("Easy-care lot") && !s.contains("Large land") && !s.contains("paperwork.jpg"), s);
	}

	@Test
	void batchTransformKeepsTheLimitAndExistingFiles(@TempDir Path dir) throws Exception {
		for (int i = 0; i < 5; i++) {
			PublishContentTest.jpg(dir.resolve("in/p" + i + ".jpg"), 300, 200);
		}
		String out = dir.resolve("out") + "/";
		// An existing 7-pixel 1.jpg must survive the batch.
		PublishContentTest.jpg(Path.of(out, "1.jpg"), 7, 7);

		// The limit of 3 gives outputs 0 to 2, and 1.jpg is skipped because it exists. 300×200
		// scaled to width 100 gives height 200*100/300 ≈ 67, so 0.jpg is 100 wide and 2.jpg is 67
		// high.
		TransformImg.batchTransform(dir.resolve("in") + "/", out, 3, 67, 100, true, true);

		assertEquals(3, new File(out).list().length);
		assertEquals(100, javax.imageio.ImageIO.read(new File(out + "0.jpg")).getWidth());
		assertEquals(7, javax.imageio.ImageIO.read(new File(out + "1.jpg")).getWidth());
		assertEquals(67, javax.imageio.ImageIO.read(new File(out + "2.jpg")).getHeight());
	}

	@Test
	void smallImageTableRows() {
		StringBuffer sb = new StringBuffer();
		TransformImg.generateHtmlSmallImg("7", 7, sb);
		String s = sb.toString();
		// 7 images give three rows: the 2×2 front-image cell first, then small cells ending with
		// 0/0/6.jpg.
		assertEquals(3, s.split("<tr>").length - 1);
		assertTrue(s.startsWith("<tr><td colspan=\"2\" rowspan=\"2\"><img class=\"HouseImg\" src=\"../../../0/7/0/2/0.jpg\" /></td>"));
		assertTrue(s.endsWith("<tr><td><img class=\"HouseImg\" src=\"../../../0/7/0/0/6.jpg\" /></td></tr>"), s);
		sb = new StringBuffer();
		TransformImg.generateHtmlSmallImg("7", 20, sb);
		// 20 images still give only 11 small cells, the last of them 10.jpg.
		assertEquals(11, sb.toString().split("/0/0/").length - 1);
		assertTrue(sb.toString().contains("/0/0/10.jpg"));
		sb = new StringBuffer();
		TransformImg.generateHtmlSmallImg("7", 0, sb);
		// With 0 images only the front-image row remains.
		assertEquals("<tr><td colspan=\"2\" rowspan=\"2\"><img class=\"HouseImg\" src=\"../../../0/7/0/2/0.jpg\" /></td></tr>", sb.toString());
	}
}
