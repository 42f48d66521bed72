/*
 * Checks the object-storage client and the keyword suggester by what they print, and runs only
 * when a hosts file sends the JVM to local servers. Uploads go under a fresh UUID prefix so
 * repeated runs never overwrite each other. The listing test allows objects left by earlier runs
 * by reading the total from the printed output.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;

import com.obnevio.util.BaiduStorageClient;

/** Against the object-storage and search-page stand-ins (stubs/check sets them up). */
@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
class StorageAndSuggestTest {

	@Test
	void uploadedObjectsAreListedWithTheirContentTypes() throws Exception {
		BaiduStorageClient bos = new BaiduStorageClient();
		bos.conn();
		String run = UUID.randomUUID().toString();
		String[][] files = {{"a.JPG", "image/jpeg"}, {"b.png", "image/png"}, {"c.htm", "text/html"}, {"d.gif", "text/html"}};
		for (String[] f : files) {
			// The content type passed is the file name minus its first two characters, so "a.JPG"
			// gives "JPG"; the loop below expects the client to turn that into a MIME type, and to
			// give "d.gif" text/html.
			String put = Printed.by(() -> { bos.PutObject(bos.m_client, bos.m_bucketName, run + "/" + f[0], f[0].getBytes(), f[0].substring(2)); return null; });
			assertTrue(put.startsWith("Etag : ") && put.endsWith("\nStorageClass: STANDARD\n"), put);
		}
		for (String[] f : files) {
			assertEquals(f[1], bos.m_client.getObjectMetadata(bos.m_bucketName, run + "/" + f[0]).getContentType(), f[0]);
		}

		String list = Printed.by(() -> { bos.listObjects(bos.m_client, bos.m_bucketName); return null; });
		assertTrue(list.startsWith("Objects in bucket:houseimg\nSTANDARD\n5\n"), list);
		int n = Integer.parseInt(list.substring(list.indexOf("Full list, file num:") + 20).trim());
		assertTrue(n >= 4, list);
		// The listing should print three lines for each object, for at most 100 objects, plus two
		// more lines, so 4 objects give 3*4+2 = 14 lines.
		assertEquals(3 * Math.min(n, 100) + 2, list.split("\n").length, list);
	}

	@Test
	void aFailedUploadReachesTheCaller() throws Exception {
		BaiduStorageClient bos = new BaiduStorageClient();
		bos.conn();
		// A bucket other than the one conn set up must make PutObject throw, not print and carry
		// on.
		assertThrows(Exception.class, () -> bos.PutObject(bos.m_client, "House_Img", "a.jpg", new byte[] {1}, "jpg"));
	}

	@Test
	void suggestionsForWhatIsTypedArePrinted() throws Exception {
		String out = Printed.by(() -> { GoogleSuggest.inputSearchKeyword(); return null; });
		assertTrue(out.contains("cheese\ncheesecake factory\ncheese board\ncheese fondue\ncheesecake recipe\n"), out);
		assertTrue(!out.contains("cheddar") && !out.contains("chess"), out);
	}
}
