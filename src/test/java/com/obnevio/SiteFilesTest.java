/*
 * Tests the sitemap and site-file jobs. generateSiteMap walks a folder and appends one url/loc
 * entry per HTML file to a buffer. GoogleSuggest.main writes sitemap files into a fixed folder.
 * MyFileOperation's main removes duplicate home pages from city folders. The last two jobs use
 * fixed folders and are run through their entry points.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SiteFilesTest {

	@Test
	void sitemapListsHtmlFilesFiveLevelsDeep(@TempDir Path dir) throws Exception {
		// The .HTML file shows the extension check ignores case, and the .jpg is left out.
		// five.html sits four folders deep and is listed; six.html sits five deep and is not.
		for (String f : new String[] {"index.html", "a/b.HTML", "a/c.jpg", "1/2/3/4/five.html", "1/2/3/4/5/six.html"}) {
			Files.createDirectories(dir.resolve("w/" + f).getParent());
			Files.writeString(dir.resolve("w/" + f), "x");
		}
		StringBuffer sb = new StringBuffer();
		// Each URL is the base followed by the file's path relative to the folder, joined with
		// "/".
		new GoogleSiteMap().generateSiteMap(dir.resolve("w") + "/", "http://www.listings.example", sb);
		String s = sb.toString();
		assertTrue(s.contains("<url><loc>http://www.listings.example/index.html</loc></url>"));
		assertTrue(s.contains("<url><loc>http://www.listings.example/a/b.HTML</loc></url>"));
		assertTrue(s.contains("<url><loc>http://www.listings.example/1/2/3/4/five.html</loc></url>"));
		assertFalse(s.contains("six.html") || s.contains("c.jpg"));
		assertTrue(s.endsWith("</urlset>"));
	}

	@Test
	void threeSitemapsHaveOneUrlPerPageWithItsScheme() throws Exception {
		String site = "d:/_D_DISK/50-SmallBusiness/Website/www.alpha-site.example/";
		for (String f : new String[] {"index.html", "a/b.html"}) {
			Files.createDirectories(Path.of(site + f).getParent());
			Files.writeString(Path.of(site + f), "x");
		}
		// GoogleSuggest.main is expected to list these two pages under the other host name in the
		// sitemap it writes.
		GoogleSuggest.main(new String[0]);
		String s = Files.readString(Path.of("d:/_D_DISK/50-SmallBusiness/Development/GoogleAppEngine/GoogleSitemap/www.gamma-site.example.sitemap.xml"));
		assertTrue(s.contains("<url><loc>http://www.gamma-site.example/index.html</loc></url>"), s);
		assertTrue(s.contains("<url><loc>http://www.gamma-site.example/a/b.html</loc></url>"), s);
		// The counts of opening and closing url tags must agree; "<urlset" and "</urlset>" match
		// neither pattern.
		assertEquals(s.split("<url>").length - 1, s.split("</url>").length - 1);
	}

	@Test
	void duplicateHomePagesAreRemovedOnExit() throws Exception {
		String bellevue = "d:/_D_DISK/50-SmallBusiness/10-DataSource/09_Zillow_Info/Bellevue/";
		for (String f : new String[] {"h1/h1.html", "h1/Index.html", "h2/Index.html"}) {
			Files.createDirectories(Path.of(bellevue + f).getParent());
			Files.writeString(Path.of(bellevue + f), "x");
		}
		// Runs the job's main in a child JVM with this classpath. Checking after it exits means
		// any removals made as that JVM ends are already in place.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"com.obnevio.MyFileOperation").inheritIO().start();
		assertEquals(0, p.waitFor());
		// In a folder holding both its own named page and Index.html, the named page is removed. A
		// folder with only Index.html keeps it.
		assertFalse(new File(bellevue + "h1/h1.html").exists());
		assertTrue(new File(bellevue + "h1/Index.html").exists());
		assertTrue(new File(bellevue + "h2/Index.html").exists());
	}
}
