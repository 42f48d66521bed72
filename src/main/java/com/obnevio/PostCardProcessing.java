package com.obnevio;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Map;

/**
 * Every constructor and method here throws an Error as soon as it is called. No instance can be
 * created, and nothing in this class produces output.
 */
public class PostCardProcessing {
	public int c_imgWidth;
	public int c_imgHeight;
     
	public int c_msgBoxX1;
	public int c_msgBoxY1;
	public int c_msgBoxX2;
	public int c_msgBoxY2;
	public int c_msgBoxMaxWidth;
	public int c_msgBoxMaxHeight;
	
	public String c_fs;
	
	public int c_recordPerSheet;
	/**
	 * Static, so one value is shared by all callers rather than held per instance.
	 */
	public static int c_lenOfTaxId;
	
	public Map<String, TargetPeople> m_alreadySendList;
	
	public PostCardProcessing(){
		throw new Error("Unresolved compilation problems: \n\tThe import org.apache.commons.lang cannot be resolved\n\tStringUtils cannot be resolved\n");
	}
	
	public static void main(String argv[]){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public static void testSingleImgGen(){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	boolean validTargetPeople(TargetPeople people){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	void batchGen(String recordFile,
			String inputTemplate,
			String waterMarkImgPath,
			String outputFolder,
			String fontName)
	{
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public static String taxIdFormat(String taxId){
		throw new Error("Unresolved compilation problem: \n\tStringUtils cannot be resolved\n");
	}
	
	public boolean isRecordAlreadyDelivered(Map<String, TargetPeople> alreadySendList, TargetPeople people){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public void loadRecords2Map(String recordFile, Map<String, TargetPeople> alreadySendList){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public void getAllRecords(String recordFile, List<TargetPeople> records){
		throw new Error("Unresolved compilation problem: \n");
	}

	void debugInfo(String label, String taxId, String name, String address, String city, String phone){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	void addNameAddress_2PerSheet(String taxId, String name, String address,
			String city, String state, String zip, String phone, String line1, String line2) {
		throw new Error("Unresolved compilation problem: \n");
	}

	/**
	 * This overload differs from the one above by taking the image first and having no line2
	 * argument.
	 */
	void addNameAddress_2PerSheet(BufferedImage image, String taxId, String name, String address, String city, String state, String zip,
						String phone, String line1) {
		throw new Error("Unresolved compilation problem: \n");
	}
	
	void addNameAddress_1PerSheet(String taxId, String name, String address, String city, String state, String zip) {
		throw new Error("Unresolved compilation problem: \n");
	}

	void addNameAddress_1PerSheet(BufferedImage image, String taxId, String name, String address, String city, String state) {
		throw new Error("Unresolved compilation problem: \n");
	}
}
