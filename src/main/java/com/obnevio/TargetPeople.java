/*
 * Holds one person record of eleven string fields. loadRecord reads them from consecutive CSV
 * columns starting at a given index, and toCsvRow writes them back as a quoted, comma-terminated
 * fragment. The order in m_TargetPeopleFields, loadRecord and toCsvRow is the same, so all three
 * must change together.
 */
package com.obnevio;

import org.apache.commons.csv.CSVRecord;

/*
 * Used to import CSV file
 */
public class TargetPeople {

	/**
	 * Column names in the same index order that loadRecord reads and toCsvRow writes.
	 */
	public static final String[] m_TargetPeopleFields = { 
			"TaxId", "FamilyName", "GivenName", "MidName", "FamilyMemberName",
			"AddressShort", "ZipCode", "City", "Document_Date", "Price",
			"RecordType",
		};

	
	// Fields
	public String m_TaxId;
	public String m_FamilyName;
	public String m_GivenName;
	public String m_MidName;
	public String m_FamilyMemberName;
	public String m_AddressShort;
	public String m_ZipCode;
	public String m_City;
	public String m_Document_Date;
	public String m_Price;
	public String m_RecordType;

	public final String c_separator_1st = ",";
	
	/**
	 * Starting from empty strings makes toCsvRow on an unloaded object write "" instead of "null".
	 */
	public TargetPeople() {
		m_TaxId = "";
		m_FamilyName = "";
		m_GivenName = "";
		m_MidName = "";
		m_FamilyMemberName = "";
		m_AddressShort = "";
		m_ZipCode = "";
		m_City = "";
		m_Document_Date = "";
		m_Price = "";
		m_RecordType = "";
	}

	/**
	 * Reads eleven consecutive columns starting at idx, so the record needs at least idx+11 fields
	 * or record.get throws; idx 2, for example, reads columns 2 through 12.
	 */
	public void loadRecord(CSVRecord record, int idx) {
		m_TaxId = record.get(idx++);
		m_FamilyName = record.get(idx++);
		m_GivenName = record.get(idx++);
		m_MidName = record.get(idx++);
		m_FamilyMemberName = record.get(idx++);
		
		m_AddressShort = record.get(idx++);
		m_ZipCode = record.get(idx++);
		m_City = record.get(idx++);
		m_Document_Date = record.get(idx++);
		m_Price = record.get(idx++);
		
		m_RecordType = record.get(idx++);
	}
	
	/**
	 * Every field, the last one included, is wrapped in double quotes as-is and followed by a
	 * comma, so callers can append more columns after it.
	 */
	public void toCsvRow(StringBuffer sb) {
		sb.append("\"" + m_TaxId + "\"" + c_separator_1st); 
		sb.append("\"" + m_FamilyName + "\"" + c_separator_1st);
		sb.append("\"" + m_GivenName + "\"" + c_separator_1st); 
		sb.append("\"" + m_MidName + "\"" + c_separator_1st);
		sb.append("\"" + m_FamilyMemberName + "\"" + c_separator_1st); 
		
		sb.append("\"" + m_AddressShort + "\"" + c_separator_1st);
		sb.append("\"" + m_ZipCode + "\"" + c_separator_1st); 
		sb.append("\"" + m_City + "\"" + c_separator_1st);
		sb.append("\"" + m_Document_Date + "\"" + c_separator_1st); 
		sb.append("\"" + m_Price + "\"" + c_separator_1st);
		
		sb.append("\"" + m_RecordType + "\"" + c_separator_1st);
	}

	public static void main(String[] args) {

	}

}
