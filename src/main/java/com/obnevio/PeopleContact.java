/*
 * Holds one people-contact record of eleven text fields and moves it between formats. loadRecord
 * fills the fields from consecutive CSV columns, toCsvRow writes them back as a quoted row, and
 * toXml writes one receiver element per email. m_peopleContactFields lists the columns in the
 * order both CSV methods use. formSqlQuery returns a fixed query over a PeopleContact table.
 */
package com.obnevio;

import org.apache.commons.csv.CSVRecord;

public class PeopleContact {
	/**
	 * The order here must match loadRecord and toCsvRow.
	 */
	public final static String []m_peopleContactFields = {"TaxId", "NumberOfRecords", "Owner",	"Age", "Addresses",
												 "Relatives", "Phones", "Emails", "Employment", "Education",
												 "RecordSource"
												};
	public String m_TaxId 			 = "";    
	public String m_NumberOfRecords = ""; 
	public String m_Owner 			 = "";    
	public String m_Age 			 = "";    
	public String m_Addresses 		 = "";
	public String m_Relatives 		 = "";  
	public String m_Phones 		 = "";
	public String m_Emails 		 = "";
	public String m_Employment 	 = "";
	public String m_Education 		 = "";
	public String m_RecordSource 	 = "";
	
	public final String c_separator_1st = ",";
	
	public static String formSqlQuery(){		
		// Keeps rows with more than one record, a non-empty tax id and an email other than 'NA'.
		// It drops rows whose email or employment contains any listed substring; LOWER makes that
		// match case-insensitive.
		String sqlTemplate =
							" SELECT *                                           " +
							" FROM PeopleContact                                 " +
							" WHERE NumberOfRecords > 1                          " +
							" AND TAXID != ''                                    " +
							" AND Emails != 'NA'                                 " +
							" AND LOWER(Emails) NOT LIKE '%wind%'                " +
							" AND LOWER(Emails) NOT LIKE '%skiilight%'           " +							
							" AND LOWER(Employment) NOT LIKE '%estate%'          " +
							" AND LOWER(Employment) NOT LIKE '%realtor%'         " +
							" AND LOWER(Employment) NOT LIKE '%broker%'          " +
							" AND LOWER(Employment) NOT LIKE '%realty%'          " +
							" AND LOWER(Employment) NOT LIKE '%wind%'            " +
							" AND LOWER(Employment) NOT LIKE '%property manag%'  " +
							" ;"
							;
		return sqlTemplate;
	}
	
	
	public void toXml(StringBuffer sb){ // 在这里可以定制 Xml的 recipient 的部分
		String emails[] = m_Emails.split(";");
		String nameParts[] = m_Owner.split(" ");
		for(int i=0; i<emails.length; i++){
			sb.append("<receiver>");
			sb.append("<toAddr>" + emails[i].trim() + "</toAddr>");
			sb.append("<toName>" + nameParts[0].trim() + "</toName>");
			sb.append("</receiver>"); 
		}
	}

	/**
	 * Reads eleven columns starting at idx, in field order; CSVRecord.get throws if the record has
	 * fewer.
	 */
	public void loadRecord(CSVRecord record, int idx) {
		m_TaxId 			 = record.get(idx++);
		m_NumberOfRecords 	 = record.get(idx++);
		m_Owner 			 = record.get(idx++);
		m_Age 				 = record.get(idx++);
		m_Addresses 		 = record.get(idx++);
		m_Relatives 		 = record.get(idx++);
		m_Phones 			= record.get(idx++);
		m_Emails 			 = record.get(idx++);
		m_Employment 		 = record.get(idx++);
		m_Education 		 = record.get(idx++);
		m_RecordSource 		 = record.get(idx++);
	}

	/**
	 * Every field, the last included, is quoted and followed by a comma, and no line end is added,
	 * so the caller ends the row.
	 */
	public void toCsvRow(StringBuffer sb) { 
			sb.append("\"" + m_TaxId + "\"" + c_separator_1st);
			sb.append("\"" + m_NumberOfRecords + "\"" + c_separator_1st);
			sb.append("\"" + m_Owner + "\"" + c_separator_1st);
			sb.append("\"" + m_Age + "\"" + c_separator_1st);
			sb.append("\"" + m_Addresses + "\"" + c_separator_1st);
			sb.append("\"" + m_Relatives + "\"" + c_separator_1st);
			sb.append("\"" + m_Phones + "\"" + c_separator_1st);
			sb.append("\"" + m_Emails + "\"" + c_separator_1st);
			sb.append("\"" + m_Employment + "\"" + c_separator_1st);
			sb.append("\"" + m_Education + "\"" + c_separator_1st);
			sb.append("\"" + m_RecordSource + "\"" + c_separator_1st); 
	}

	
	public static void main(String[] args){
		// do nothing
	}
}
