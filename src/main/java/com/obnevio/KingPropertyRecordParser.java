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

/**
 * Turns every saved county HTML page in a folder into CSV rows. Each sale in the page's sales
 * table gives one row, and a page without that table gives one placeholder row.
 */
public class KingPropertyRecordParser {

	public String m_seperator = ",";
	public String[] m_fieldIds = {"TaxId", "Type", "Owner", "AddressShort", "familyName", "givenName", "midName", "familyMemberName", "Address", "zipCode", "City", "Excise_Number", "Recording_Number", "Document_Date", "Sale_Price", "Seller_Name", "Buyer_Name", "Instrument", "Sale_Reason", "IsLatestRecord"};
	
	public static void main(String[] args) {

		KingPropertyRecordParser parser = new KingPropertyRecordParser();
		String folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/02_KingRecord_High/";
		String outPath = "02_KingRecord_High.csv";
		
		folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/02_KingRecord_Low/";
		outPath = "02_KingRecord_Low.csv";

		// Each assignment overrides the one before, so only this last folder and outPath pair is
		// used.
		folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired/01_KingPropertyInfo/";
		outPath = "10_NWMLS_Expired/02_KingRecord_2015Expired.csv";

		parser.parseAllHTMLFiles(folder, outPath);
	}
	
	public void parseAllHTMLFiles(String folder, String outPath){

		Writer out = save2Csv_init(outPath);

		//Handle titile first
		String title = "";
		// Every header name is followed by a comma. The order must match what addCommonColms and
		// the sale cells append.
		for (int i = 0; i < m_fieldIds.length; i++){
			title += m_fieldIds[i] + ",";
		}
		save2Csv_save(out, title);
		
		//Handle all HTML files one by one
		File dir = new File(folder);
		// listFiles returns null when the folder is missing or unreadable, so the folder must
		// exist. Every entry, subfolders included, is passed to the parser.
		File[] fList = dir.listFiles();
		for (File file : fList){
	        parseKingPropertyHtmlFile(file, out);
		}

		save2Csv_close(out);	
	}

	public String c_typeNormal = "Normal";
	public String c_typeNoSuchTaxId = "NoSuchTaxId";
	public String c_typeNoSellRecord = "NoSellRecord";
	public String c_typeDownloadFail = "DownloadFail";
	public String c_InvalidValue = "NA";
	
	//return values: first element is name, second element is address
	boolean extractNameAddr(Document doc, String[] output){

		String majorSummary = "kingcounty_gov_cphContent_DetailsViewParcel";
		Element sumTable = doc.getElementById(majorSummary);
		if (sumTable != null){
			String nameId = "";
			String addressId = "";

			ArrayList<Element> elems = sumTable.getElementsByTag("td");
			for (int i = 0; i < elems.size(); i++){
				String colValue = elems.get(i).text();
				if (i == 3){
					nameId = NameTool.replaceCommaWithBlank(colValue);
				}
				if (i == 5){
					addressId = NameTool.replaceCommaWithBlank(colValue);
				}
			}

			output[0] = nameId;
			output[1] = addressId;
			return true;
		}
		else{
			return false;
		}
	}
	
	/**
	 * The city (index 2) comes from the second parcel table only when the address parser returns
	 * fewer than 3 parts.
	 */
	void addCommonColms(StringBuffer recordLine, String taxId, String typeStr, String nameId, String addressId, Document doc){
		
		recordLine.append(taxId + m_seperator);
		recordLine.append(typeStr + m_seperator);
		recordLine.append(nameId + m_seperator);
		recordLine.append(addressId + m_seperator);
		
		String[] parsedName = {"", "", "", ""};
		NameTool.parseName(nameId, parsedName);
		for (int i = 0; i < NameTool.m_nameFields.length; i++){
			recordLine.append(parsedName[i] + m_seperator);
		}

		AddrTool addrTool = AddrTool.GetInstance();
		String[] addrPartArr = {"", "", ""};
		int numCol = addrTool.parseAddrZipStr(addressId, addrPartArr);		
		if (numCol < 3){
			addrPartArr[2] = getCityInfoFromCountyRecord(doc);
		}
		for (int i = 0; i < AddrTool.m_nameFields.length; i++){
			recordLine.append(addrPartArr[i] + m_seperator);
		}
	}

	/**
	 * Returns the second cell's text only when the table has more than two cells, otherwise "".
	 */
	String getCityInfoFromCountyRecord(Document doc){
		
		String cityTableId = "kingcounty_gov_cphContent_DetailsViewParcel2";
		Element table = doc.getElementById(cityTableId);
		if (table != null){
			ArrayList<Element> elems = table.getElementsByTag("td");
			if (elems.size() > 2){
				return elems.get(1).text();
			}
		}
		return "";
	}

	void parseKingPropertyHtmlFile(File input, Writer out){
		//TODO: replace comma with blank before adding it as one column!!!!!
		int numEntryPerRecord = 8;
		
		try {
			String fileNameStr = input.getName();

			// The tax id is the file name up to the first dot, e.g. "1234567890.html" gives
			// "1234567890". A name without a dot throws, and the file is skipped.
			String taxId = fileNameStr.substring(0, fileNameStr.indexOf("."));
			String typeStr = c_typeNormal;

			String nameId = c_InvalidValue;//maybe we cannot find m_nameFields information
			String addressId = c_InvalidValue;
			String[] output = {nameId, addressId};
			
			Document doc = Jsoup.parse(input, "UTF-8", "");

			// Check if there is table with tax Id is correct
			String rowTableId = "kingcounty_gov_cphContent_GridViewSales";
			Element table = doc.getElementById(rowTableId);
			// A message containing "no", but not "no sales", gives NoSuchTaxId. Another message
			// ("No Sales Recorded" among them) gives NoSellRecord, or
			// DownloadFail without a summary table. With no message element the type stays Normal
			// and name and address stay NA.
			if (table == null){
				//It is possible that there is only one key word like "(No Sales Recorded for #)" here.
				//Or Name and Address information
				//Or download failure!!
				String noFoundText = "no";
				String noFoundId = "kingcounty_gov_cphContent_LblMsg";
				Element noFoundElem = doc.getElementById(noFoundId);
				if (noFoundElem != null){
					String value = noFoundElem.text();
					if (value.toLowerCase().contains(noFoundText) && !value.toLowerCase().contains("no sales")){
						typeStr = c_typeNoSuchTaxId;
					}
					else{
						if (extractNameAddr(doc, output)){
							nameId = output[0];
							addressId = output[1];
							typeStr = c_typeNoSellRecord;
						}
						else{
							typeStr = c_typeDownloadFail;
						}
					}
				}

				StringBuffer recordLine = new StringBuffer();
				
				addCommonColms(recordLine, taxId, typeStr, nameId, addressId, doc);

				// The 8 sale columns stay empty except date (index 2) and price (index 3), which
				// keep the shape of real rows. IsLatestRecord is false.
				for (int i = 0; i < numEntryPerRecord; i++){
					String value = "";
					if (i == 2){
						value = "3000-01-01";//Normal far furture date
					}
					if (i == 3){
						value = "0";//No sale price
					}
					recordLine.append(value + m_seperator);
				}
				recordLine.append(false);

				save2Csv_save(out, recordLine.toString());
				return;
			}
			else{
				if (extractNameAddr(doc, output)){
					nameId = output[0];
					addressId = output[1];
				}
			}
			
			// Step 2: handle valid normal record style
			StringBuffer recordLine = new StringBuffer();
			addCommonColms(recordLine, taxId, typeStr, nameId, addressId, doc);

			int num = 0;
			boolean isLatestRecord = true;

			//Results to output: every numEntryPerRecord cells form one sale record
			ArrayList<Element> elems = table.getElementsByTag("td");
			for (int i = 0; i < elems.size(); i++){
				String value = elems.get(i).text();
				int hasComma = value.indexOf(",");
				if (hasComma > 0){
					value = "\"" + value + "\"";
				}
 
				// Quoting happens before conversion, so a value like $1,250,000 reaches the
				// converter already wrapped in quotes.
				if(num == 2){
					value = DateTool.us2Standard(value);
				}
				
				if (num == 3){
					value = DollarTool.dollarStr2NumStr(value);
				}

				recordLine.append(value + m_seperator);
				if (num == numEntryPerRecord - 1){
					recordLine.append(isLatestRecord);

					// Save recordLine to disk
					save2Csv_save(out, recordLine.toString());

					num = 0;
					isLatestRecord = false;
					recordLine = new StringBuffer();
					// Each following row starts again with the same common columns.
					addCommonColms(recordLine, taxId, typeStr, nameId, addressId, doc);
				}
				else{
					num++;
				}
			}

		}
		catch (Exception ex){
			ex.printStackTrace();
		}
	}

	//TODO: move to task 
	Writer save2Csv_init(String outPath){
		
		Writer out = null;
		try {
			// Opens the file as UTF-8. On failure UncheckedIOException is thrown.
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		
		return out;
	}

	void save2Csv_close(Writer out){
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	//TODO: move to task 
	void save2Csv_save(Writer out, String recordLine){
		try {
			// Each line ends with "\n". A write failure is printed and that line is dropped.
			out.write(recordLine);
			out.write("\n");
		}
		catch (Exception ex){
			ex.printStackTrace();			
		}
	}
	
}
