/*
 * Holds one house's listing details (tax ID, address, size, and three schools with their ranks)
 * and moves them between CSV and fields. loadRecord fills the fields from a parsed Commons CSV
 * record. toCsvRow writes them back as quoted text, in the same fourteen-field order that
 * m_houseInfoFields names.
 */
package com.obnevio;

import org.apache.commons.csv.CSVRecord;

public class HouseInfo
{
	/**
	 * Column names in the order loadRecord reads and toCsvRow writes; keep all three in step when
	 * adding a field.
	 */
	public final static String []m_houseInfoFields = 
		{"TaxId", "Address", "City", "ZipCode", "Beds","Baths","LivingSpaceSize",
		"PSchool", "PSchoolRank", "MSchool", "MSchoolRank", "HSchool", "HSchoolRank", "County"};
	public String m_taxId="";
	public String m_address="";
	public String m_city="";
	public String m_zipCode="";
	public double m_beds=0;
	public double m_baths=0;
	public double m_livingSpaceSize=0;
	
	public String m_pSchool="";
	public int m_pSchoolRank=0;
	public String m_mSchool="";
	public int m_mSchoolRank=0;
	public String m_hSchool="";
	public int m_hSchoolRank=0;
	
	public String m_County="";	
	public final String c_separator_1st=",";
	
	public static void main(String args[]){
		
	}

	/**
	 * Square metres per square foot; 1000 sqft times this gives 92.90304 square metres.
	 */
	public static final double c_sqmtPerSqft = 0.09290304;
	public static double sqft2sqmt(double sqft){
		return sqft * c_sqmtPerSqft;
	}
	/**
	 * Reads fourteen consecutive columns starting at idx. idx is a local copy, so the caller's
	 * value does not move. The record needs at least idx+14 columns or CSVRecord.get throws.
	 */
	public void loadRecord(CSVRecord r, int idx){
		
		m_taxId=r.get(idx++);
		m_address=r.get(idx++);
		m_city=r.get(idx++);
		m_zipCode=r.get(idx++);
		m_beds=FormatConvert.str2Double(r.get(idx++));
		m_baths=FormatConvert.str2Double(r.get(idx++));
		m_livingSpaceSize=FormatConvert.str2Double(r.get(idx++));
		
		m_pSchool=r.get(idx++);
		m_pSchoolRank=FormatConvert.str2Int(r.get(idx++));
		m_mSchool=r.get(idx++);
		m_mSchoolRank=FormatConvert.str2Int(r.get(idx++));
		m_hSchool=r.get(idx++);
		m_hSchoolRank=FormatConvert.str2Int(r.get(idx++));
		
		m_County=r.get(idx++);		
	}
	
	/**
	 * Appends to sb without clearing it. Every value is wrapped in double quotes and followed by
	 * c_separator_1st, the last one too, so the row ends with a comma; doubles print in Java form,
	 * such as "3.0".
	 */
	public void toCsvRow(StringBuffer sb){
		sb.append("\"" + m_taxId + "\"" + c_separator_1st);
		sb.append("\"" + m_address + "\"" + c_separator_1st);
		sb.append("\"" + m_city + "\"" + c_separator_1st);
		sb.append("\"" + m_zipCode + "\"" + c_separator_1st);
		sb.append("\"" + m_beds + "\"" + c_separator_1st);
		sb.append("\"" + m_baths + "\"" + c_separator_1st);
		sb.append("\"" + m_livingSpaceSize + "\"" + c_separator_1st);
		
		sb.append("\"" + m_pSchool + "\"" + c_separator_1st);
		sb.append("\"" + m_pSchoolRank + "\"" + c_separator_1st);
		sb.append("\"" + m_mSchool + "\"" + c_separator_1st);
		sb.append("\"" + m_mSchoolRank + "\"" + c_separator_1st);
		sb.append("\"" + m_hSchool + "\"" + c_separator_1st);
		sb.append("\"" + m_hSchoolRank + "\"" + c_separator_1st);
		
		sb.append("\"" + m_County + "\"" + c_separator_1st);
	}
	
}
