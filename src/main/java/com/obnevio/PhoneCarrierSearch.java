/*
 * Downloads one carrier-lookup page per phone number listed in a text file, saving each as the
 * number plus .html in the target folder. searchByPhoneNumber splits each line into its three
 * number parts and builds the query URL from m_url_Part1, the parts and m_url_Part3. It then calls
 * saveUrlPage unless isFileExist finds the page already saved, so a rerun fetches only the missing
 * ones.
 */
package com.obnevio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;

public class PhoneCarrierSearch {
	public String m_url_Part1 = "http://www.fonefinder.net/findome.php?";
	public String m_url_Part3 = "&usaquerytype=Search+by+Number&cityname=";

	public static void main(String argv[]){
		PhoneCarrierSearch record = new PhoneCarrierSearch();     
		
		String sourceFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/07_PhoneCarrier/PhoneNumberList.txt";
		String targetFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/07_PhoneCarrier/Selected/";
		
		String folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/11_FSBO/";
		sourceFile = folder + "FSBO_PhoneList-2016-01-27.txt";
		targetFolder = folder + "PhoneCarrier/";
		record.searchByPhoneNumber(sourceFile, targetFolder);
	}
	 
	public void searchByPhoneNumber(String sourceFile, String targetFolder){
		File fin = new File(sourceFile);
		// The reader uses the platform default charset.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fin)))) {
			String phoneNumber = null;
			while ((phoneNumber = br.readLine()) != null){
				String regex = "\\s*-\\s*";
				// The regex allows spaces around each hyphen, e.g. "425 - 555-0100" splits into
				// 425, 555 and 0100.
				String[] phonePartArr = phoneNumber.split(regex);
				int len = phonePartArr.length;
				// A line without exactly three parts, an empty line included, ends the whole run,
				// not just that line.
				if(len != 3){
					System.out.println("Error PhoneNumber: " + phoneNumber);
					return;
				}
				
				StringBuffer sb = new StringBuffer(m_url_Part1);
				String npa = phonePartArr[0];
				String nxx = phonePartArr[1];
				String thoublock = phonePartArr[2];
				sb.append("npa=" + npa);
				sb.append("&nxx=" + nxx);
				sb.append("&thoublock=" + thoublock);
				sb.append(m_url_Part3);
				
				// The file name uses the raw line, spaces included; PhoneCarrierParser reads that
				// name back as the number.
				String destinationFile = targetFolder + phoneNumber + ".html";
				if(!isFileExist(destinationFile)){
					saveUrlPage(sb.toString(), destinationFile);
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	boolean isFileExist(String destinationFile){
		try{		
			File f = new File(destinationFile);
			// Returns true only for an existing path that is not a directory, so a directory of
			// that name counts as missing.
			if(!(f.exists() && !f.isDirectory())) {
		    // No File
				return false;
			}
		} catch(Exception ex){
			System.out.println("Error to find: " + destinationFile);
			ex.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Copies the response in 2048-byte chunks. An I/O failure removes the partial file, prints the
	 * URL, and the caller moves on to the next number.
	 */
	void saveUrlPage(String fileUrl, String destinationFile){
		try{		
			File f = new File(destinationFile);
			// Checked again so the method, even when called directly, never overwrites a saved
			// page.
			if(!(f.exists() && !f.isDirectory())) {
		    // No File
		    URL url = new URL(fileUrl);
		    try (InputStream is = url.openStream();
		    		OutputStream os = new FileOutputStream(destinationFile)) {
		      byte[] b = new byte[2048];
		      int length;	 
		      while ((length = is.read(b)) != -1) {
		        os.write(b, 0, length);
		      }
		    } catch (IOException ex) {
		      if (f.isFile()) f.delete();
		      throw ex;
		    }
			}
		} catch(IOException ex){
			System.out.println("Error to download: " + fileUrl);
			ex.printStackTrace();
		}
	}
}
