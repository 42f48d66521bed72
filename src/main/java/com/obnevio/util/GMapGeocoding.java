/*
 * Downloads a static road map image for each house in a CSV database.
 * ZillowDetailPageParser.getGeoData fills the house and extra-info lists in step, each pair gives
 * coordinates and an address to formGMapUrl, and FileTool.saveUrlPage stores the image under a
 * folder named by the house's tax id. getGeoData here is a separate check that geocodes one fixed
 * address and prints the result.
 */
package com.obnevio.util;

import com.obnevio.HouseInfo;
import com.obnevio.ZillowDetailPageParser;
import com.obnevio.ZillowExtraInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.wicketstuff.gmap.api.GLatLng;
import org.wicketstuff.gmap.geocoder.Geocoder;

public class GMapGeocoding {
	// Static map URL parts placed around the center coordinates
	public static String m_StaticMapUrl_1 = "http://maps.googleapis.com/maps/api/staticmap?center=";
	public static String m_StaticMapUrl_3 = "&zoom=11&scale=false&size=600x250&maptype=roadmap&format=jpg&visual_refresh=true&markers=size:mid%7Ccolor:0xff0000%7Clabel:1%7C";


	public static void main(String[] args) {
		String commFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/www.househunt.example/";
		String outParentFolder = commFolder + "0/";
		String dBFilePath = commFolder + "../09_Zillow_Info.csv";	
		
		GMapGeocoding map = new GMapGeocoding();
		map.downloadStaticMap(dBFilePath, outParentFolder);
	}

	/*
	* @param   address  street address with words joined by '+'
	*/
	public static String formGMapUrl(String lat, String lng, String address){
		// For lat "47.6" and lng "-122.1" the URL reads ...center=47.6,+-122.1, then the zoom,
		// size and marker settings, and the address comes last as the marker location.
		StringBuffer sb = new StringBuffer(m_StaticMapUrl_1);
		sb.append(lat + ",+" + lng);
		sb.append(m_StaticMapUrl_3);
		sb.append(address);
		
		return sb.toString();
	}
	
	public void downloadStaticMap(String dBFilePath, String outParentFolder) {
		ZillowDetailPageParser zParser = new ZillowDetailPageParser();
		List<HouseInfo> hInfoList = new ArrayList<HouseInfo>();		
		List<ZillowExtraInfo> zInfoList= new ArrayList<ZillowExtraInfo>();
	    zParser.getGeoData(dBFilePath, hInfoList, zInfoList);
	    
	    for (int i = 0; i < hInfoList.size(); i++) {
	    	HouseInfo hInfo = hInfoList.get(i);
	    	// Both lists are read by the same index, so getGeoData must add to them in matching
	    	// order and in equal number.
	    	ZillowExtraInfo zInfo = zInfoList.get(i);
	    	
	    	String lat = zInfo.m_geoLat;
	    	String lng = zInfo.m_geoLng;
	    	String address = hInfo.m_address;
	    	address = address.replaceAll("-", "+"); // '+' separated words suit the map marker better than '-'
	    	String gMapUrl = formGMapUrl(lat, lng, address);
	    	
    		String taxId = hInfo.m_taxId;
            // Houses with an empty tax id are skipped, since the tax id names the output folder.
            if (taxId.compareTo("") != 0  ){
            	// skip files that already exist with a plausible size

        		String outputFile = outParentFolder + taxId + "/0/";
        		String fileName = "gMap.jpg";
        		outputFile += fileName;
        		// The download is always forced, because the keep-or-fetch choice is made by the
        		// size check below rather than by saveUrlPage.
        		boolean forceLoad = true;
        		long fSize = FileTool.getFileSize(outputFile);
        		boolean isExist = FileTool.isFileExist(outputFile);
            	// Files that exist with at least 1000 bytes are kept, while missing or smaller ones
            	// are fetched again with forceLoad.
            	if (isExist && fSize >= 1000)
            		continue;
            	
        		// A 500 ms pause after each download spaces out requests to the map service.
        		int waitTime = 500;
        		System.out.println(outputFile);
                FileTool.saveUrlPage(gMapUrl, outputFile, waitTime, forceLoad);
            }    	
	    }
	    
	}
	
	
	public static void getGeoData() {
		String addr = "123 Example Ave, Issaquah, WA 98027";
		Geocoder coder = new Geocoder();
		GLatLng result;
		try {
			result = coder.geocode(addr);
			System.out.println(result.getLat());
			System.out.println(result.getLng());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
