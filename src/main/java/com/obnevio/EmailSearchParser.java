/*
 * Turns a folder of saved person-search result pages into one CSV file, one row per person record.
 * parseAllHTMLFiles writes a header row, passes every folder entry to parseEmailSearchHtmlFile and
 * closes the writer in finally. Each page gives a tax id from its file name and a record count
 * from its summary text, and its records are read by element id into an EmailSearchObj, whose
 * toCsvRow builds the line. List fields come from cutting a paragraph's outer HTML at its <br>
 * tags.
 */
package com.obnevio;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class EmailSearchParser {

	public String m_seperator = ",";
	/**
	 * Header columns in this order; parseAllHTMLFiles puts m_seperator after each one, so the
	 * header ends with a separator, e.g. "TaxId,NumberOfRecords,...,Education,".
	 */
	public String[] m_fieldIds = {"TaxId","NumberOfRecords", "Owner", "Age", "Addresses","Relatives", "Phones", "Emails", "Employment","Education"};
	
	/**
	 * Runs two passes with one parser, each writing its own CSV; FileOutputStream replaces an
	 * existing output file rather than appending.
	 */
	public static void main(String args[]) {
		EmailSearchParser parser = new EmailSearchParser();
		String folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired/emails/";
		String outPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired/04_Email_2015Expired.csv";
		
		folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/08_EmailSearch/High/";
		outPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired/04_Email_High.csv";
		parser.parseAllHTMLFiles(folder, outPath);
		
		folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/08_EmailSearch/Low/";
		outPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired/04_Email_Low.csv";
		parser.parseAllHTMLFiles(folder, outPath);
	}
	
	public void parseAllHTMLFiles(String folder, String outPath) {
		Writer out = save2Csv_init(outPath);
		String title = "";
		for (int i=0; i<m_fieldIds.length; i++) {
			title += m_fieldIds[i] + m_seperator;
		}
		save2Csv_save(out, title);
		
	    File dir = new File(folder);
	    // listFiles gives no set order, so row order follows the file system. It returns null when
	    // folder is not a directory, and then the loop throws after the header is written while
	    // finally still closes the writer.
	    File[] fList = dir.listFiles();
	    try {
	    	for (File file : fList){	    	
	    		parseEmailSearchHtmlFile(file, out);
	    	}
	    } finally {
	    	save2Csv_close(out);
	    }
	}
	
	// A single result or record counts as 1; otherwise the count is read from the summary text
	int extractNum(String summary) {
		// A match must start after index 0, so a summary beginning with the keyword falls through.
		// " Results " takes all text before it, e.g. "12 Results for X" gives 12. " records "
		// takes only the last word before it, e.g. "Found 5 records" gives 5, as does "5 records
		// found". Text that does not
		// parse gives 0 through str2Int.
		int idx = summary.indexOf(" Result ");
		if (idx > 0) {
			return 1;
		}
		idx = summary.indexOf(" record ");
		if (idx > 0) {
			return 1;
		}
		idx = summary.indexOf(" Results ");
		if (idx > 0) {
			String numStr = summary.substring(0, idx).trim();
			return str2Int(numStr);
		}
		
		idx = summary.indexOf(" records ");
		if (idx > 0) {
			String tmp = summary.substring(0, idx).trim();
			int idx1 = tmp.lastIndexOf(" ");
			String numStr = tmp.substring(idx1 + 1, tmp.length()).trim();
			return str2Int(numStr);
		}
		
		return 0;
	}
	
	/**
	 * Values returned by extractAge: -2 for a deceased record, which extractRecord rejects, and -1
	 * when the record has no <strong> element.
	 */
	public int c_Age_DECEASED = -2;
	public int c_Age_Invalid = -1;
	
	/**
	 * Reads the first <strong> element as the age: "Deceased" in any letter case gives
	 * c_Age_DECEASED, "47" gives 47, and other text gives 0 through str2Int.
	 */
	int extractAge(Element recordElem) {
		int age = c_Age_Invalid; 
		List<Element> ageElems = recordElem.getElementsByTag("strong");
		if (ageElems.size() > 0) {
			String ageStr = ageElems.get(0).text().trim();
			if (ageStr.toLowerCase().compareTo("deceased") == 0) {
				return c_Age_DECEASED;
			}
			age = str2Int(ageStr);
		}
		return age;
	}
	
	/**
	 * Returns -1 and leaves m_nameId unset when either element is missing; extractRecord ignores
	 * the result.
	 */
	int extractName(Element recordElem, EmailSearchObj emailSearch) {
		List<Element> idElems = recordElem.getElementsByClass("identity");
		if (idElems.size() > 0) {
			List<Element> nameElems = idElems.get(0).getElementsByTag("a");
			if (nameElems.size() > 0) {
				String nameStr = nameElems.get(0).text();
				if (nameStr != null) {
					nameStr = nameStr.trim();
					emailSearch.m_nameId = nameStr;
					return 0;
				}
			}
		}
		return -1;
	}
	
	int extractEmails(String html, List<String> infoArr) {
		return extract2LevelSeparate(html, infoArr);
	}
	
	int extractPhones(String html, List<String> infoArr) {
		return extract2LevelSeparate(html, infoArr);
	}
	
	int extract2LevelSeparate(String html,  List<String> infoArr) {
		String splitStr = "<br>";
		int idx1 = html.indexOf(splitStr);
		if (idx1 > 0) {
			int idx2 = html.lastIndexOf(splitStr);
			if (idx2 > 0 && idx2 > idx1 + splitStr.length()) {
				String addresses = html.substring(idx1 + splitStr.length(), idx2).trim();
				String[] addressArray = addresses.split(",");
				for (int i=0; i<addressArray.length; i++) {
					addressArray[i] = addressArray[i].trim();
					infoArr.add(addressArray[i]);
				}
				return 0;
			}
			
			if (idx2 > 0 && idx1 == idx2) {
				idx2 = html.indexOf("</p>");
				if (idx2 > idx1) {
					String addresses = html.substring(idx1 + splitStr.length(), idx2).trim();
					String[] addressArray = addresses.split(",");
					for (int i=0; i<addressArray.length; i++) {
						addressArray[i] = addressArray[i].trim();
						infoArr.add(addressArray[i]);
					}
					return 0;
				}
			}
		}
		return -1;
	}
	
	/**
	 * Like extract2LevelSeparate, but each <br>-separated line is one entry and spacer spans are
	 * removed; text after the last of several <br> is dropped. If substring throws, the HTML is
	 * printed and one empty entry is added; both paths return 0.
	 */
	int extractAddress(String html, List<String> infoArr) {
		String splitStr = "<br>";
		int idx1 = html.indexOf(splitStr);
		if (idx1 > 0) {
			int idx2 = html.lastIndexOf(splitStr);
			// With a single <br>, the entry runs from it to the end of the paragraph.
			if (idx2 == idx1) idx2 = html.indexOf("</p>");
			if (idx2 > 0) {
				try {
					String addresses = html.substring(idx1 + splitStr.length(), idx2).trim();
					String[] addressArray = addresses.split(splitStr);
					for (int i=0; i<addressArray.length; i++) {
						String noUseStr = "<span class=\"item-spacer\"></span>";
						addressArray[i] = addressArray[i].replaceAll(noUseStr, "");
						addressArray[i] = addressArray[i].trim();
						infoArr.add(addressArray[i]);
					}
					return 0;
				} catch (Exception ex) {
					System.out.println(html);
					ex.printStackTrace();
					infoArr.add("");
				}
				return 0;
			}
		}
		return -1;
	}
	
	/**
	 * Takes the trimmed text of each <li>'s first <span> as a case-insensitive label. "Addresses",
	 * "Employment" and "Education" go to extractAddress, and "Phone" and "Email" go to the comma
	 * splitter. Each gets the outer HTML of the first <p>, which starts with "<p" and so passes
	 * the idx1 > 0 check. A repeated label appends to the same list.
	 */
	int extractInfo(Element recordElem, EmailSearchObj emailSearch) {
		List<Element> liElems = recordElem.getElementsByTag("li");
		for (int i=0; i< liElems.size(); i++) {
			List<Element> attriNameElems = liElems.get(i).getElementsByTag("span");
			if (attriNameElems.size() > 0) {
				String nameStr = attriNameElems.get(0).text();
				
				if (nameStr!= null && nameStr.trim().toLowerCase().compareTo(("Addresses").toLowerCase()) == 0) {
					List<Element> contentElem = liElems.get(i).getElementsByTag("p");
					if (contentElem.size() > 0) {
						String addressHtml = contentElem.get(0).toString();
						extractAddress(addressHtml, emailSearch.m_addresses);
					}
				}
				
				if (nameStr!= null && nameStr.trim().toLowerCase().compareTo(("Relatives").toLowerCase()) == 0) {
					List<Element> contentElem = liElems.get(i).getElementsByTag("a");
					if (contentElem.size() > 0) {
						String[] relatives = new String[contentElem.size()];
						for (int j=0; j<relatives.length; j++) {
							relatives[j] = contentElem.get(j).text();
							emailSearch.m_relatives.add(relatives[j]);
						}
					}
				}
				
				if (nameStr!= null && nameStr.trim().toLowerCase().compareTo(("Phone").toLowerCase()) == 0) {
					List<Element> contentElem = liElems.get(i).getElementsByTag("p");
					if (contentElem.size() > 0) {
						String addressHtml = contentElem.get(0).toString();
						extractPhones(addressHtml, emailSearch.m_phones);
					}
				}
				
				if (nameStr!= null && nameStr.trim().toLowerCase().compareTo(("Email").toLowerCase()) == 0) {
					List<Element> contentElem = liElems.get(i).getElementsByTag("p");
					if (contentElem.size() > 0) {
						String addressHtml = contentElem.get(0).toString();
						extractEmails(addressHtml, emailSearch.m_emails);
					}
				}
				
				if (nameStr!= null && nameStr.trim().toLowerCase().compareTo(("Employment").toLowerCase()) == 0) {
					List<Element> contentElem = liElems.get(i).getElementsByTag("p");
					if (contentElem.size() > 0) {
						String addressHtml = contentElem.get(0).toString();
						extractAddress(addressHtml, emailSearch.m_employments);
					}
				}
				
				if (nameStr!= null && nameStr.trim().toLowerCase().compareTo(("Education").toLowerCase()) == 0) {
					List<Element> contentElem = liElems.get(i).getElementsByTag("p");
					if (contentElem.size() > 0) {
						String addressHtml = contentElem.get(0).toString();
						extractAddress(addressHtml, emailSearch.m_educations);
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Finds the record by id "item" + idx, so idx 0 reads "item0"; -1 for a missing or deceased
	 * record makes the caller stop reading the whole file.
	 */
	int extractRecord(Document doc, int idx, EmailSearchObj emailSearch) {
		Element recordElem = doc.getElementById("item" + idx);
		
		if (recordElem != null) {
			// Get age
			int age = extractAge(recordElem);
			if (age == c_Age_DECEASED) {
				return -1;
			}
			emailSearch.m_age = age;
			// Get name
			extractName(recordElem, emailSearch);
			
			// Get Info
			extractInfo(recordElem, emailSearch);
			
			return 0;
		}
		
		return -1;
	}

	/**
	 * Any parse failure, such as null, "1,234" or a value beyond int range, prints a stack trace
	 * and yields 0, so 0 can also mean unparsed.
	 */
	private int str2Int(String numStr) {
		try {
			return Integer.parseInt(numStr);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return 0;
	}

	void parseEmailSearchHtmlFile(File input, Writer out) {
		try {
			String fileNameStr = input.getName();
			// The tax id is the file name up to the first underscore, e.g. "53210_p1.html" gives
			// "53210"; with no underscore substring throws and the catch skips the file.
			String taxId = fileNameStr.substring(0, fileNameStr.indexOf("_"));
			Document doc = Jsoup.parse(input, "UTF-8", "");
			String summaryClass = "wraptocenter";
			List<Element> summaryElems = doc.getElementsByClass(summaryClass);
			// Every "wraptocenter" element counts as a summary, and for each one records item0 to
			// item(n-1) are read.
			for (int i=0; i<summaryElems.size(); i++) {
				String summary = summaryElems.get(i).text();
				int numRecords = extractNum(summary);
				
				 for (int j=0; j<numRecords; j++) {
					 EmailSearchObj emailSearch = new EmailSearchObj();
					 emailSearch.m_taxId  = taxId;
					 emailSearch.m_numRecords = numRecords;
					 int hasRecord = extractRecord(doc, j, emailSearch);
					 if (hasRecord == -1) {
						 // The first missing or deceased record ends the file, so later records
						 // and summaries are not written; rows already saved stay.
						 return ;
					 } else {
						 StringBuffer recordLine = new StringBuffer();
						 emailSearch.toCsvRow(recordLine);
						 save2Csv_save(out, recordLine.toString());
					 }
				 }
			}
		} catch (Exception e) {
			   e.printStackTrace();
		}
	}
	
	/**
	 * Output is UTF-8. Throws UncheckedIOException when the file cannot be opened.
	 */
	Writer save2Csv_init(String outPath) {
		Writer out = null; 
		
		try {
			 out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8"));			
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		
		return out;
	}
	
	/**
	 * Closing the BufferedWriter flushes buffered rows; a failure is printed, not rethrown.
	 */
	void save2Csv_close(Writer out) {
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each row ends with "\n" on every platform; a failed write is printed and the run goes on.
	 */
	void save2Csv_save(Writer out, String recordLine) {
		try {		
			out.write(recordLine);
			out.write("\n");
		} catch (Exception ex) {
			ex.printStackTrace();
		}	
	}
}
