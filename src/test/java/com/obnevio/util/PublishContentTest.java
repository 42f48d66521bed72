/*
 * Checks that findMissingFrontPage makes a missing front image from a home's first large image,
 * taking the home ids from a CSV. Under the image root, each home keeps its large images in
 * <id>/0/1 and its front image in <id>/0/2.
 */
package com.obnevio.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.obnevio.Homes;

class PublishContentTest {

	static void jpg(Path file, int w, int h) throws Exception {
		Files.createDirectories(file.getParent());
		ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "jpg", file.toFile());
	}

	@Test
	void missingFrontPagesAreMadeFromTheFirstLargeImage(@TempDir Path dir) throws Exception {
		Path csv = new Homes().add("1111111111", "1 A St", "Bellevue", "98004", "King", "For Sale", 900000, "", "")
				.add("2222222222", "2 B St", "Bellevue", "98004", "King", "For Sale", 800000, "", "")
				.write(dir.resolve("09_Zillow_Info.csv"));
		String img = dir.resolve("0") + "/";
		jpg(Path.of(img, "1111111111/0/1/0.jpg"), 600, 400);
		jpg(Path.of(img, "2222222222/0/1/0.jpg"), 600, 400);
		// The second home already has a 10×10 front image, and it must be left as it is.
		jpg(Path.of(img, "2222222222/0/2/0.jpg"), 10, 10);

		new PublishContent().findMissingFrontPage(csv.toString(), img);

		BufferedImage made = ImageIO.read(new File(img + "1111111111/0/2/0.jpg"));
		// The 600×400 large image is scaled to 202×136, which keeps roughly its 3:2 ratio.
		assertEquals(202, made.getWidth());
		assertEquals(136, made.getHeight());
		assertEquals(10, ImageIO.read(new File(img + "2222222222/0/2/0.jpg")).getWidth());
		// No front image may be made under a home id of 0.
		assertFalse(new File(img + "0/2/0.jpg").exists());
	}
}
