/*
 * Downloads county assessor detail pages for lists of tax IDs. searchByTaxId reads comma-separated
 * IDs line by line, zero-pads each to the code length and skips m_InvalidAPN. It hands every other
 * ID to saveKingPropertyRecordPage, which stores the page in targetFolder unless a copy already
 * exists.
 */
package com.obnevio;

import com.obnevio.util.FileTool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class KingCountyRecord {
	public String m_kingDetailUrl="http://info.kingcounty.gov/Assessor/eRealProperty/Detail.aspx?ParcelNbr=";

	/**
	 * Length of a sample parcel code, which is 10; shorter IDs are zero-padded to it.
	 */
	public int m_propertyCodeLen = "4039700520".length();
	public String m_InvalidAPN="0000000000";
	
	public static void main(String args[]){
		KingCountyRecord record = new KingCountyRecord();
		
		String sourceFile = "HighMarkt_TaxId.txt";
		String targetFolder="d:/_D_DISK/50-SmallBusiness/10-DataSource/02_KingRecord_High/";
		
		sourceFile="LowMarkt_TaxId.txt";
		targetFolder="d:/_D_DISK/50-SmallBusiness/10-DataSource/02_KingRecord_Low/";
		
		// NWMLS 2015
		sourceFile="10_NWMLS_Expired/2015Expired_TaxId.txt";
		targetFolder="d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired/01_KingPropertyInfo/";
		
		record.searchByTaxId(sourceFile, targetFolder);
	}
	
	public void searchByTaxId(String sourceFile, String targetFolder){
		
		File fin = new File(sourceFile);
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fin)))) {
				
			String taxIds = null;
			int index=1;
			while ((taxIds = br.readLine()) != null) {
				// Splits on commas with any surrounding whitespace, so "123 , 456" yields "123"
				// and "456".
				String regex = "\\s*,\\s*";
				String[] taxIdArr=taxIds.split(regex);
				for (int i = 0; i < taxIdArr.length; i++) {
					String APN = taxIdArr[i];
					int apnLen = APN.length();
					
					// Left-pad short tax IDs with zeros
					int diff = m_propertyCodeLen - apnLen;
					if (diff > 0) {
						// Builds diff NUL chars and turns them into zeros: "123456" has diff 4 and
						// becomes "0000123456". IDs of 10 or more characters stay as they are.
						String repeated = new String(new char[diff]).replace("\0", "0"); 
						APN = repeated + APN;
					}
					
					if(APN.compareTo(m_InvalidAPN) == 0){
						// get rid of this APN
					}else{
						saveKingPropertyRecordPage(APN, targetFolder);
					}					
				}
				index++;
			}
				
		} catch (Exception e) {
			// Any exception, such as a missing source file, ends the whole scan and is only
			// printed.
			e.printStackTrace();
		}
		
		
	}
	
	public void saveKingPropertyRecordPage(String APN, String targetFolder){
		String fileUrl = m_kingDetailUrl + APN;
		String destinationFile=targetFolder + "/" + APN + ".html";
		// Existing files are not fetched again, so a rerun skips pages it already saved.
		if (!FileTool.isFileExist(destinationFile)) {
			// Downloads the page and stores to local disk
			FileTool.saveUrlPage(fileUrl, destinationFile);
		}
	}

}
