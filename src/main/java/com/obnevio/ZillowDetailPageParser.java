/*
 * Loads homes from a CSV whose rows hold the HouseInfo columns followed by the ZillowExtraInfo
 * columns, and pulls a parcel number out of a saved HTML page. The three public loaders differ
 * only in the filter code they pass to loadRecords. loadRecords appends each kept home to both
 * lists at the same moment, so their indexes stay paired.
 */
package com.obnevio;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Reads the homes table (09_Zillow_Info.csv: a header row, then per home the HouseInfo columns
 * followed by the ZillowExtraInfo columns) and the detail pages that MyChromeDriver saves.
 */
public class ZillowDetailPageParser {

	public static final String c_fsboType = "For Sale by Owner";
	public static final String c_taxIdKeyword = "Parcel #:";

	/**
	 * Fills both lists in step, index i of each describing the same home.
	 */
	public void getAllRecords(String path, List<HouseInfo> hInfoList, List<ZillowExtraInfo> zInfoList) {
		loadRecords(path, hInfoList, zInfoList, 0);
	}

	/**
	 * Only the homes that have both a latitude and a longitude.
	 */
	public void getGeoData(String path, List<HouseInfo> hInfoList, List<ZillowExtraInfo> zInfoList) {
		loadRecords(path, hInfoList, zInfoList, 1);
	}

	/**
	 * Only the homes whose record type is "For Sale by Owner".
	 */
	public void getFsboInfo(String path, List<HouseInfo> hInfoList, List<ZillowExtraInfo> zInfoList) {
		loadRecords(path, hInfoList, zInfoList, 2);
	}

	// filter: 0 all homes, 1 homes with geo data, 2 for-sale-by-owner homes
	void loadRecords(String path, List<HouseInfo> hInfoList, List<ZillowExtraInfo> zInfoList, int filter) {
		// CSVFormat.DEFAULT treats the header as an ordinary record, so the first record is
		// skipped by hand below. The file is read as UTF-8 and closed by try-with-resources.
		try (CSVParser parser = CSVParser.parse(new File(path), StandardCharsets.UTF_8, CSVFormat.DEFAULT)) {
			boolean headerSkipped = false;
			for (CSVRecord record : parser) {
				if (headerSkipped == false) {
					headerSkipped = true;
					continue;
				}
				HouseInfo hInfo = new HouseInfo();
				hInfo.loadRecord(record, 0);
				ZillowExtraInfo zInfo = new ZillowExtraInfo();
				// The extra columns start right after the last HouseInfo column, so adding a field
				// to m_houseInfoFields shifts where these are read.
				zInfo.loadRecord(record, HouseInfo.m_houseInfoFields.length);

				boolean keep = true;
				if (filter == 1) {
					keep = !zInfo.m_geoLat.isEmpty() && !zInfo.m_geoLng.isEmpty();
				} else if (filter == 2) {
					// This is an exact, case-sensitive match, so any other record type, including
					// an empty one, is dropped.
					keep = c_fsboType.compareTo(zInfo.m_type) == 0;
				}
				if (keep) {
					hInfoList.add(hInfo);
					zInfoList.add(zInfo);
				}
			}
		} catch (Exception e) {
			// Any failure, such as a missing file or a row too short for the loaders, ends the
			// read. Homes added before it stay in the lists, and the caller gets no signal.
			e.printStackTrace();
		}
	}

	/**
	 * The number that the saved detail page shows after "Parcel #:", or "" when it shows none.
	 */
	public String getTaxIdFromHtmlFile(File htmlFile, String recordFolderName) {
		try {
			// Searches the page's visible text as one whitespace-normalized string rather than its
			// markup.
			Document doc = Jsoup.parse(htmlFile, "UTF-8", "");
			String text = doc.text();
			int idx = text.indexOf(c_taxIdKeyword);
			if (idx >= 0) {
				// Takes the first whitespace-separated token after the keyword, so page text
				// "Parcel #: 12345 Zoning" gives "12345". If the keyword ends the text, the
				// remainder is empty and split yields one empty string. The method then falls
				// through to the message and returns "".
				String taxId = text.substring(idx + c_taxIdKeyword.length()).trim().split("\\s+")[0];
				if (!taxId.isEmpty()) {
					return taxId;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		System.out.println("No tax id found: " + recordFolderName);
		return "";
	}
}
