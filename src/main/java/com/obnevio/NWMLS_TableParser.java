/*
 * Turns saved HTML search-result pages into comma-separated text files, using jsoup to find table
 * rows by CSS class and taking one text cell per column class. Each static driver opens one
 * Writer, writes a header line, passes every file of each input folder to a per-file row parser,
 * then closes the writer, so header, records and close must run in that order on the same stream.
 * A separate path collects distinct ids across files into m_taxIdSet and writes them in fixed-size
 * comma groups. The per-file parsers print caught exceptions and go on to the next row or file.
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
import java.util.Iterator;
import java.util.Set;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class NWMLS_TableParser {

	/**
	 * Filled by parseAFile and read by saveTaxId; as a HashSet it keeps an id seen in several rows
	 * or files once, and iterates in no defined order.
	 */
	public Set<String> m_taxIdSet;
	/**
	 * Appended after every value, header fields included, so each output line ends with a trailing
	 * separator.
	 */
	public String m_seperator;
	public NWMLS_TableParser(){
		m_taxIdSet = new HashSet<String>();
		m_seperator = ",";
	}

	public static void main(String[] args) {
		ParsePropertyHistoryResults();
	}
	
	public static void parseRecentExpire(){
		String inFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired/";
		String outCsvFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired.csv";
		parsePropertyHistoryResults(new String[] {inFolder}, outCsvFile);
	}
	
	/**
	 * Each call builds its own parser and output file, so the two runs share no state.
	 */
	public static void ParsePropertyHistoryResults(){
		String inFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/data_High/";
		String outCsvFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/data_High.csv";
		parsePropertyHistoryResults(new String[] {inFolder}, outCsvFile);
		
		inFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/data_Low/";
		outCsvFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/data_Low.csv";
		parsePropertyHistoryResults(new String[] {inFolder}, outCsvFile);
	}
	
	public static void ParseGeneralSearchResults(){
		String[] folderList;
		String outFile;
		
		folderList = new String[] {"d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_High_small/"};
		outFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_High_small.csv";
		parseGeneralFiles(folderList, outFile);
		
		folderList = new String[] {"d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_Low_small/"};
		outFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_Low_small.csv";
		parseGeneralFiles(folderList, outFile);
		
		folderList = new String[] {"d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_High/"};
		outFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_High.csv";
		parseGeneralFiles(folderList, outFile);
		
		folderList = new String[] {"d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_Low/"};
		outFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_Low.csv";
		parseGeneralFiles(folderList, outFile);
		
		folderList = new String[] {	"d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_High/",
									"d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_High_small/"};
		outFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_High_All.csv";
		parseGeneralFiles(folderList, outFile);
		
		folderList = new String[] {	"d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_Low/",
									"d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_Low_small/"};
		outFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_Low_All.csv";
		parseGeneralFiles(folderList, outFile);
	}
	
	/**
	 * The header has twelve names and each record has twelve values from
	 * parseGeneralSearchResultFile; they are matched only by position, so changing one list means
	 * changing the other.
	 */
	public static void parseGeneralFiles(String[] inFolderList, String outCsvFile){
		NWMLS_TableParser parser = new NWMLS_TableParser();
		String[] fieldName = new String[]{
				"MLS",
				"Stat",
				"Type",
				"Address",
				"Area",
				"City",
				"List_Sell_Amount",
				"CDOM",
				"Bds",
				"Bths",
				"SF",
				"Stat_Date"};
		// Throws UncheckedIOException if the file cannot be opened.
		Writer out = parser.save2Csv_init(outCsvFile);
		
		// Example: the fields "MLS" and "Stat" give "MLS,Stat,"; the header ends with a separator,
		// like the records.
		String title = "";
		for(int i=0; i<fieldName.length; i++){
			title += fieldName[i]+parser.m_seperator;
		}
		parser.save2Csv_save(out, title);
		
		// With two folders, as in the _All runs, rows from both go into one file under one header,
		// and a row present in both folders is written twice.
		for(String folder : inFolderList){
			
			System.out.println("---- Parse started: " + folder);
				
				File dir = new File(folder);
				// listFiles returns null for a path that is not a readable directory, so each
				// folder must exist; its entries are handed over in listFiles order, which is not
				// guaranteed to be sorted.
				for(File file : dir.listFiles()){
					parser.parseGeneralSearchResultFile(file, out);
				}
			
			System.out.println("---- Done");
		}
		
		parser.save2Csv_close(out);
	}
	
	public static void  parsePropertyHistoryResults(String[] inFolderList, String outCsvFile){
		NWMLS_TableParser parser = new NWMLS_TableParser();
		String[] fieldName = new String[]{
				"APN",
				"MLS",
				"Change_Type",
				"Chg_Date",
				"Chg_Time",
				"Modified_By",
				"Previous_Value",
				"New_Value"};
		Writer out = parser.save2Csv_init(outCsvFile);
		
		String title = "";
		for(int i=0; i<fieldName.length; i++){
			title += fieldName[i]+parser.m_seperator;
		}
		parser.save2Csv_save(out, title);
		
		for(String folder : inFolderList){
			
			System.out.println("---- Parse started: " + folder);
				
				File dir = new File(folder);
				for(File file : dir.listFiles()){
					parser.parsePropertyHistorySearchResultFile(file, out);
				}
			
			System.out.println("---- Done");
		}
		
		parser.save2Csv_close(out);
		
	}
	
	public static void parseAllFiles(String inFolder, String outPropertyFile, int numInALine){
		
		NWMLS_TableParser parser = new NWMLS_TableParser();
	
		String folder = inFolder;
		System.out.println("---- Parse started: " + folder);
			
			File dir = new File(folder);
			for(File file : dir.listFiles()){
				String filePath = file.getName();
				
				// Takes the text between the last two underscores of the file name; for
				// "a_b_c.html", idx2 is 3, "a_b" gives idx1 1, and the result is "b". A name with
				// no underscore makes idx2 -1, and substring then throws
				// StringIndexOutOfBoundsException.
				int idx2 = filePath.lastIndexOf("_");
				int idx1 = filePath.substring(0, idx2).lastIndexOf("_");
				folder = filePath.substring(idx1+1, idx2);
			
				parser.parseAFile(file);
			}
		
		System.out.println("---- Parse end. Generate Output");
		
		parser.saveTaxId(outPropertyFile, numInALine);
		System.out.println("---- Done");
	}
	
	/**
	 * Writes only ids made entirely of digits, numInALine per line; with 3 and ids 11, 22, 33, 44
	 * the output is "11,22,33\n44," followed by the closing id. If numInALine is zero or negative,
	 * idx never equals it, so all ids go on one line.
	 */
	void saveTaxId(String outPropertyFile, int numInALine){
		
		try {
	 
			Writer out = new BufferedWriter(new OutputStreamWriter(
			    new FileOutputStream(outPropertyFile), "UTF-8"));
		 
			Iterator<String> it = m_taxIdSet.iterator();
			int idx = 0;
			while(it.hasNext()){
				String taxId = it.next();
				String regex = "[0-9]+";
				if(taxId.matches(regex)){
					out.write(taxId);
					idx++;
					if(idx == numInALine){
						idx = 0;
						out.write("\n");
					}else{
						out.write(",");
					}
				}
			}
			// Written after the loop in every case, so the file ends with this id whether the last
			// line follows a newline or a comma.
			String endingTaxId = "9269260360";
			out.write(endingTaxId);
			out.close();
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	
	}
	
	/**
	 * Opening the stream replaces any existing file at that path. Throws UncheckedIOException if
	 * the file cannot be opened.
	 */
	Writer save2Csv_init(String outCsvFile){
		Writer out = null;
		try {
			out = new BufferedWriter(new OutputStreamWriter(
			         new FileOutputStream(outCsvFile), "UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return out;
	}
	
	/**
	 * Closing flushes the BufferedWriter; without this call, buffered records would never reach
	 * the file. Errors are printed, not thrown.
	 */
	void save2Csv_close(Writer out){
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Write errors are printed here and not passed on, so callers carry on with the next line.
	 */
	void save2Csv_save(Writer out, String recordLine){
		try {
			out.write(recordLine);
			out.write("\n");
		
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Column cells are classes d84m4 through d84m11, eight in all, matching the eight header names
	 * by position; each value is the text of the cell's first descendant with class "field".
	 */
	void parsePropertyHistorySearchResultFile(File input, Writer out){
		String[] fieldIds = new String[8];
		// i runs from 4 to 11, so the offset of 4 fills indices 0 to 7.
		for(int i=4; i<=11; i++){
			fieldIds[i - 4] = "d84m"+i;
		}

		try {
            Document doc = Jsoup.parse(input, "UTF-8", "");

            String rowTableClassName = "d84m2";
       		// getElementsByClass returns Elements, which extends ArrayList<Element>, so this
       		// assignment compiles.
       		ArrayList<Element> list = doc.getElementsByClass(rowTableClassName);
       		for(int i=0; i<list.size(); i++){
       			Element row = list.get(i);
       			
       			// A row missing a cell makes get(0) throw; that row alone is skipped.
       			try {
       				StringBuffer recordLine = new StringBuffer();
       				for(int j=0; j<fieldIds.length; j++){
       					// When a row has several matching cells or "field" descendants, get(0)
       					// takes the first; text() gives the combined text of that element.
       					String value = row.getElementsByClass(fieldIds[j]).get(0).getElementsByClass("field").get(0).text();
       					int hasComma = value.indexOf(",");
       					// A value with a comma anywhere is quoted; double quotes inside a value are
       					// written as they are.
       					if(hasComma >= 0){
       						value = "\""+value+"\"";
       					}
       					recordLine.append(value + m_seperator);
       				}
       				save2Csv_save(out, recordLine.toString());
       			} catch(IndexOutOfBoundsException e){
       				e.printStackTrace();
       			}
       		}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Rows match any element whose class attribute contains "d9m0" as a substring, not only an
	 * exact class; the cells are d9m5 through d9m16, and each value comes from the first "d9m2"
	 * descendant.
	 */
	void parseGeneralSearchResultFile(File input, Writer out){
		String[] fieldIds = new String[12];
		for(int i=5; i<=16; i++){
			fieldIds[i - 5] = "d9m"+i;
		}

		try {
            Document doc = Jsoup.parse(input, "UTF-8", "");

            String rowTableClassName = "d9m0";
            /*
            d9m0 row0
			d9m0 row1
			d9m0 row2
            */
       		ArrayList<Element> list = doc.getElementsByAttributeValueContaining("class", rowTableClassName);
       		for(int i=0; i<list.size(); i++){
       			Element row = list.get(i);
       			
       			// A row missing a cell makes get(0) throw; that row alone is skipped.
       			try {
       				StringBuffer recordLine = new StringBuffer();
       				for(int j=0; j<fieldIds.length; j++){
       					String value = row.getElementsByClass(fieldIds[j]).get(0).getElementsByClass("d9m2").get(0).text();
       					int hasComma = value.indexOf(",");
       					// Same rule as the property-history parser: a value containing a comma is
       					// wrapped in double quotes.
       					if(hasComma >= 0){
       						value = "\""+value+"\"";
       					}
       					recordLine.append(value + m_seperator);
       				}
       				save2Csv_save(out, recordLine.toString());
       			} catch(IndexOutOfBoundsException e){
       				e.printStackTrace();
       			}
       		}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * A row must have all four cells, d84m4, d84m5, d84m7 and d84m11, or the whole row is skipped;
	 * only the d84m4 text goes into m_taxIdSet, and the digit check happens later in saveTaxId.
	 */
	void parseAFile(File input){
		try {
            Document doc = Jsoup.parse(input, "UTF-8", "");

            String rowTableClassName = "d84m2";
            /*
            d84m2 row0
			d84m2 row1
			d84m2 row2
            */
       		ArrayList<Element> list = doc.getElementsByClass(rowTableClassName);
       		for(int i=0; i<list.size(); i++){
       			Element row = list.get(i);
       			
       			//taxId d84m4
       			String TaxId_field = "d84m4";
       			//MLS#
    			String MLS_field = "d84m5";
    			//Chg Date
    			String ChgDate_field = "d84m7";
    			//Status
    			String Status_field = "d84m11";
       			
       			
       			// A row missing a cell makes get(0) throw; that row alone is skipped.
       			try {
       				String taxId = row.getElementsByClass(TaxId_field).get(0).getElementsByClass("field").get(0).text();
       				String mls = row.getElementsByClass(MLS_field).get(0).getElementsByClass("field").get(0).text();
       				String changeDate = row.getElementsByClass(ChgDate_field).get(0).getElementsByClass("field").get(0).text();
       				String status = row.getElementsByClass(Status_field).get(0).getElementsByClass("field").get(0).text();
       			
       				m_taxIdSet.add(taxId);
       			} catch(IndexOutOfBoundsException e){
       				e.printStackTrace();
       			}
       		}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Integer.parseInt throws NumberFormatException for a non-numeric code; leading zeros parse
	 * away, so "03190" maps like "3190", and any code without a case returns the default label.
	 */
	String getCityName(String cityCode){
		String cityName = "";
		
		int n = Integer.parseInt(cityCode);
		switch(n){
		case 2823:cityName = "Bellevue";break;
		case 2840:cityName = "Bothell";break;
		case 3004:cityName = "Issaquah";break;
		case 3015:cityName = "Kirkland";break;
		case 3076:cityName = "MercerIsland";break;
		case 3163:cityName = "Redmond";break;
		case 3184:cityName = "Sammamish";break;
		case 3190:cityName = "Seattle";break;
		default: cityName = "Not in System Yet";
		
		}
		
		return cityName;
	}

}
