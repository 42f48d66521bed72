/*
 * Turns saved people-search result pages into CSV rows, one folder at a time.
 * ParsePeopleSearchResults picks the input folders, output path and search type for each run.
 * parsePeopleResults opens one writer, writes a header, and hands each file in each folder to
 * parsePeopleSearchResultFile. That method writes its rows through save2Csv_save into the writer
 * shared by all files of the call, which is closed in a finally. Each row holds the tax id taken
 * from the file name, the name, the phone, the quoted address and the search type.
 */
package com.obnevio;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class ParseYellowPagePeopleInfo {
	public Set<String> m_taxIdSet = new HashSet<String>(); 
	public String m_seperator = ",";
	
	public static void main(String argv[]){
		ParsePeopleSearchResults();
	}

	public static void ParsePeopleSearchResults() {
		
		// With append set, rows from earlier runs stay in the output file and new rows follow
		// them.
		boolean APPEND_TO_FILE = true;
		
		String typeStr ="_High";
		String []folders = new String[] {"05_People"+typeStr+"/ByName/" };  
		String outPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/01_Targets/"
							+ "05_People"+typeStr+"_Selected_All.csv";
		
		folders = new String[] {"d:/_D_DISK/50-SmallBusiness/10-DataSource/05_People"+typeStr+"/ByAddress/" };  
		parsePeopleResults(folders, outPath, FindPeople.Type_ByAddress, APPEND_TO_FILE);

		typeStr ="_Low";
		folders = new String[] {"d:/_D_DISK/50-SmallBusiness/10-DataSource/05_People"+typeStr+"/ByName/" };   
		outPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/01_Targets/"
								+ "05_People"+typeStr+"_Selected_All.csv";
		// The _Low by-name and by-address folders both write to this same output path, the second
		// call appending after the first.
		parsePeopleResults(folders, outPath, FindPeople.Type_ByName, APPEND_TO_FILE);
		
		folders = new String[] {"d:/_D_DISK/50-SmallBusiness/10-DataSource/05_People"+typeStr+"/ByAddress/" };   
		parsePeopleResults(folders, outPath, FindPeople.Type_ByAddress, APPEND_TO_FILE);
		
	}
	
	public static void parsePeopleResults(String []folders, String outPath, int type, boolean append){
		ParseYellowPagePeopleInfo parser = new ParseYellowPagePeopleInfo();
  
		String fieldName[] = {"TaxId", "FullName",  "PhoneNumber", "FullAddress", "SearchBy"};
		Writer out = parser.save2Csv_init(outPath, append);
		
		String title = "";
		// Each field is followed by the separator, so the header ends with one:
		// TaxId,FullName,PhoneNumber,FullAddress,SearchBy,
		for(int i=0; i< fieldName.length; i++){
			title += fieldName[i] + parser.m_seperator;
		}
		parser.save2Csv_save(out, title);
		
		try {
			for(int i=0; i<folders.length; i++){
				String folder = folders[i];
				File dir = new File(folder);
				File[] fList = dir.listFiles();
				 
				for (File file : fList){
					parser.parsePeopleSearchResultFile(file, out, type);
				}
			}
		} finally {
			parser.save2Csv_close(out);
		}
	}
	
	/**
	 * Throws UncheckedIOException if the file cannot be opened.
	 */
	Writer save2Csv_init(String outPath, boolean append){		 
		Writer out = null;
		try {
			// The stream is UTF-8, and with append false an existing file is truncated.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outPath, append), "UTF-8"));
		} catch (IOException e) {// An error occurred while opening the file.
			throw new UncheckedIOException(e);
		}
		return out;
	}
	
	void save2Csv_close(Writer out){
		try {
			out.close();
		} catch (IOException e) { // An error occurred while closing the file.
			e.printStackTrace();
		}
	}
	
	void save2Csv_save(Writer out, String recordLine){
		try {					
			// Failures are printed and swallowed, so one bad write does not stop the run; every
			// record ends with a newline.
			out.write(recordLine);					
			out.write("\n");
		} catch (Exception ex){
			ex.printStackTrace();					
		}
	}
	
	void parsePeopleSearchResultFile(File input, Writer out, int type){
		try {
			Document doc = Jsoup.parse(input, "UTF-8", "");
			
			String fileName = input.getName();
			int idx = fileName.indexOf("_");	
			// The tax id is the file name up to its first underscore, e.g. 12345_a.html gives
			// 12345; with no underscore indexOf returns -1, substring throws, and the catch below
			// skips the file.
			String taxId = fileName.substring(0, idx);

			// These are reset for each entry, so an entry missing a field leaves it empty.
			String name = "";
			String address = "";
			String phone = "";
			String searchType = "ByName";
			if(type == FindPeople.Type_ByAddress){
				searchType = "ByAddress";
			}
			
			// A page with one or more phone-result elements yields one row per element, each field
			// taken from the first matching child element, and the method then returns without
			// writing the search row below.
			String findRecordClass = "phone-result";
			ArrayList<Element> list = doc.getElementsByClass( findRecordClass );  
			if(list.size() > 0){				
				for (int i = 0; i < list.size(); i++) {
					name = "";
					address = "";
					phone = "";
					
					String nameClass = "fullname";
					ArrayList<Element> valueList = list.get(i).getElementsByClass( nameClass );
					if(valueList.size() > 0){
						name = valueList.get(0).text();				
					}
					
					String addressClass = "address";
					valueList = list.get(i).getElementsByClass( addressClass );
					if(valueList.size() > 0){
						address = valueList.get(0).text();				
					}

					String phoneClass = "phone";
					valueList = list.get(i).getElementsByClass( phoneClass );
					if(valueList.size() > 0){
						phone = valueList.get(0).text();				
					}
					
					StringBuffer recordLine = new StringBuffer();
					recordLine.append(taxId + m_seperator);
					recordLine.append(name + m_seperator);
					recordLine.append(phone + m_seperator);
					// Only the address is wrapped in quotes, since it can hold commas; the other
					// fields are written as they are.
					recordLine.append("\"" + address + "\"" + m_seperator);
					recordLine.append(searchType);
					
					save2Csv_save(out, recordLine.toString());
				}
				return;
			}

			//Type: No find Record
			if(type == FindPeople.Type_ByName){
				String firstNameId = "first";
				String firstName = doc.getElementById(firstNameId).attr("value");
				
				String lastNameId = "last";
				String lastName = doc.getElementById(lastNameId).attr("value");

				String zipId = "zip";
				String zip = doc.getElementById(zipId).attr("value");
				
				name = firstName + " " + lastName;				
				address = zip;
			}
			
			if(type == FindPeople.Type_ByAddress){
				String streetId = "street";
				String street = doc.getElementById(streetId).attr("value");
				
				String zipId = "zip";
				String zip = doc.getElementById(zipId).attr("value");
				
				address = street + " " + zip;
			}
						
			StringBuffer recordLine = new StringBuffer();
			recordLine.append(taxId + m_seperator);
			recordLine.append(name + m_seperator);
			recordLine.append(phone + m_seperator);
			recordLine.append("\"" + address + "\"" + m_seperator);
			recordLine.append(searchType);
			
			save2Csv_save(out, recordLine.toString());

		} catch (Exception e) {
			// A failure on one file is printed and the caller goes on with the next file.
			e.printStackTrace();
		}		
	}
}
