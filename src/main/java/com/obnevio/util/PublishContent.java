/*
 * Reads listing records from a CSV through ZillowDetailPageParser.getAllRecords, which fills two
 * parallel lists of HouseInfo and ZillowExtraInfo, and then works on a folder tree keyed by each
 * record's tax id. findMissingFrontPage creates a 202x136 front-page image at <taxId>/0/2/0.jpg
 * from the first large image at <taxId>/0/1/0.jpg when the front page is absent. deploy copies
 * each record's image and html folders into release folders. downloadGMapByBrowser runs a Chrome
 * session that saves map images named by tax id. main runs only the front-page pass.
 */
package com.obnevio.util;

import com.obnevio.HouseInfo;
import com.obnevio.MyChromeDriverWrapper;
import com.obnevio.ZillowDetailPageParser;
import com.obnevio.ZillowExtraInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.RemoteWebDriver;

public class PublishContent {
	
	/**
	 * Both fields are assigned only by downloadGMapByBrowser, where m_driver is the driver held by
	 * the wrapper.
	 */
	public RemoteWebDriver m_driver;
	public MyChromeDriverWrapper m_browser;
	
    public static void main(String[] args) {
        String commFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/www.listings.example/";

        //the XXXX_Info.csv
		String dBFilePath =  "d:/_D_DISK/50-SmallBusiness/10-DataSource/09_Zillow_Info.csv";

    	//the collected image folder
    	String imgInParentFolder  = commFolder + "0/";
    	String imgReleaseFolder  = commFolder + "100/";
    	
    	//the html folder
    	String htmlInParentFolder  = commFolder + "0/";
    	String htmlReleaseFolder  = commFolder + "1/";
    	
    	
    	PublishContent tool = new PublishContent();
    	tool.findMissingFrontPage(dBFilePath, imgInParentFolder);
    }

    public void findMissingFrontPage(   String dBFilePath,
    									 String imgInParentFolder){

                ZillowDetailPageParser zParser = new ZillowDetailPageParser();
                List<HouseInfo> hInfoList = new ArrayList<HouseInfo>();
                List<ZillowExtraInfo> zInfoList = new ArrayList<ZillowExtraInfo>();
                 
                //1. parse Zillow_Info.csv
             	zParser.getAllRecords(dBFilePath, hInfoList, zInfoList);
             	
             	//2. create the missing front page images from the first large image
             	for (int i = 0; i < hInfoList.size(); i++) {

                    HouseInfo hInfo = hInfoList.get(i);
                    ZillowExtraInfo zInfo = zInfoList.get(i);
                    String taxId = hInfo.m_taxId;
                    
                    // Tax id "0011510440" gives imgInParentFolder + "0011510440/0/2/0.jpg".
                    // Subfolder 2 holds front pages and subfolder 1 holds large images, the same
                    // layout TransformImg.zillowImgTransform writes.
                    String targetFrontPageFile = imgInParentFolder + taxId + "/0/2/0.jpg";
                    // Existing front pages are left as they are, so a rerun only fills gaps; the
                    // address is printed to log each one that gets created.
                    if (!FileTool.isFileExist(targetFrontPageFile)){
                        System.out.println(hInfo.m_address);
                    	
                    	int frontImgWidth = 202;
                    	int frontImgHeight = 136;
                    	// forceResize stretches the source to exactly 202x136 whatever its aspect
                    	// ratio; if the large image is missing, resizeImg catches the failure and
                    	// the loop goes on.
                    	boolean forceResize = true;
                    	String sourceImg = imgInParentFolder + taxId + "/0/1/0.jpg";
                    	File selectedFile = new File(sourceImg);
                        TransformImg.resizeImg(selectedFile, 
                        		targetFrontPageFile, 
        						frontImgWidth, 
        						frontImgHeight, 
        						forceResize);
                    }
                    
                    
                } // end for   
    }

    //download the gMap image by browser, and save it into 13_gMap folder
    public void downloadGMapByBrowser(){
    	// Each call opens a new Chrome session and quits it at the end. On the page, each img tag
    	// carries the tax id in alt and the map image in src.
    	m_browser = new MyChromeDriverWrapper();
    	// teardown in the finally block closes the session even when a page load or a download
    	// throws.
    	m_driver = m_browser.m_driver;
    	String generalSearchUrl = "http://www.listings.example/00_test/missingGmap.html";

    	try {
    		m_driver.get(generalSearchUrl);
    	
    		List<WebElement> imgs = m_driver.findElementsByTagName("img");
    	
    		for (int i = 0; i < imgs.size(); i++) {
    			WebElement elem = imgs.get(i);
    			String taxId = elem.getAttribute("alt");
    			String imgUrl = elem.getAttribute("src");
    			// The path is relative to the working directory: an alt of "0011510440" is saved
    			// as 13_gMap/saveRemote/0011510440.jpg.
    			String destinationFile = "13_gMap/saveRemote/" + taxId + ".jpg";
				FileTool.saveUrlPage(imgUrl, destinationFile);
    		}
    	} finally {
    		m_browser.teardown();
    	}
    }
    
    public void deploy(String dBFilePath, 
			            		String imgInParentFolder, 
			            		String htmlInParentFolder, 
			            		String imgReleaseFolder, 
			            		String htmlReleaseFolder) {

           ZillowDetailPageParser zParser = new ZillowDetailPageParser();
           List<HouseInfo> hInfoList = new ArrayList<HouseInfo>();
           List<ZillowExtraInfo> zInfoList = new ArrayList<ZillowExtraInfo>();
            
           //1. parse Zillow_Info.csv
        	zParser.getAllRecords(dBFilePath, hInfoList, zInfoList);


        	for (int i = 0; i < hInfoList.size(); i++) {

               HouseInfo hInfo = hInfoList.get(i);
               ZillowExtraInfo zInfo = zInfoList.get(i);
               String taxId = hInfo.m_taxId;
               // Records with an empty tax id are skipped, because the paths built from it would
               // resolve to the parent folders themselves.
               if(taxId.compareTo("")!=0){
	               
		    	   String inImgFolder = imgInParentFolder + taxId + "/";
		    	   String outImgFolder = imgReleaseFolder + taxId + "/";
		    	   
		    	   String inHtmlFolder = htmlInParentFolder + taxId + "/";
		    	   String outHtmlFolder = htmlReleaseFolder + taxId + "/";
		    	   
		    	   // Image and html trees are copied independently, each from its own parent
		    	   // folder into the matching release folder.
		    	   FileTool.deepCopy(inImgFolder, outImgFolder);
		    	   FileTool.deepCopy(inHtmlFolder, outHtmlFolder);
		               
            }
            
               
           }   
		
	}
}
