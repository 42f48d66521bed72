/*
 * Prints the SMS gateway email addresses found for each seller phone number and its carrier. The
 * constructor first builds m_sGW from the carrier mapping file, then reads the phone/carrier CSV
 * into two parallel lists. getFsboEmails walks both lists by index, passes each carrier and number
 * to m_sGW.findSmsGWs, and prints the addresses collected when that call reports a match. The
 * lists stay the same length because loading always adds to both together.
 */
package com.obnevio;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class GetFsboEmails {

	
	public SMSGateway m_sGW = null;
	
	/**
	 * Entry i of m_phoneNum and entry i of m_phoneCarriers come from the same CSV row.
	 */
	public List<String> m_phoneNum;
	public List<String> m_phoneCarriers;
	
	public static void main(String[] args) {
		String csvFilePath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/07_PhoneCarrier/Carrier_SmsGateway_Mapping.csv";
		String fsboInfoPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/11_FSBO/FSBO_PhoneNumberCarrier.csv";
		GetFsboEmails tool = new GetFsboEmails(csvFilePath, fsboInfoPath);
		tool.getFsboEmails();
	}

	public void getFsboEmails(){
		for(int i = 0; i < m_phoneNum.size(); ++i){
			String phoneNum = m_phoneNum.get(i);
			// A blank phone number is skipped, but its row still uses up an index, so the two
			// lists stay aligned.
			if(0 != phoneNum.compareTo("")){
				String carrierLongName = m_phoneCarriers.get(i);
				List<String> smsEmails = new ArrayList<String>();
				boolean isFound = m_sGW.findSmsGWs(carrierLongName, phoneNum, smsEmails);
				if(isFound){
					m_sGW.printArray(smsEmails);
				}
			}
		}
	}
	
	/**
	 * Loads phone numbers and carriers; columns are phone number, APN, carrier, ...
	 * The first row is a header and is skipped.
	 */
	void loadFsboPhoneCarrierInfo(String csvFilePath){
		File inputFile = new File(csvFilePath);
		try (CSVParser inParser = CSVParser.parse(inputFile, StandardCharsets.UTF_8, CSVFormat.DEFAULT)) {
			boolean headerSkipped = false;
			for (CSVRecord record : inParser) {
				if(false == headerSkipped){
					headerSkipped = true;
					continue;
				}
				/* parse phone/carrier row */
				int size = record.size();
				int idx = 0;
				
				if(size >= 4) {
					// Values are lowercased; the second column is read only to step past it to the
					// carrier, and rows with fewer than four fields are skipped.
					String phoneNum = record.get(idx++).toLowerCase();
					String apn = record.get(idx++).toLowerCase();
					String carrier = record.get(idx++).toLowerCase();
					m_phoneNum.add(phoneNum);
					m_phoneCarriers.add(carrier);
				}
			}

		} catch(Exception ex){
			// A parse error stops loading, and the rows read before it stay in the lists.
			ex.printStackTrace();
		}
	}
	
	/**
	 * Constructor
	 */
	GetFsboEmails(String csvFilePath, String fsboInfoPath) {
		// The lists must exist before loadFsboPhoneCarrierInfo adds to them; loading first would
		// throw inside it, and the error would be caught and leave no rows.
		m_sGW = new SMSGateway(csvFilePath);
		m_phoneNum = new ArrayList<String>();
		m_phoneCarriers = new ArrayList<String>();
		loadFsboPhoneCarrierInfo(fsboInfoPath);
	}

}
