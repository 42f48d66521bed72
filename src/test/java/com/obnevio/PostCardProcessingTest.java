/*
 * Tests postcard generation from a target list. batchGen writes one JPEG per TaxId into an output
 * folder, twice the template's size in each direction. It draws the message inside a fixed box and
 * places the mark at the bottom left. Rows are skipped and the skip is printed when a row lacks a
 * name or address, or when its padded TaxId is in the delivered map loaded beforehand.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PostCardProcessingTest {

	/**
	 * Writes a solid-colour PNG of the given size and returns its file.
	 */
	static File image(Path file, int w, int h, Color c) throws Exception {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.dispose();
		ImageIO.write(img, "png", file.toFile());
		return file.toFile();
	}

	static String people(String... rows) {
		// Builds the header line from TargetPeople.m_TargetPeopleFields, so the rows must list
		// their values in that field order.
		return String.join(",", TargetPeople.m_TargetPeopleFields) + "\n" + String.join("\n", rows) + "\n";
	}

	@Test
	void batchGenWritesACardPerValidUndeliveredPerson(@TempDir Path dir) throws Exception {
		// The third TaxId has nine digits and is written as 0123456789.jpg. The fourth row has no
		// address and the fifth is in the delivered list, so three of the five rows produce cards.
		Path list = Files.writeString(dir.resolve("targets.csv"), people(
				"4039700520,Dunmore,Oswald,Pierce,,1200 N 5th Ave,98004,Bellevue,2014-3-7,650000,Normal",
				"2225059081,Feltham,Granville,K,Mirabel S,15817 SE 45th Pl,98006,Bellevue,2014-3-7,1250000,Normal",
				"123456789,Quillan,Bertram,,,88 NE 24th St,98007,Bellevue,2011-6-30,515000,Normal",
				"3303700101,Prescott,Elowen,,,,98004,Bellevue,2016-2-14,730000,Normal",
				"3303700102,Calder,Ingrid,,,500 N 5th Ave Unit B,98004,Bellevue,,,NoSellRecord"));
		Path sent = Files.writeString(dir.resolve("sent.csv"), people("3303700102,Calder,Ingrid,,,500 N 5th Ave Unit B,98004,Bellevue,,,NoSellRecord"));
		File template = image(dir.resolve("template.png"), 900, 600, Color.WHITE);
		File mark = image(dir.resolve("mark.png"), 100, 50, new Color(230, 230, 230));
		String out = dir.resolve("out") + "/";
		PostCardProcessing tool = new PostCardProcessing();
		// The delivered map must be loaded before batchGen runs, because batchGen checks
		// m_alreadySendList for each row.
		tool.loadRecords2Map(sent.toString(), tool.m_alreadySendList);

		String log = Printed.by(() -> { tool.batchGen(list.toString(), template.toString(), mark.toString(), out, "DejaVu Sans"); return null; });

		// A 900×600 template yields 1800×1200 cards.
		assertEquals(3, new File(out).list().length);
		BufferedImage card = ImageIO.read(new File(out + "0123456789.jpg"));
		assertEquals(1800, card.getWidth());
		assertEquals(1200, card.getHeight());
		int inside = 0, outside = 0;
		// Samples every other pixel and counts it as dark when its blue byte is under 100. Text
		// must fall only inside the c_msgBox rectangle, with more than 500 dark samples there.
		for (int x = 0; x < card.getWidth(); x += 2) {
			for (int y = 0; y < card.getHeight(); y += 2) {
				boolean dark = (card.getRGB(x, y) & 0xff) < 100;
				boolean inBox = x >= tool.c_msgBoxX1 && x <= tool.c_msgBoxX2 && y >= tool.c_msgBoxY1 && y <= tool.c_msgBoxY2;
				if (dark && inBox) inside++;
				if (dark && !inBox) outside++;
			}
		}
		assertTrue(inside > 500, "text in the box: " + inside);
		assertEquals(0, outside);
		// On the white template, the mark's grey of 230 brings the blue byte at (70, 1155) below
		// 240.
		assertTrue((card.getRGB(70, 1155) & 0xff) < 240, "watermark at the bottom left");
		assertTrue(new File(out + "2225059081.jpg").isFile());
		assertTrue(log.contains("Skipped, no name or address: 3303700101"), log);
		assertTrue(log.contains("Skipped, already delivered: 3303700102"), log);
	}

	@Test
	void taxIdsArePaddedAndCardRulesHold() {
		PostCardProcessing tool = new PostCardProcessing();
		// Nine-digit TaxIds get one leading zero to reach ten digits; ten-digit ones are left
		// unchanged.
		assertEquals("0123456789", PostCardProcessing.taxIdFormat("123456789"));
		assertEquals("4039700520", PostCardProcessing.taxIdFormat("4039700520"));
		TargetPeople p = new TargetPeople();
		p.m_TaxId = "123456789";
		p.m_FamilyName = "Quillan";
		// A target is valid only with both a family name and a short address.
		assertFalse(tool.validTargetPeople(p));
		p.m_AddressShort = "88 NE 24th St";
		assertTrue(tool.validTargetPeople(p));
		p.m_FamilyName = "";
		assertFalse(tool.validTargetPeople(p));
		Map<String, TargetPeople> sent = new HashMap<>();
		assertFalse(tool.isRecordAlreadyDelivered(sent, p));
		// The map is keyed by padded TaxId: the key 0123456789 matches a person whose m_TaxId is
		// 123456789.
		sent.put("0123456789", p);
		assertTrue(tool.isRecordAlreadyDelivered(sent, p));
	}
}
