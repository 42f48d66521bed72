/*
 * Reads a CSV of parcel owners and, for each data row, builds a people-search URL from either the
 * owner's name or the street address. It then downloads that page into an HTML file named after
 * the row's first column. main runs a name pass and an address pass over two source lists, each
 * pass writing to its own subfolder. Each row uses fixed columns: 0 for the file-name key, 1 and 2
 * for last and first name, 5 for street, 6 for zip and 7 for city, and the state is always WA.
 * Pages already on disk are skipped, so a rerun fetches only what is missing.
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

public class FindPeople {
	public static void main(String[] args) {
		FindPeople record = new FindPeople();
		String sourceFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/01_Targets/05_People_Low_Selected.csv";
		String targetFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/05_People_Low/";
		record.searchPeople(sourceFile, targetFolder + "ByName/", Type_ByName);
		record.searchPeople(sourceFile, targetFolder + "ByAddress/", Type_ByAddress);
		
		sourceFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/01_Targets/05_People_High_Selected.csv";
		targetFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/05_People_High/";
		record.searchPeople(sourceFile, targetFolder + "ByName/", Type_ByName);
		record.searchPeople(sourceFile, targetFolder + "ByAddress/", Type_ByAddress);
	}

	public void searchPeople(String sourceFile, String targetFolder, int type){
		File fin = new File(sourceFile);
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fin)))) {
			String record = null;
			// idx is a first-line flag: the header line is dropped, and after that idx stays 0.
			int idx = 1;
			while((record = br.readLine()) != null){
				if(idx == 1){
					idx = 0;
					continue;
				}
				// A comma with any surrounding whitespace separates fields, so "123 , SMITH" gives
				// "123" and "SMITH"; a comma inside a field splits that field too and shifts the
				// later columns.
				String regex = "\\s*,\\s*";
				// Trailing empty fields are kept. A row with fewer than eight fields is skipped.
				String[] itemArr = record.split(regex, -1);
				if(itemArr.length < 8) continue;
				
				String APN = itemArr[0];
				String lastName = itemArr[1];
				String firstName = itemArr[2];
				String address = itemArr[5];
				// Only spaces are turned into '+' for the query string, e.g. "12 Main St" becomes
				// "12+Main+St"; no other character is encoded.
				address = address.replaceAll(" ", "+");
				String zipCode = itemArr[6];
				String city = itemArr[7];
				city = city.replaceAll(" ", "+");
				String state = "WA";
				
				
				// A fresh buffer is used for each row and starts from m_Url; if type matches
				// neither constant, the bare base URL is fetched.
				StringBuffer urlSB = new StringBuffer(m_Url);
				if(type == Type_ByAddress) searchByAddress(urlSB, address, zipCode, city, state);
				if(type == Type_ByName) searchByName(urlSB, firstName, lastName, zipCode, state);
				String destinationFile = targetFolder + APN + "_People.html";
				// The existence check runs before any request, so a page downloaded on an earlier
				// run is not requested again.
				if(false == isFileExist(destinationFile)){
					saveUrlPage(urlSB.toString(), destinationFile);
				}

			}
		} catch (Exception e) {
			// An error while reading the source file ends this pass; download errors are caught
			// inside saveUrlPage and do not stop the loop.
			e.printStackTrace();
		}
	}
	

	/*
	 * Appends /address?street=...&zip=...&state=... to the search URL
	 */
	public void searchByAddress(StringBuffer urlSB,
			String address, String zipCode,
			String city, String state){
		urlSB.append("/address?street=" + address);
		// A zip shorter than five characters (the length of "98052") is replaced by the city, e.g.
		// zip "" with city "Kent" gives "&zip=Kent".
		if(zipCode.length() < "98052".length()){
			urlSB.append("&zip=" + city);
		} else {
			urlSB.append("&zip=" + zipCode);
		}

		urlSB.append("&state=" + state);
	}
	
	/**
	 * Appends "?first=...&last=...&zip=...&state=..." directly to the base URL, with the names
	 * passed in unencoded.
	 */
	public void searchByName(StringBuffer urlSB,
			String firstName, String lastName,
			String zipCode, String state){
		urlSB.append("?first=" + firstName);
		urlSB.append("&last=" + lastName);
		// For a short zip the parameter is still sent, but left blank as "&zip=".
		if(zipCode.length() < "98052".length()){
			urlSB.append("&zip=");
		} else {
			urlSB.append("&zip=" + zipCode);
		}
		urlSB.append("&state=" + state);
	}

	
	
	/*
	 * Search method
	 */
	public static int Type_ByName = 1;
	/**
	 * searchPeople compares its type argument against these values; both are mutable statics, so
	 * reassigning one changes which branch matches.
	 */
	public static int Type_ByAddress = 2;
	
	
	public FindPeople(){}
	
	public String m_Url = "http://www.yellowpages.com/whitepages";
	

	
	
	
	

    /**
     * Returns true only for an existing regular file; a directory at that path counts as absent,
     * and an error is logged and treated as absent.
     */
    boolean isFileExist(String destinationFile){
    	try{
    	    File f = new File(destinationFile);
    	    if(f.exists() && !f.isDirectory()){
    	    	/* file already existed */
    	    	return true;
    	    }
    	} catch(Exception ex){
			System.out.println("Error to find: " + destinationFile);
			ex.printStackTrace();
    	}
    	
    	return false;
    }
    
    /**
     * Prints the URL instead of downloading it; it has the same signature as saveUrlPage, so it
     * can take that call's place in searchPeople for a dry run.
     */
    void saveUrlPageStub(String fileUrl, String destinationFile){
    	System.out.println(fileUrl);
    }

    void saveUrlPage(String fileUrl, String destinationFile){
		try {
        	/* check destination file exist or not */
    	    File f = new File(destinationFile);
    	    if(f.exists() && !f.isDirectory()){
    	    	/* file already existed */
    	    	return;
    	    }

    	    /* save file to destination file*/
			URL url = new URL(fileUrl);
	        // Both streams are closed on every way out. An IOException midway removes the partial
	        // file, so a later run fetches the page again.
	        try (InputStream is = url.openStream();
	        		OutputStream os = new FileOutputStream(destinationFile)) {
	        	// Only the first length bytes are written, because the last read can fill the
	        	// 2048-byte buffer only partly.
	        	byte[] b = new byte[2048];
	        	int length;
	        	while ((length = is.read(b)) != -1) {
	        		os.write(b, 0, length);
	        	}
	        } catch (IOException ex) {
	        	if (f.isFile()) f.delete();
	        	throw ex;
	        }
		} catch (IOException ex) {
			// Failures are logged and not rethrown, so searchPeople carries on with the next row.
			System.out.println("Error to download: " + fileUrl);
			ex.printStackTrace();
		}
    }
}
