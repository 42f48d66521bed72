/*
 * Holds the listing details for one home, loaded from sixteen consecutive CSV columns and written
 * back as a quoted comma-separated row in the order of m_zInfoFields. Numeric columns go through
 * FormatConvert on reading and use Java's default formatting on writing, so the doubles come back
 * with a decimal, for example 450000.0. getHouseTypeCN maps an English house-type label to a
 * Chinese one by position in two parallel arrays.
 */
package com.obnevio;

import org.apache.commons.csv.CSVRecord;

public class ZillowExtraInfo {

	/**
	 * Sixteen column names, in the same order that loadRecord reads and toCsvRow writes.
	 */
	public static final String[] m_zInfoFields = {
			"MLS", "ZillowHomeID", "RecordType", 
			"OwnerPhoneNumber", 
			
			"DaysOnZillow",
			"LastSoldDate", "LastSoldPrice", "CurrentPrice", "ZillowEstimatePrice",
			"Lot", "BuildIn", "GeoLat", "GeoLng",
			"HouseType",
			"NumImgs","RecordDate",

		};

	
	// Fields
	public String m_mLS;
	public String m_zillowHomeID;
	public String m_type;
	public String m_ownerPhoneNum;
	
	public int m_daysOnZillow;
	public String m_lastSoldDate;
	public double m_lastSoldPrice;
	public double m_currentPrice;
	public double m_zillowEstimatePrice;
	public double m_lotSize;
	public String m_buildYear;
	public String m_geoLat;
	public String m_geoLng;
	public String m_houseType;
	public int m_imgs;
	public String m_RecordDate;

	public final String c_separator_1st = ",";
	
	/**
	 * Empty strings and zeros stand for fields not yet loaded, so toCsvRow never prints "null".
	 */
	public ZillowExtraInfo() {
		m_mLS = "";
		m_zillowHomeID = "";
		m_type = "";
		m_ownerPhoneNum = "";
		
		m_daysOnZillow = 0;
		m_lastSoldDate = "";
		m_lastSoldPrice = 0.0;
		m_currentPrice = 0.0;
		m_zillowEstimatePrice = 0.0;
		m_lotSize = 0.0;
		m_buildYear= "";
		
		m_geoLat = "";
		m_geoLng = "";
		
		m_houseType = "";
		m_imgs = 0;
		m_RecordDate = "";
	}
	
	public static void main(String[] args) {

	}

	/**
	 * Index i of c_houseType pairs with index i of c_houseTypeCN, so the two arrays must keep the
	 * same length and order; Condo and Apartment share one Chinese label.
	 */
	public static final String[] c_houseType    = new String[] {"Townhouse",      "Multi Family",      "Condo", "Single Family",          "Apartment"};
	public static final String[] c_houseTypeCN  = new String[] {"联排别墅",        "多户",             "公寓",     "私家别墅",             "公寓"};
	/**
	 * Matches case-insensitively and exactly, so "condo" returns the label at index 2. An unknown
	 * type returns "", and a null type throws.
	 */
	public static String getHouseTypeCN(String type) {
		for (int i=0; i<c_houseType.length; i++) {
			if (c_houseType[i].toLowerCase().compareTo(type.toLowerCase()) == 0) {
				return c_houseTypeCN[i];
			}	
		}
		return "";
	}	

	/**
	 * Reads sixteen columns starting at idx, so the record needs at least idx+16 fields; idx 0,
	 * for example, reads columns 0 through 15.
	 */
	public void loadRecord(CSVRecord record, int idx) {
		m_mLS = record.get(idx++);
		m_zillowHomeID = record.get(idx++);
		m_type = record.get(idx++);
		m_ownerPhoneNum = record.get(idx++);
		
		m_daysOnZillow = FormatConvert.str2Int(record.get(idx++));
		m_lastSoldDate = record.get(idx++);
		m_lastSoldPrice = FormatConvert.str2Double(record.get(idx++));
		m_currentPrice = FormatConvert.str2Double(record.get(idx++));
		m_zillowEstimatePrice = FormatConvert.str2Double(record.get(idx++));
		m_lotSize = FormatConvert.str2Double(record.get(idx++));
		m_buildYear = record.get(idx++);
		
		m_geoLat = record.get(idx++);
		m_geoLng = record.get(idx++);
		
		m_houseType = record.get(idx++);
		m_imgs = FormatConvert.str2Int(record.get(idx++));
		m_RecordDate = record.get(idx++);
	}
	
	/**
	 * Unlike TargetPeople, this leaves no comma after the last field, so the row ends here.
	 */
	public void toCsvRow(StringBuffer sb) {
		sb.append("\"" + m_mLS + "\"" + c_separator_1st); 
		sb.append("\"" + m_zillowHomeID + "\"" + c_separator_1st); 
		sb.append("\"" + m_type + "\"" + c_separator_1st); 
		sb.append("\"" + m_ownerPhoneNum + "\"" + c_separator_1st);
		
		sb.append("\"" + m_daysOnZillow + "\"" + c_separator_1st); 
		sb.append("\"" + m_lastSoldDate + "\"" + c_separator_1st); 
		sb.append("\"" + m_lastSoldPrice + "\"" + c_separator_1st);
		
		sb.append("\"" + m_currentPrice + "\"" + c_separator_1st);
		sb.append("\"" + m_zillowEstimatePrice + "\"" + c_separator_1st);
		sb.append("\"" + m_lotSize + "\"" + c_separator_1st);
		sb.append("\"" + m_buildYear + "\"" + c_separator_1st);
		
		sb.append("\"" + m_geoLat + "\"" + c_separator_1st);
		sb.append("\"" + m_geoLng + "\"" + c_separator_1st);
		
		sb.append("\"" + m_houseType + "\"" + c_separator_1st);
		sb.append("\"" + m_imgs + "\"" + c_separator_1st);
		sb.append("\"" + m_RecordDate + "\"");

	}
}
