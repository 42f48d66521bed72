/*
 * Holds one person's tax id, record count, name id, age and six lists, such as addresses, phones
 * and emails, and writes them out as one CSV row. Unset text fields and empty lists appear as
 * "NA", and each list is packed into a single quoted cell with items separated by semicolons.
 */
package com.obnevio;

import java.util.ArrayList;
import java.util.List;

public class EmailSearchObj {
	/**
	 * Marker for a missing value. It is the default for the text fields and the output for an
	 * empty list.
	 */
	public final String c_InvalidValue = "NA";
	
	public final String c_separator_1st = ",";
	public final String c_separator_2nd = ";";
	
	public String m_taxId = c_InvalidValue;
	/**
	 * Starts at -1, and m_age starts at 0. Both are written as they stand when never set.
	 */
	public int m_numRecords = -1;
	public String m_nameId = c_InvalidValue;
	public int m_age = 0;
	
	public List<String> m_addresses = new ArrayList<String>();
	public List<String> m_relatives = new ArrayList<String>();
	public List<String> m_phones = new ArrayList<String>();
	public List<String> m_emails = new ArrayList<String>();
	public List<String> m_employments = new ArrayList<String>();
	public List<String> m_educations = new ArrayList<String>();
	
	public static void main(String[] args) {
	} // end of main()
	
	/**
	 * Returns NA for an empty list. Otherwise it joins the items with ";" inside one pair of
	 * quotes, so [a, b, c] gives "a;b;c" and a single item x gives "x". The last item is added
	 * after the loop, so there is no trailing semicolon.
	 */
	public String array2Row(List<String> strArray) {		
		if (strArray.size() == 0) {
			return c_InvalidValue;	
		}
		
		StringBuffer toUpdateSb = new StringBuffer("\"");		
		for (int i = 0; i < strArray.size() - 1; ++i) {
			toUpdateSb.append(strArray.get(i) + c_separator_2nd);
		}
		toUpdateSb.append(strArray.get(strArray.size() - 1) + "\"");	
		
		return toUpdateSb.toString();
	} // end of array2Row()
	
	/**
	 * Appends ten comma-separated fields with no line ending; the caller adds row breaks. A name
	 * with a comma is quoted.
	 */
	public void toCsvRow(StringBuffer toUpdateSb) {	
		toUpdateSb.append(m_taxId + c_separator_1st);
		toUpdateSb.append(m_numRecords + c_separator_1st);
		// Quotes the name only when it contains a comma, so "B, A" stays in one cell.
		toUpdateSb.append((m_nameId.contains(c_separator_1st) ? "\"" + m_nameId + "\"" : m_nameId) + c_separator_1st);
		toUpdateSb.append(m_age + c_separator_1st);
		
		toUpdateSb.append(array2Row(m_addresses) + c_separator_1st);
		toUpdateSb.append(array2Row(m_relatives) + c_separator_1st);
		toUpdateSb.append(array2Row(m_phones) + c_separator_1st);
		toUpdateSb.append(array2Row(m_emails) + c_separator_1st);
		toUpdateSb.append(array2Row(m_employments) + c_separator_1st);
		toUpdateSb.append(array2Row(m_educations));		
	} // end of toCsvRow()
} // end of EmailSearchObj
