/*
 * Reads a CSV of property codes, turns each code into a detail-page URL and saves each page as an
 * HTML file named after the code. parseApnMlsCsvFile walks each data row, pads the code to the
 * standard length and hands the URL and target path to saveUrlPage. saveUrlPage skips files
 * already on disk, so a rerun fetches only what is missing. The paths and the base URL come from
 * the instance fields, and main runs the parser on one fixed input file.
 */
package com.obnevio;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class CsvParser {
	/**
	 * The padded code is appended directly to this base to form the page address.
	 */
	public String m_kingDetailUrl = "http://info.kingcounty.gov/Assessor/eRealProperty/Detail.aspx?ParcelNbr=";
	/**
	 * Must end with a slash, because the code plus ".html" is appended to it.
	 */
	public String m_kingDetailSavePath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/02_KingRecord/"; 	
	
	/**
	 * Standard code length, 10, taken from the length of a sample code.
	 */
	public int m_propertyCodeLen = "4039700520".length();
	/**
	 * Codes equal to this after padding get no download.
	 */
	public String m_InvalidAPN = "0000000000";
	
	  public static void main(String[] args) {
		  String inputFileName = "d:/_D_DISK/50-SmallBusiness/10-DataSource/01_Targets/Expired_HighMarket_APN.csv";
		  
		  CsvParser parser = new CsvParser();
		  parser.parseApnMlsCsvFile(inputFileName);
	  } // end of main()
	  
	  
	  /**
	   * Skips the first record as a header. Cells are read in pairs, a code followed by an
	   * address, so i moves two cells per pair.
	   */
	  public void parseApnMlsCsvFile(String inputFileName) {
		    File inputFile = new File(inputFileName);
		    try (CSVParser inParser = CSVParser.parse(inputFile, StandardCharsets.UTF_8, CSVFormat.DEFAULT)) {
		        boolean headSkipped = false;
		        
		        for (CSVRecord record : inParser) {
		          if (!headSkipped) {
		        	  // skip head
		        	  headSkipped = true;
		        	  continue;
		          }
		          
		          int size = record.size();
		          int i = 0;
		          
		          while (i < size) {
			          String APN = record.get(i++);
			          int apnLen = APN.length();
			          
			          // Shorter codes are left-padded with zeros, so "39700520" (8 chars) gets
			          // diff 2 and becomes "0039700520". Longer codes are kept as they are. An
			          // empty cell pads to all zeros and so matches m_InvalidAPN.
			          int diff = m_propertyCodeLen - apnLen;
			          if (diff > 0) {
			        	  // if the len of the code is less than we standard, padding it by '0'
			        	  String repeated = new String(new char[diff]).replace("\0", "0");
			        	  APN = repeated + APN;
			          }
			          
			          if (APN.compareTo(m_InvalidAPN) == 0) {
			        	  // Steps past the address cell as well, so the next pass starts on the
			        	  // next code.
			        	  ++i;			        	   
			        	  continue;
			          }
						 
			          String fileUrl = m_kingDetailUrl + APN;
			    	  String destinationFile = m_kingDetailSavePath + APN + ".html";
			    	  saveUrlPage(fileUrl, destinationFile);

					  // skip the address column, which a row may lack at its end
					  i++;
		          }
		        } // end of for
		    } // end of try()
		    catch (IOException e) {    
		    	// An I/O error ends the whole file, and later rows are not processed.
		    	e.printStackTrace();
		    }		    
	  } // end of parseApnMlsCsvFile()
	  
	  /**
	   * Returns true only for an existing path that is not a directory. Returns false for a
	   * directory or a missing file, and also returns false, after printing, if the check throws.
	   */
	  public boolean isFileExist(String destinationFile) {
		  try {
			  File f = new File(destinationFile);
			  if(f.exists() && !f.isDirectory()) {   
				  return true;
			  } else {
				  return false;
			  }
		  }
		  catch (Exception ex) {
			  System.out.println("Error to find: " + destinationFile);
			  ex.printStackTrace();
		  }

		return false;		
	  } // end of isFileExist()
	  
	  void saveUrlPage(String fileUrl, String destinationFile) {
		  try {
			  File f = new File(destinationFile);
			  // Returns early when the target already exists, so each page is fetched once across
			  // runs.
			  if(f.exists() && !f.isDirectory()) {   
				  return;
			  }
		
			  URL url = new URL(fileUrl);
			  // A download that fails midway leaves no file, so a rerun fetches it again.
			  try (InputStream is = url.openStream();
					  OutputStream os = new FileOutputStream(destinationFile)) {
		
				  // Copies in 2048-byte chunks until read returns -1 at the end of the stream.
				  byte[] b = new byte[2048];
				  int length;
		
				  while ((length = is.read(b)) != -1) {
					  os.write(b, 0, length);
				  }
			  } catch (IOException ex) {
				  // Removes the partial file and rethrows to the outer handler, which logs the
				  // URL, so this method never throws to its caller.
				  if (f.isFile()) f.delete();
				  throw ex;
			  }
		  } catch (IOException ex) {
			  System.out.println("Error to download: " + fileUrl);
			  ex.printStackTrace();
		  }
	  } // end of saveUrlPage()
	
} // end of CsvParser
