/*
 * Carries one zip code's city and five education shares between CSV files. loadRecord reads seven
 * columns in a fixed order, and header2CsvRow and toCsvRow write the same order back, with each
 * value in double quotes and the values joined by c_separator_1st.
 */
package com.obnevio;

import org.apache.commons.csv.CSVRecord;

/**
 * One zip code's shares of education levels. The field order here must match m_eduInfoFields,
 * loadRecord and toCsvRow, so change all four together.
 */
public class CommunityEduInfo {
	public static final String m_eduInfoFields [] = 
		new String []{"City",
		"ZipCode",
		"Bachelors",
		"College",
		"HighSchool",
		"LessThanHighSchool",
		"NoSchooling"};
	
	public String m_City = "";
	public String m_ZipCode = "";
	public double m_Bachelors = 0;
	public double m_College = 0;
	public double m_HighSchool = 0;
	public double m_LessThanHighSchool = 0;
	public double m_NoSchooling = 0;
	
	public final static String c_separator_1st = ",";

	/**
	 * Reads seven consecutive columns starting at idx. The increments change only this method's
	 * copy, so a caller reading more columns must add seven itself. A row shorter than idx + 7
	 * makes record.get throw.
	 */
	public void loadRecord(CSVRecord record, int idx) {
		m_City = record.get(idx++);
		m_ZipCode = record.get(idx++);
		m_Bachelors = FormatConvert.str2Double(record.get(idx++));
		m_College = FormatConvert.str2Double(record.get(idx++));
		m_HighSchool = FormatConvert.str2Double(record.get(idx++));
		m_LessThanHighSchool = FormatConvert.str2Double(record.get(idx++));
		m_NoSchooling = FormatConvert.str2Double(record.get(idx++));
	} // end of loadRecord()
	
	public static String header2CsvRow() {
		StringBuffer sb = new StringBuffer();
		// Every name except the last is followed by a comma, so the header has no trailing
		// separator: "City","ZipCode",...,"NoSchooling".
		for (int i = 0; i < m_eduInfoFields.length - 1; ++i) {
			sb.append("\"" + m_eduInfoFields[i] + "\"" + c_separator_1st);
		}
		sb.append("\"" + m_eduInfoFields[m_eduInfoFields.length - 1] + "\"");
		return sb.toString();
	} // end of header2CsvRow()
	
	/**
	 * Appends one row with no line end, which is left to the caller. Numbers go through Java's
	 * double-to-text conversion, so 0.52 is written as "0.52" and a whole 3 as "3.0", each inside
	 * quotes.
	 */
	public void toCsvRow(StringBuffer sb) {
		sb.append("\"" + m_City + "\"" + c_separator_1st);
		sb.append("\"" + m_ZipCode + "\"" + c_separator_1st);
		sb.append("\"" + m_Bachelors + "\"" + c_separator_1st);
		sb.append("\"" + m_College + "\"" + c_separator_1st);
		sb.append("\"" + m_HighSchool + "\"" + c_separator_1st);
		sb.append("\"" + m_LessThanHighSchool + "\"" + c_separator_1st);
		sb.append("\"" + m_NoSchooling + "\"");
	} // end of toCsvRow()
}
