/*
 * batchGen loads the template and watermark images, reads the target rows, and for each valid
 * person not in m_alreadySendList draws a card through an addNameAddress method. Those methods
 * fill a fresh image with the template, place the text with drawLines, and pass the image to
 * saveCard, which stamps the watermark and writes a jpg. The images, output folder and font live
 * in fields, so batchGen, or the same setup as in testSingleImgGen, must run before any drawing
 * method. loadRecords2Map should run first to fill the already-sent map.
 */
package com.obnevio;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.apache.commons.lang3.StringUtils;

/**
 * Writes postcard images for target people: the name and address go into the message box of a
 * copy of the template image, with a watermark, one card (or one sheet of two) per tax id.
 */
public class PostCardProcessing {
	public int c_imgWidth;
	public int c_imgHeight;
     
	public int c_msgBoxX1;
	public int c_msgBoxY1;
	public int c_msgBoxX2;
	public int c_msgBoxY2;
	/**
	 * The box is 800 by 500 pixels; drawLines fits text into it, starting at its top left.
	 */
	public int c_msgBoxMaxWidth;
	public int c_msgBoxMaxHeight;
	
	public String c_fs;
	
	/**
	 * 1 gives one card per image; 2 gives a sheet of two stacked cards.
	 */
	public int c_recordPerSheet;
	/**
	 * Static but set in the constructor, so taxIdFormat pads to 10 only once an instance exists;
	 * before that it is 0 and ids come back only trimmed.
	 */
	public static int c_lenOfTaxId;
	
	/**
	 * Keyed by the id from taxIdFormat, so ids in the sent list and the target list match even
	 * when one lacks leading zeros.
	 */
	public Map<String, TargetPeople> m_alreadySendList;
	
	// what batchGen hands to the drawing methods
	private BufferedImage m_template;
	private BufferedImage m_waterMark;
	private String m_outputFolder;
	private String m_fontName;

	public PostCardProcessing(){
		// a 6 x 4 inch card at 300 dpi; the message box is its lower right part
		c_imgWidth = 1800;
		c_imgHeight = 1200;
		c_msgBoxX1 = 950;
		c_msgBoxY1 = 650;
		c_msgBoxX2 = 1750;
		c_msgBoxY2 = 1150;
		c_msgBoxMaxWidth = c_msgBoxX2 - c_msgBoxX1;
		c_msgBoxMaxHeight = c_msgBoxY2 - c_msgBoxY1;
		c_fs = "/";
		c_recordPerSheet = 1;
		c_lenOfTaxId = "4039700520".length();
		m_alreadySendList = new HashMap<String, TargetPeople>();
	}
	
	public static void main(String argv[]){
		String folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/12_PostCard/";
		PostCardProcessing tool = new PostCardProcessing();
		// The sent list must be loaded before batchGen so those people are skipped.
		tool.loadRecords2Map(folder + "AlreadySent.csv", tool.m_alreadySendList);
		tool.batchGen(folder + "TargetPeople.csv", folder + "Template.jpg", folder + "WaterMark.png",
				folder + "Output/", "DejaVu Sans");
	}
	
	public static void testSingleImgGen(){
		String folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/12_PostCard/";
		PostCardProcessing tool = new PostCardProcessing();
		try {
			tool.m_template = ImageIO.read(new File(folder + "Template.jpg"));
			tool.m_waterMark = ImageIO.read(new File(folder + "WaterMark.png"));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// Sets the fields batchGen would set, then draws one card into the Test folder.
		tool.m_outputFolder = folder + "Test/";
		tool.m_fontName = "DejaVu Sans";
		tool.addNameAddress_1PerSheet("4039700520", "Oswald Dunmore", "1200 N 5th Ave", "Bellevue", "WA", "98004");
	}
	
	/**
	 * A card needs a name and an address.
	 */
	boolean validTargetPeople(TargetPeople people){
		// At least one name part and the short address must be non-blank after trimming.
		boolean hasName = !people.m_FamilyName.trim().isEmpty() || !people.m_GivenName.trim().isEmpty();
		return hasName && !people.m_AddressShort.trim().isEmpty();
	}
	
	void batchGen(String recordFile,
			String inputTemplate,
			String waterMarkImgPath,
			String outputFolder,
			String fontName)
	{
		try {
			m_template = ImageIO.read(new File(inputTemplate));
			m_waterMark = ImageIO.read(new File(waterMarkImgPath));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		m_outputFolder = outputFolder;
		m_fontName = fontName;
		// mkdirs creates the output folder and any missing parents and does nothing if they exist.
		new File(outputFolder).mkdirs();

		List<TargetPeople> records = new ArrayList<TargetPeople>();
		getAllRecords(recordFile, records);
		// Every card gets this state; the rows supply only city and zip.
		String state = "WA";
		for (TargetPeople people : records) {
			// Given and family name are joined and trimmed, and a family member is added after an
			// ampersand, e.g. Ann, Lee and Bob Lee give "Ann Lee & Bob Lee".
			String name = (people.m_GivenName + " " + people.m_FamilyName).trim();
			if (!people.m_FamilyMemberName.trim().isEmpty()) {
				name = name + " & " + people.m_FamilyMemberName.trim();
			}
			String taxId = taxIdFormat(people.m_TaxId);
			if (!validTargetPeople(people)) {
				debugInfo("Skipped, no name or address", taxId, name, people.m_AddressShort, people.m_City, "");
				continue;
			}
			// Only the preloaded list is checked; cards made in this run are not added to it.
			if (isRecordAlreadyDelivered(m_alreadySendList, people)) {
				debugInfo("Skipped, already delivered", taxId, name, people.m_AddressShort, people.m_City, "");
				continue;
			}
			if (c_recordPerSheet == 2) {
				// This path gets no phone or extra lines, so the last two of its five lines are
				// empty but still count when sizing the text.
				addNameAddress_2PerSheet(taxId, name, people.m_AddressShort, people.m_City, state, people.m_ZipCode, "", "", "");
			} else {
				addNameAddress_1PerSheet(taxId, name, people.m_AddressShort, people.m_City, state, people.m_ZipCode);
			}
		}
	}
	
	public static String taxIdFormat(String taxId){
		// leftPad adds zeros but never shortens, e.g. " 123456" becomes "0000123456" and an
		// 11-digit id stays as it is.
		return StringUtils.leftPad(taxId.trim(), c_lenOfTaxId, '0');
	}
	
	public boolean isRecordAlreadyDelivered(Map<String, TargetPeople> alreadySendList, TargetPeople people){
		return alreadySendList.containsKey(taxIdFormat(people.m_TaxId));
	}
	
	public void loadRecords2Map(String recordFile, Map<String, TargetPeople> alreadySendList){
		List<TargetPeople> records = new ArrayList<TargetPeople>();
		getAllRecords(recordFile, records);
		for (TargetPeople people : records) {
			alreadySendList.put(taxIdFormat(people.m_TaxId), people);
		}
	}
	
	public void getAllRecords(String recordFile, List<TargetPeople> records){
		try (CSVParser parser = CSVParser.parse(new File(recordFile), StandardCharsets.UTF_8, CSVFormat.DEFAULT)) {
			// The first row is taken as a header and skipped; TargetPeople reads each later row
			// from column 0.
			boolean headerSkipped = false;
			for (CSVRecord record : parser) {
				if (!headerSkipped) {
					headerSkipped = true;
					continue;
				}
				TargetPeople people = new TargetPeople();
				people.loadRecord(record, 0);
				records.add(people);
			}
		} catch (Exception e) {
			// A read or parse failure is printed, and the list keeps the rows added before it.
			e.printStackTrace();
		}
	}

	void debugInfo(String label, String taxId, String name, String address, String city, String phone){
		System.out.println(label + ": " + taxId + ", " + name + ", " + address + ", " + city + ", " + phone);
	}
	
	/**
	 * A sheet of two cards for one person, the first with line1, the second with line2.
	 */
	void addNameAddress_2PerSheet(String taxId, String name, String address,
			String city, String state, String zip, String phone, String line1, String line2) {
		int w = c_imgWidth, h = c_imgHeight;
		// The sheet is twice a card's height, with the template drawn into the upper and lower
		// half.
		BufferedImage sheet = new BufferedImage(w, 2 * h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = sheet.createGraphics();
		g.drawImage(m_template, 0, 0, w, h, null);
		g.drawImage(m_template, 0, h, w, h, null);
		g.dispose();
		// getSubimage shares its pixels with the sheet, so text drawn into each half lands on the
		// sheet that gets saved.
		addNameAddress_2PerSheet(sheet.getSubimage(0, 0, w, h), taxId, name, address, city, state, zip, phone, line1);
		addNameAddress_2PerSheet(sheet.getSubimage(0, h, w, h), taxId, name, address, city, state, zip, phone, line2);
		// saveCard places the watermark by the sheet's height, so it appears only on the lower
		// card.
		saveCard(sheet, taxId);
	}

	void addNameAddress_2PerSheet(BufferedImage image, String taxId, String name, String address, String city, String state, String zip,
						String phone, String line1) {
		drawLines(image, new String[] {name, address, city + ", " + state + " " + zip, phone, line1});
	}
	
	void addNameAddress_1PerSheet(String taxId, String name, String address, String city, String state, String zip) {
		// RGB with no alpha channel, which suits the jpg output of saveCard.
		BufferedImage card = new BufferedImage(c_imgWidth, c_imgHeight, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = card.createGraphics();
		g.drawImage(m_template, 0, 0, c_imgWidth, c_imgHeight, null);
		g.dispose();
		// State and zip are passed together as one argument, so the third line reads e.g. "Kent,
		// WA 98030".
		addNameAddress_1PerSheet(card, taxId, name, address, city, state + " " + zip);
		saveCard(card, taxId);
	}

	void addNameAddress_1PerSheet(BufferedImage image, String taxId, String name, String address, String city, String state) {
		drawLines(image, new String[] {name, address, city + ", " + state});
	}

	// the lines, top down inside the message box, in the largest size that fits it
	private void drawLines(BufferedImage image, String[] lines) {
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setColor(Color.BLACK);
		// The start size is the box height shared out by line count, e.g. 500 / 3 = 166 for a
		// one-per-sheet card. It drops one point at a time until the widest line fits in 800
		// pixels and all lines fit in 500. It also stops at size 8, even if the text still
		// overflows.
		int size = c_msgBoxMaxHeight / lines.length;
		FontMetrics fm;
		while (true) {
			g.setFont(new Font(m_fontName, Font.PLAIN, size));
			fm = g.getFontMetrics();
			int widest = 0;
			for (String line : lines) {
				widest = Math.max(widest, fm.stringWidth(line));
			}
			if ((widest <= c_msgBoxMaxWidth && fm.getHeight() * lines.length <= c_msgBoxMaxHeight) || size <= 8) {
				break;
			}
			size--;
		}
		// Adding the ascent puts the top of the first line at the box top; each later baseline
		// moves down one line height.
		int y = c_msgBoxY1 + fm.getAscent();
		for (String line : lines) {
			g.drawString(line, c_msgBoxX1, y);
			y += fm.getHeight();
		}
		g.dispose();
	}

	private void saveCard(BufferedImage card, String taxId) {
		Graphics2D g = card.createGraphics();
		// The watermark goes 20 pixels in from the left and bottom edges.
		g.drawImage(m_waterMark, 20, card.getHeight() - m_waterMark.getHeight() - 20, null);
		g.dispose();
		try {
			// Cards are named by tax id alone, so a later card for the same id replaces the
			// earlier file; a write failure is printed and the batch goes on.
			ImageIO.write(card, "jpg", new File(m_outputFolder + c_fs + taxId + ".jpg"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
