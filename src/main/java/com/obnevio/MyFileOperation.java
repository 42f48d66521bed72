/*
 * Static file helpers built on Commons IO that print failures instead of throwing them; main runs
 * batchDelete.
 */
package com.obnevio;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class MyFileOperation {
	public static void main(String[] args) {
		batchDelete();
	}

	/**
	 * For each subfolder of sourceFolder, marks <subfolder>/<subfolder>.html for deletion;
	 * subfolder A, for example, gives .../Bellevue//A/A.html. The files are removed only when the
	 * JVM exits, not during the loop.
	 */
	static void batchDelete() {
		String sourceFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/09_Zillow_Info/Bellevue/";

		File dir = new File(sourceFolder);
		File[] fList = dir.listFiles(File::isDirectory);
		for (File file : fList) {
			String subfolderName = file.getName();
			String sourceFilePath = sourceFolder + "/" + subfolderName + "/" + subfolderName + ".html";
			System.out.println(sourceFilePath);
			deleteFile(sourceFilePath);
		}
	}

	static void copyFolder(String sourceFolder, String targetFolder){

		File source = new File(sourceFolder);
		File dest = new File(targetFolder);
		try {
			FileUtils.copyDirectory(source, dest);
		} catch (IOException e) {
			e.printStackTrace();
		}    	
	}

	/**
	 * deleteOnExit only registers the path, so the file stays on disk until the JVM shuts down
	 * normally.
	 */
	static void deleteFile(String fileName){
		File file = new File(fileName);
		file.deleteOnExit();

	}

	static void deleteFolder(String dir){		
	   	File dest = new File(dir);
	   	
		try {
			FileUtils.deleteDirectory(dest);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}


	static void copyFile(String sourceFileFullPath, String targetFileFullPath){

		File source = new File(sourceFileFullPath);
		copyFile(source, targetFileFullPath);
	}

	/**
	 * Overwrites an existing target file, and FileUtils.copyFile creates any missing parent
	 * folders.
	 */
	static void copyFile(File source, String targetFileFullPath){

	   	File dest = new File(targetFileFullPath);
		try {
			FileUtils.copyFile(source, dest);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
