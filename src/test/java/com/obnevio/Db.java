/*
 * Seeds the homes table for database tests. connect opens a connection through ExportDbAsXml and
 * clears ushouseinfo, and home inserts one row with the caller's key fields and fixed size, school
 * and type values.
 */
package com.obnevio;

import java.sql.PreparedStatement;

/** Test data: homes in the houseinfo database that stubs/check sets up. */
public class Db {

	public static ExportDbAsXml connect() throws Exception {
		ExportDbAsXml tool = new ExportDbAsXml();
		tool.setupConnection();
		// Clearing first means each test sees only the homes it adds, so connect must come before
		// any home call.
		tool.m_stmt.executeUpdate("DELETE FROM ushouseinfo");
		return tool;
	}

	/** Adds a home with 3 beds, 2.5 baths, 2200 sqft and a picture. */
	public static void home(ExportDbAsXml tool, String apn, String address, String city, String zip, String county,
			double price, String recordType, int numImg) throws Exception {
		// Beds, baths, sqft, the three school ranks 9, 8 and 7, and the house type are fixed in
		// the SQL; the eleven placeholders are set below in column order.
		String sql = "INSERT INTO ushouseinfo (APN, Address, City, ZipCode, County, Beds, Baths, Sqft, PSchool, PSchoolRank,"
				+ " MSchool, MSchoolRank, HSchool, HSchoolRank, Price, HouseType, NumImg, RecordType)"
				+ " VALUES (?, ?, ?, ?, ?, 3, 2.5, 2200, ?, 9, ?, 8, ?, 7, ?, 'Single Family', ?, ?)";
		try (PreparedStatement ps = tool.m_conn.prepareStatement(sql)) {
			ps.setString(1, apn);
			ps.setString(2, address);
			ps.setString(3, city);
			ps.setString(4, zip);
			ps.setString(5, county);
			// School names follow the city, so Bellevue gives Bellevue Elementary, Bellevue Middle
			// and Bellevue High.
			ps.setString(6, city + " Elementary");
			ps.setString(7, city + " Middle");
			ps.setString(8, city + " High");
			ps.setDouble(9, price);
			ps.setInt(10, numImg);
			ps.setString(11, recordType);
			ps.executeUpdate();
		}
	}
}
