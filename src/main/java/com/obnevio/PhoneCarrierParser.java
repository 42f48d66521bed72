/*
 * Reads the saved carrier-lookup pages in one folder and writes one CSV line per page with phone
 * number, city, carrier and line type. parseAllHTMLFiles opens the output, writes a header from
 * m_fieldIds, and passes each file with the shared writer to parsePhoneNumberCarrierHtmlFile. That
 * method picks the fields out by position and writes the line through save2Csv_save. The phone
 * number comes from the file name, as PhoneCarrierSearch names the pages.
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

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class PhoneCarrierParser {
	public String m_seperator = ",";
	
	/**
	 * Header names, written in this order with a trailing separator; the parsed fields follow the
	 * same order.
	 */
	public String[] m_fieldIds = new String[] {"PhoneNumber", "City", "Carrier", "TelcoType"};
	
	public static void main(String argv[]){
		PhoneCarrierParser parser = new PhoneCarrierParser();
		
		String folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/07_PhoneCarrier/Selected/";
		String outPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/07_PhoneCarrier/PhoneNumberCarrier_Selected.csv";
		
		String pFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/11_FSBO/";
		folder = pFolder + "PhoneCarrier/";
		outPath = pFolder + "FSBO_PhoneNumberCarrier.csv";
		
		parser.parseAllHTMLFiles(folder, outPath);
		
	}
	
	public void parseAllHTMLFiles(String folder, String outPath){
		Writer out = save2Csv_init(outPath);
		String title = "";
		for(int i=0; i<m_fieldIds.length; i++){
			title += m_fieldIds[i] + m_seperator;
		}
		save2Csv_save(out, title);
		
		File dir = new File(folder);
		// Every entry of the folder is parsed; a page that fails or lacks the expected layout
		// writes no line.
		File[] fList = dir.listFiles();
		for (File file : fList){
			parsePhoneNumberCarrierHtmlFile(file, out);
		}
		save2Csv_close(out);
	}
	
	void parsePhoneNumberCarrierHtmlFile(File input, Writer out){
		try {
			String fileNameStr = input.getName();
			// The number is the file name up to its first dot, e.g. 425-555-0100.html gives
			// 425-555-0100; a name without a dot makes substring throw and the page is skipped.
			String phoneNumber = fileNameStr.substring(0, fileNameStr.indexOf("."));
			String city = "";
			String carrier = "";
			String carrierType = "";
			
			Document doc = Jsoup.parse(input, "UTF-8", "");
			ArrayList<Element> tables = doc.getElementsByTag("table");
			// Pages with fewer than two tables are taken as having no result and write nothing.
			if( tables.size() < 2 ){ 
				return;
			}
			
			Element resultTable = tables.get(1);
			if (resultTable == null){
				return;
			}
			
			ArrayList<Element> links = doc.getElementsByTag("a");
			// Fields are read by position: the fourth link is the city and the sixth the carrier,
			// so at least seven links are required.
			if (links.size() < 7){
				return;
			}
			
			Element cityElem = links.get(3); 
			if (cityElem != null){
				city = cityElem.text(); 
			}
			
			Element carrierElem = links.get(5);
			if (carrierElem != null){
				carrier = carrierElem.text();  
			}
			
			ArrayList<Element> tds = doc.getElementsByTag("td");
			// The line type is the eighth table cell; with fewer cells it stays empty, but the
			// rest of the line is still written.
			if(tds.size() >= 8){
				Element carrierTypeElem = tds.get(7);
				if (carrierTypeElem != null){
					carrierType = carrierTypeElem.text();  
				}				
			}
			
			StringBuffer recordLine = new StringBuffer();
			recordLine.append(phoneNumber + m_seperator);
			recordLine.append(city + m_seperator);
			recordLine.append(carrier + m_seperator);
			recordLine.append(carrierType);
			
			save2Csv_save(out, recordLine.toString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	Writer save2Csv_init(String outPath){		 
		Writer out = null;
		try {
			// With no append flag, FileOutputStream truncates an existing output file.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8"));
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
			out.write(recordLine);					
			out.write("\n");
		} catch (Exception ex){
			ex.printStackTrace();					
		}
	}
}
