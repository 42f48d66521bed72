/*
 * Builds an in-memory table from a CSV that maps lowercase carrier names to two SMS gateway
 * suffixes. It then turns a phone number plus a carrier description into email-style SMS
 * addresses. The constructor fills the table through loadDb. findSmsGWs matches each key as a
 * substring of the carrier name and appends the digits of the number plus each non-empty suffix to
 * a caller-supplied list. printArray wraps each address in receiver tags, and main runs one lookup
 * end to end.
 */
package com.obnevio;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class SMSGateway {

	public CsvParser m_csvParser = new CsvParser();
	
	/**
	 * Keys are the lowercased first CSV column, and each value holds exactly two lowercased
	 * suffixes, which may be empty strings. A later row with the same carrier replaces the earlier
	 * one.
	 */
	public Map<String,ArrayList<String>> m_carrierSMSMap = new HashMap<String,ArrayList<String>>();
	
	public static void main(String[] args) {
		String csvFilePath;
		csvFilePath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/07_PhoneCarrier/Carrier_SmsGateway_Mapping.csv";
		
		// create obj
		SMSGateway sGW = new SMSGateway(csvFilePath);
		
		// call function
		String phoneNum = "555-555-0100";
		String carrierLongName = "NEW CINGULAR WIRELESS PCS";
	    
		List<String> smsEmails = new ArrayList<String> ();
	    boolean isFound = sGW.findSmsGWs(carrierLongName, phoneNum, smsEmails);
	    
	    // print
	    if (isFound) {
	    	sGW.printArray(smsEmails);
	    }
	}
	
	/**
	 * Prints one line per address, and the toName element is always left empty.
	 */
	public void printArray(List<String> arr) {
		for (int i=0; i<arr.size(); i++) {
			StringBuffer sb = new StringBuffer();
			sb.append("<receiver>");
			
			sb.append("<toAddr>");
			sb.append(arr.get(i));
			sb.append("</toAddr>");
			
			sb.append("<toName>");
			sb.append("</toName>");
			
			sb.append("</receiver>");
			System.out.println(sb.toString());
		}
	}
	
	/**
	 * Returns true at the first key found inside the carrier name, so when several keys match,
	 * HashMap iteration order decides which one wins. Returns false with the list untouched when
	 * no key matches. For example, a key such as "cingular" matches "new cingular wireless pcs".
	 */
	boolean findSmsGWs(String carrierLongName, String phoneNum, List<String> smsEmails) {
		
		// Lowercasing lines the input up with the lowercase keys from loadDb; a null carrier name
		// throws here.
		carrierLongName = carrierLongName.toLowerCase();
		
		// get key collection
		Set<String> keys = m_carrierSMSMap.keySet();
		String[] keyStrs = new String[keys.size()];
		keys.toArray(keyStrs);
		
		for (int i=0; i<keys.size(); i++) {
			String key = keyStrs[i];
			
			if (carrierLongName.contains(key)) {
				
				List<String> smsGWs = m_carrierSMSMap.get(key); 
				
				// Removes whitespace and hyphens, so "123-456-7890" becomes "1234567890" before a
				// suffix is appended.
				String phoneNum10Digital = phoneNum.replaceAll("[\\s-]", "");
				
				// scan SMS gws list
				for (int j=0; j<smsGWs.size(); j++) {
					
					String GW = smsGWs.get(j);
					// Blank suffix cells are skipped so that no address is just the bare number.
					if (GW.compareTo("") != 0) {
						smsEmails.add(phoneNum10Digital + GW);
					}
				}
				
				return true;
			}
		}

		return false;
	}
	
	/**
	 * Any failure to open or parse the file is printed and swallowed, leaving the map with
	 * whatever rows were read before it.
	 */
	void loadDb(String csvFilePath) {
		File inputFile = new File(csvFilePath);
		try (CSVParser inParser = CSVParser.parse(inputFile, StandardCharsets.UTF_8, CSVFormat.DEFAULT)) {

			// Read in first line and skip it
			boolean headerSkipped = false;
			int idx;
			String carrier;
			String smsGW1;
			String smsGW2;
			ArrayList<String> smsGWs;
			
			for (CSVRecord record : inParser) {

				// skip first row
				if (false == headerSkipped) {
					headerSkipped = true;
					continue;
				}
				int size = record.size();

				// insert rows
				idx = 0;
				// Rows with fewer than three fields are dropped, and any columns past the third
				// are ignored.
				if (size >= 3) {
					carrier = record.get(idx++).toLowerCase();
					smsGW1 = record.get(idx++).toLowerCase();
					smsGW2 = record.get(idx++).toLowerCase();
					
					smsGWs = new ArrayList<String>();
					smsGWs.add(smsGW1);
					smsGWs.add(smsGW2);
					
					m_carrierSMSMap.put(carrier, smsGWs);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads the table at once, so the object is ready for findSmsGWs; an unreadable path leaves
	 * the map empty and every lookup returns false.
	 */
	SMSGateway (String csvFilePath) {
		loadDb(csvFilePath);
	}
}
