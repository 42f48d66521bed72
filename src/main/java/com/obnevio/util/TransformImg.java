/*
 * Produces resized listing images with Thumbnailator and the HTML fragments that point at them.
 * zillowImgTransform walks a two-level input tree and keeps only record folders whose Index.html
 * is recent against m_baselineDate. It reads the tax id from that HTML and, for each of three
 * source subfolders, calls batchTransform, which numbers outputs 0.jpg, 1.jpg and so on up to a
 * limit and hands each file to resizeImg. The generateHtml methods emit markup for the same
 * <taxId>/0/N/ layout: 0 holds small images, 1 large ones and 2 the front page. m_baselineDate has
 * to be set before zillowImgTransform runs, as main does.
 */
package com.obnevio.util;

import com.obnevio.ZillowDetailPageParser;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.imageio.ImageIO;

import net.coobird.thumbnailator.Thumbnails;

import org.apache.commons.io.FileUtils;

/**
 * this will check the useful image and transform them
 *
 */
public class TransformImg {
	
	/**
	 * Cutoff passed to FileTool.isRecentFile; it stays null unless a caller sets it.
	 */
	public Date m_baselineDate;
	
    public static void main(String[] args) {
    	
    	TransformImg tool = new TransformImg();
    	
    	//this used to check the 04 html is useful, we should only
    	//transform image for the useful html
    	DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    	try {
    		tool.m_baselineDate = format.parse("2016-05-10"); 
		} catch (ParseException e) {

			// If parsing fails, m_baselineDate stays null and the transform below still runs with
			// it.
			e.printStackTrace();
		}
    	
    	tool.zillowImgTransform();
    }

    /**
     * this will generate a smaller gMap
     */
    public void generateSmallerGMap() {

        // Source and target are the same folder and the limit is 1, so only the first listed file
        // becomes 0.jpg beside it, and ignoreExist skips even that once 0.jpg exists.
        String orgFolder = "00_HouseSearchGenerator/HouseSearchGenerator/war/0/0011510440/0/";
        String targetFolder = orgFolder;
    	int limit = 1;


		// batchTransform takes height before width, so this gives a 202 wide, 100 high image.
		int targetHeight = 100;
		int targetWidth = 202;
		
		boolean forceResize = true;
		boolean ignoreExist = true;
        batchTransform(orgFolder, targetFolder, limit, targetHeight, targetWidth, forceResize, ignoreExist);

    }
    
	//this generate the div for images. this include one front page, and several small image
	public static void generateHtmlSmallImg(String taxId, 
								int totalFigures, 
								StringBuffer smallImgHtml){
		
		String placeholder = "INDEX";
		
		String relativeFor4th  =  "../../../";
		// The front image spans two columns and two rows, so row 2 fills the three columns beside
		// it and row 3 spans all five (2+3) columns.
		String frontImgTemplate = "<tr><td colspan=\"2\" rowspan=\"2\"><img class=\"HouseImg\" src=\"" + relativeFor4th + "0/" + taxId + "/0/2/0.jpg\" /></td>";
		String smallImgTemplate = "<td><img class=\"HouseImg\" src=\""+  relativeFor4th + "0/" + taxId + "/0/0/" +placeholder+ ".jpg\" /></td>";
		
		int maxSmallImg = 11;
    	// 11 is the 3+3+5 slots across the three rows. For 7 figures: row 1 gets indexes 0-2, row
    	// 2 gets 3-5 and row 3 gets only 6.
    	totalFigures = Math.min(totalFigures, maxSmallImg);

    	//front image
    	smallImgHtml.append(frontImgTemplate);
    	
    	//1 row: 3 figures
    	int imgPerRow1 = 3;
    	int availableImg = Math.min(totalFigures, imgPerRow1);
    	for (int idx = 0; idx < availableImg; idx++){

    		smallImgHtml.append(smallImgTemplate.replace(placeholder, idx+""));
    	}
    	
    	// For 0 figures only the front cell and this closing tag are written, and the next step
    	// returns.
    	smallImgHtml.append("</tr>");
    	
    	//2 row: 3 figures
    	int imgPerRow2 = 3;
    	// Indexes continue from the earlier rows, so small images 0..10 fill the cells in reading
    	// order.
    	totalFigures -= availableImg;
    	availableImg = Math.min(totalFigures, imgPerRow2);
    	if( availableImg > 0 ){
	    	smallImgHtml.append("<tr>");
	    	for (int idx = 0; idx < availableImg; idx++){
	    		smallImgHtml.append(smallImgTemplate.replace(placeholder, (idx+imgPerRow1)+""));
	    	}
	    	smallImgHtml.append("</tr>");
    	}else{
    		return;
    	}
    	
    	//3 row: 5 figures
    	int imgPerRow3 = 5;
    	totalFigures -= availableImg;
    	availableImg = Math.min(totalFigures, imgPerRow3);
    	if( availableImg > 0 ){
	    	smallImgHtml.append("<tr>");
	    	for (int idx = 0; idx < availableImg; idx++){
	    		smallImgHtml.append(smallImgTemplate.replace(placeholder, (idx+imgPerRow1+imgPerRow2)+""));
	    	}
	    	smallImgHtml.append("</tr>");
    	}else{
    		return;
    	}	
	        	
	}
	
	//this used to generate html such as following
	//  	<figure>
    //      <img src="../../../0/0001003010/0/1/0.jpg" class="fullScreen"  />
    //      <figcaption>1 / 20</figcaption>
    //  	</figure>

	public static void generateHtmlLargeImgShow(String taxId, 
								int totalFigures, 
								StringBuffer figureImgHtml,
								StringBuffer largeImgHtml){
		
		String placeholder = "INDEX";

		String relativePath  =  "../../../";
		String htmlTemplate = "<img src=\"" + relativePath + "0/" + taxId + "/0/1/" +placeholder+ ".jpg\" class=\"fullScreen\"  />";
		
    	// For 4 figures, figureImgHtml gets four figures captioned "1 / 4" to "4 / 4", while
    	// largeImgHtml gets rows only for indexes 1-3, because index 0 is left out of the table.
    	// Both buffers are appended to, never cleared.
    	for (int idx = 0; idx < totalFigures; idx++){
    		//figure image
    		
			StringBuffer imgHtml = new StringBuffer();
    		imgHtml.append("<figure>");
    		imgHtml.append(htmlTemplate.replace(placeholder, idx+""));
    		imgHtml.append("<figcaption>"+(idx+1)+" / "+totalFigures+"</figcaption>");
    		imgHtml.append("</figure>");
    		
    		figureImgHtml.append(imgHtml.toString());
    		
    		//large image
    		if(idx!=0){
    			imgHtml = new StringBuffer();
    			imgHtml.append("<tr><td>");
    			imgHtml.append(htmlTemplate.replace(placeholder, idx+""));
    			imgHtml.append("</td></tr>");
        		
        		largeImgHtml.append(imgHtml.toString());
    		}
   		
    	}

	}
	
	public void generateHtmlImgTable(){
		
		String placeholder = "INDEX";
		
		String htmlTemplate = "<img src=\"../../../13_HouseImgs/123-Sample-St-Anytown-ST-00000/01/small/" +placeholder+ ".jpg\"/>";

    	int totalFigures = 20; 
    	int itemPerRow = 5;
    	// Integer division drops a partial last row; with 20 and 5 there are 4 full rows, and
    	// indexes are 1-based, so row 2 starts at 6.
    	int numRows = totalFigures / itemPerRow;
    	for (int i = 0; i < numRows; i++) {
    		StringBuffer sb = new StringBuffer();
    		sb.append("<tr>");
    		for (int j = 0; j < itemPerRow; j++) {
    			int idx = (i * itemPerRow) + j + 1;
        		sb.append("<td>");
        		sb.append(htmlTemplate.replace(placeholder, idx+""));
        		sb.append("</td>");
			}
    		sb.append("</tr>");
    		
    		System.out.println(sb.toString());
		}
    	
    	
	}    

    public void zillowImgTransform() {

    	// widths, heights, limits, inSubPaths and outSubPaths are read at the same index k:
    	// /new/large/ goes to /2/ at 202x136 with one image, /small/ to /0/ at 100x67 with 11,
    	// matching the small-image table, and /large/ to /1/ at 600x400 with up to 100.
    	int[] widths = {
    			202,
    			100,
    			600
    			};
    	int[] heights = {
    			136,
    			67,
    			400
    			};
    	//number of img to generate
    	int[] limits = {

    			1,
    			11,
    			100
    			};

    	//input img folder
        String inParentFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/09_Zillow_Info";
        
        //output img parent folder
        String outParentFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/www.listings.example/0/";
        
        //output folder element
        //note both "/new/large/", "/small/" and "/large/" should copy to "0/"
        String[] inSubPaths = {
        		
        		"/new/large/",
        		"/small/",
        		"/large/"
        		};
        String[] outSubPaths = {
        			"/2/",
        			"/0/",
        			"/1/"
        		};
        
        ZillowDetailPageParser parser = new ZillowDetailPageParser();
        
        //1. get all files
        File dir = new File(inParentFolder); 
        // listFiles returns null for a path that is not a directory, and nothing here catches the
        // resulting exception, so the input folder and every entry directly under it must be
        // folders.
        File[] folderList = dir.listFiles();  
        for(File subFolder :  folderList) { 
        	
        	File[] sfList = subFolder.listFiles();
        	for(File recordFolder :  sfList) {  
        		
        		
        	    String recordFolderName = recordFolder.getName();
        	    
        	    String htmlFilePath = recordFolder.getPath() + "/Index.html";


        	    
        		boolean isRecent = FileTool.isRecentFile(htmlFilePath, m_baselineDate);
        	    if(isRecent){
            		System.out.println(recordFolderName);

            		File htmlFile = new File(htmlFilePath);
            	
                
            		// An empty tax id means the HTML yielded none, and the record is skipped.
            		String taxId = parser.getTaxIdFromHtmlFile(htmlFile, recordFolderName);
            		if(taxId.compareTo("")!=0){
                        // transfer
                    	for (int k = 0; k < inSubPaths.length; k++) {
                    		
                			String imgFolderPath = recordFolder.getPath() + inSubPaths[k];
                			
                			String outputFile = outParentFolder + taxId + "/0/";
                			// Because each sub-path starts with a slash, the result is like
                			// ".../0/0011510440/0//2/"; java.io.File collapses the doubled
                			// separator.
                			outputFile += outSubPaths[k];
   
                        	int targetHeight = heights[k];
                        	int targetWidth = widths[k];
                        	
                        	//limit the number of img converted
                        	int limit = limits[k]; 
                        	
                        	boolean forceResize = true;
                    		// Existing outputs are kept, so a rerun converts only what is missing.
                    		boolean ignoreExist = true;
                			
                			batchTransform(imgFolderPath, 
                						outputFile, 
                						limit,
                						targetHeight, 
                						targetWidth,
                						forceResize,
                						ignoreExist);
            			}
            			
                    }
        	    	
                }
        	    
        		
        	}
        	
        } // end for
        
    }
    
    public static void batchTransform(String orgFolder, 
							    		String targetFolder, 
							    		int limit,
							    		int targetHeight, 
							    		int targetWidth,
							    		boolean forceResize,
							    		boolean ignoreExist) {
    	
		try {
	        File dir = new File(orgFolder); 
	        File[] fileList = dir.listFiles();  
	        int idx = 0;
	        // Numbering follows the order listFiles returns, which java.io.File does not specify.
	        for(File file :  fileList) {  
	            if(file.isFile()) {  
    				// idx is incremented before the limit check, so with limit 11 the files get
    				// 0.jpg to 10.jpg and the twelfth breaks the loop. A skipped existing output
    				// still uses up its index.
    				String outFileStr = targetFolder + (idx++) + ".jpg";
    				if(idx > limit){
    					break;
    				}else {
    					if(ignoreExist){
    						if(FileTool.isFileExist(outFileStr)){
    							continue;
    						}
    					}
    					
    					resizeImg(file, outFileStr, targetWidth, targetHeight, forceResize);    					
    				}
	            }
	        } 
	        
		} catch (Exception ex) {
            System.err.println("error at: " + orgFolder);
			ex.printStackTrace();
		}
    	
    	
 
    }
	
	public static void resizeImgByHeight(File selectedFile, String outImgFile, int targetHeight, boolean forceResize){
		// A zero width makes resizeImg derive the width from the source's aspect ratio.
		int targetWidth = 0;
		resizeImg(selectedFile, outImgFile, targetWidth, targetHeight, forceResize);
	}
	
	public static void resizeImgByWidth(File selectedFile, String outImgFile, int targetWidth, boolean forceResize){
		// A zero height makes resizeImg derive the height from the source's aspect ratio.
		int targetHeight = 0;
		resizeImg(selectedFile, outImgFile, targetWidth, targetHeight, forceResize);
	}
	
	/**
	 * resize the img, if either height or width is 0, then resize based on that size
	 * @param selectedFile
	 * @param outImgFile
	 * @param targetWidth
	 * @param targetHeight
	 * @param forceResize
	 */
	public static void resizeImg(File selectedFile, String outImgFile, int targetWidth, int targetHeight, boolean forceResize) {

		try {
			
			File convertedFile = new File(outImgFile);
			// The parent folder is created before the source is read, so a failed read can still
			// leave an empty folder behind.
			FileTool.createParentFolderIfNotExist(convertedFile);
			
			// ImageIO.read returns null for a format it cannot decode; the following getHeight
			// then throws and lands in the catch below.
			BufferedImage originalImage = ImageIO.read(selectedFile);
			int orgHeight = originalImage.getHeight();
			int orgWidth = originalImage.getWidth();
			
			boolean widthOnly = false;
			boolean heightOnly = false;
			
			if(targetWidth==0){
				// Integer arithmetic truncates: height 136 on an 800x600 source gives 136*800/600
				// = 181.
				targetWidth = targetHeight * orgWidth / orgHeight;
				heightOnly = true;
			}
			if(targetHeight==0){
				targetHeight = targetWidth * orgHeight / orgWidth;
				widthOnly = true;
			}
			
			if (forceResize == true) { // this will make all img same size
				// forceSize gives exactly the target dimensions and does not keep the aspect
				// ratio.
				Thumbnails.of(originalImage).forceSize(targetWidth, targetHeight).toFile(convertedFile);
			}else if (false == forceResize) {
				// only resize if original is larger
				if((!widthOnly && !heightOnly && orgHeight > targetHeight && orgWidth > targetWidth)
						||
						(heightOnly && orgHeight > targetHeight)
						||
						(widthOnly && orgWidth > targetWidth))
				{
					// size keeps the aspect ratio and fits the image inside the target box.
					Thumbnails.of(originalImage).size(targetWidth, targetHeight).toFile(convertedFile);
				} else {
					// Smaller sources are copied byte for byte, so the output keeps the source's
					// format even though the name ends in .jpg.
					FileUtils.copyFile(selectedFile, convertedFile);
				}
			}

		} catch (Exception ex) {
            System.err.println("BAD file: " + selectedFile);
            
			ex.printStackTrace(); 
		}
	}
}
