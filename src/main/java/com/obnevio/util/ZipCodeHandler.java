/*
 * Finds community pages that have a generated "_RaceCN.html" file in the input folder but no
 * matching "Race.PNG" in the output folder, then opens their Edu and Race pages in Firefox. The
 * set difference only matches if FileTool.getFileList stores comparable names for both patterns,
 * because each remaining entry gets the page suffixes appended to it.
 */
package com.obnevio.util;

import java.util.HashSet;
import java.util.Set;

public class ZipCodeHandler {
	
	
    public static void main(String[] args) {
    	
    	ZipCodeHandler tool = new ZipCodeHandler();
    	
    	
      	String inPagesFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/19_CommunityInfo/GeneratedPages/";
    	String outPagesFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/www.listings.example/resource/comm/";

     
    	tool.findMissingZipCode(inPagesFolder, outPagesFolder);
    }
    
    public void findMissingZipCode(String inPagesFolder, String outPagesFolder){
      	//1. find all
    	Set<String> inPages = new HashSet<String>();
    	String filePattern = "_RaceCN.html";
    	FileTool.getFileList(inPagesFolder, filePattern, inPages);
    	
    	//2. find local
    	Set<String> outPages = new HashSet<String>();
    	filePattern = "Race.PNG";
    	FileTool.getFileList(outPagesFolder, filePattern, outPages);
    	

    	System.out.println("before remove all, size is: " +inPages.size() );
    	
    	//3. reduce it
    	inPages.removeAll(outPages);
    	
    	System.out.println("after remove all, size is: " +inPages.size() );
    	
    	
    	String localFolderUrl = inPagesFolder.replace("d:", "file:///D:");


    	for (String s : inPages) {
    		FileTool.openUrlInFirefox(localFolderUrl + s + "_EduCN.html");
    		FileTool.openUrlInFirefox(localFolderUrl + s + "_RaceCN.html");
		}

    	
    	
    }
}
