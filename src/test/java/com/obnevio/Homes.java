/*
 * Builds a homes CSV in memory for tests. The constructor writes a header of the HouseInfo field
 * names followed by the ZillowExtraInfo names. Each add appends one home through the two classes'
 * own toCsvRow and returns this, so calls chain. write saves the buffer.
 */
package com.obnevio;

import java.nio.file.Files;
import java.nio.file.Path;

/** Test data: a homes table (09_Zillow_Info.csv) written the way HouseInfo and ZillowExtraInfo write rows. */
public class Homes {
	private final StringBuffer sb = new StringBuffer();
	/** The lot size of the homes added next. */
	public double lotSize = 9000;

	public Homes() {
		sb.append(String.join(",", HouseInfo.m_houseInfoFields)).append(',')
				.append(String.join(",", ZillowExtraInfo.m_zInfoFields)).append('\n');
	}

	/** Adds a home: tax id, address, city, zip, county, record type, price, lat, lng. */
	public Homes add(String taxId, String address, String city, String zip, String county, String type,
			double price, String lat, String lng) {
		// Fields not passed as arguments get fixed values, so every home has the same size,
		// schools and build year; lotSize is read here, so changing it affects only homes added
		// afterwards.
		HouseInfo h = new HouseInfo();
		h.m_taxId = taxId; h.m_address = address; h.m_city = city; h.m_zipCode = zip; h.m_County = county;
		h.m_beds = 3; h.m_baths = 2.5; h.m_livingSpaceSize = 2200;
		h.m_pSchool = "Cherry Crest Elementary"; h.m_pSchoolRank = 10;
		h.m_mSchool = "Chinook Middle"; h.m_mSchoolRank = 9;
		h.m_hSchool = "Bellevue High"; h.m_hSchoolRank = 8;
		ZillowExtraInfo z = new ZillowExtraInfo();
		z.m_type = type; z.m_currentPrice = price; z.m_geoLat = lat; z.m_geoLng = lng;
		z.m_lotSize = lotSize; z.m_buildYear = "1998"; z.m_houseType = "Single Family"; z.m_imgs = 3;
		// Both rows go into the same buffer back to back, giving the HouseInfo columns and then
		// the extra columns on one line, which is how ZillowDetailPageParser reads them.
		h.toCsvRow(sb);
		z.toCsvRow(sb);
		sb.append('\n');
		return this;
	}

	public Path write(Path file) throws Exception {
		// Creates missing parent folders so that a new path works.
		Files.createDirectories(file.getParent());
		return Files.writeString(file, sb.toString());
	}
}
