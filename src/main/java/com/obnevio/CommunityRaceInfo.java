/*
 * Holds one community's city, zip code, eight population counts by race or ethnicity and one
 * income figure, and moves them between a CSV record and a quoted CSV row. m_raceInfoFields sets
 * the column order that loadRecord reads and that header2CsvRow and toCsvRow write, so the three
 * must change together.
 */
package com.obnevio;

import org.apache.commons.csv.CSVRecord;

public class CommunityRaceInfo {
	/**
	 * Eleven column names. header2CsvRow writes them in this order, which matches the field order
	 * in loadRecord and toCsvRow.
	 */
	public static final String m_raceInfoFields [] = 
		new String []{"City",
		"ZipCode",
		"White",
		"Black",
		"AmericanIndian",
		"Asian",
		"NativeHawaiian",
		"OtherRace",
		"TwoOrMoreRaces",
		"HispanicOrLatino",
		"AverageAdjustedGrossIncome"};
	
	public String m_City = "";
	public String m_ZipCode = "";
	public double m_White = 0;
	public double m_Black = 0;
	public double m_AmericanIndian = 0;
	public double m_Asian = 0;
	public double m_NativeHawaiian = 0;
	public double m_OtherRace = 0;
	public double m_TwoOrMoreRaces = 0;
	public double m_HispanicOrLatino = 0;
	public double m_AAGI = 0;
	
	public final static String c_separator_1st = ",";
	public static final double c_stateIncome = 69533;

	public static void main(String[] args) {
	} // end of main()
	
	/**
	 * Adds the eight group counts and leaves the income field m_AAGI out. A fresh object sums to
	 * 0.
	 */
	public double totalPopulation() {
		return m_White + m_Black + m_AmericanIndian + m_Asian + m_NativeHawaiian + m_OtherRace + m_TwoOrMoreRaces + m_HispanicOrLatino;
	} // end of totalPopulation()
	
	/**
	 * Reads eleven consecutive columns starting at idx. idx is a local copy, so the caller's index
	 * does not move. A record with fewer than idx + 11 columns makes record.get throw. The numeric
	 * columns go through FormatConvert.str2Double.
	 */
	public void loadRecord(CSVRecord record, int idx) {
		m_City = record.get(idx++);
		m_ZipCode = record.get(idx++);
		m_White = FormatConvert.str2Double(record.get(idx++));
		m_Black = FormatConvert.str2Double(record.get(idx++));
		m_AmericanIndian = FormatConvert.str2Double(record.get(idx++));
		m_Asian = FormatConvert.str2Double(record.get(idx++));
		m_NativeHawaiian = FormatConvert.str2Double(record.get(idx++));
		m_OtherRace = FormatConvert.str2Double(record.get(idx++));
		m_TwoOrMoreRaces = FormatConvert.str2Double(record.get(idx++));
		m_HispanicOrLatino = FormatConvert.str2Double(record.get(idx++));
		m_AAGI = FormatConvert.str2Double(record.get(idx++));
	} // end of loadRecord()
	
	/**
	 * Quotes each name and joins the names with commas. The last name is added after the loop, so
	 * there is no trailing separator, giving "City","ZipCode",...,"AverageAdjustedGrossIncome".
	 */
	public static String header2CsvRow() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < m_raceInfoFields.length - 1; ++i) {
			sb.append("\"" + m_raceInfoFields[i] + "\"" + c_separator_1st);
		}
		sb.append("\"" + m_raceInfoFields[m_raceInfoFields.length - 1] + "\"");
		return sb.toString();
	} // end of header2CsvRow()
	
	/**
	 * Appends one quoted row with no line ending. Doubles use Java's default text, so a count of
	 * 1200 is written as "1200.0".
	 */
	public void toCsvRow(StringBuffer sb) {
		sb.append("\"" + m_City + "\"" + c_separator_1st);
		sb.append("\"" + m_ZipCode + "\"" + c_separator_1st);
		sb.append("\"" + m_White + "\"" + c_separator_1st);
		sb.append("\"" + m_Black + "\"" + c_separator_1st);
		sb.append("\"" + m_AmericanIndian + "\"" + c_separator_1st);
		sb.append("\"" + m_Asian + "\"" + c_separator_1st);
		sb.append("\"" + m_NativeHawaiian + "\"" + c_separator_1st);
		sb.append("\"" + m_OtherRace + "\"" + c_separator_1st);
		sb.append("\"" + m_TwoOrMoreRaces + "\"" + c_separator_1st);
		sb.append("\"" + m_HispanicOrLatino + "\"" + c_separator_1st);
		sb.append("\"" + m_AAGI + "\"");
	} // end of toCsvRow()
}
