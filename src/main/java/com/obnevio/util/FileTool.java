/*
 * Static helpers for local files and downloads: existence, size and creation-time checks,
 * directory copy and listing, reading and writing whole text files, fetching a URL to disk, and
 * writing CSV lines. Most methods catch their own exceptions, print them and return a fallback
 * such as false or 0, so callers cannot tell a failure from an empty result; save2Csv_init instead
 * rethrows unchecked. The saveUrlPage overloads all funnel into the form taking forceLoad then
 * waitTime, and the CSV helpers are meant to be called in the order init, save, close.
 */
package com.obnevio.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Date;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class FileTool {

	/**
	 * Returns true only when the path exists and is not a directory; a missing path or a directory
	 * gives false, the same test saveUrlPage uses to decide whether to download.
	 */
	public static boolean isFileExist(String destinationFile) {
		try{
			File f = new File(destinationFile);
	        boolean needDownload = false;
	        if (f.exists()) {
	            if (f.isDirectory()) {
	                needDownload = true;
	            }
	        } else {
	            needDownload = true;
	        }
	        if(!needDownload) return true;
		}catch(Exception ex){
			System.out.println("Error to find: " + destinationFile );
			ex.printStackTrace();
		}
		return false;
	}	
	
	public static void deepCopy(String inImgFolder, String outImgFolder) {
        try {
        	File srcDir = new File(inImgFolder);
        	File destDir = new File(outImgFolder);
        	// Copies the tree below srcDir into destDir; a failure is printed and not passed on,
        	// so a partial copy may be left behind.
        	FileUtils.copyDirectory(srcDir, destDir);
        }catch ( Exception ex) {
            System.err.println("error happen when copy from " + inImgFolder + " to " + outImgFolder);
            ex.printStackTrace();
        }
    }

	public static void createParentFolderIfNotExist(File f) {
        // The path must have a parent part; for a bare file name getParentFile returns null and
        // this line throws NullPointerException.
        f.getParentFile().mkdirs();
    }
    
	public static void saveUrlPage(String fileUrl, String destinationFile) {
    	saveUrlPage(fileUrl, destinationFile, false);
    }
	
    public static void loadFile2SB(String sourceFile, StringBuffer sb) {
        try (BufferedReader in = new BufferedReader(
                    new FileReader(sourceFile) )) {
            int c;
            // Reads one char at a time with the platform default charset and appends to the
            // caller's buffer, so after a read error the buffer keeps whatever was read before it.
            while( (c = in.read() )!=-1) {
            	sb.append( (char)c );
            }
        } catch(Exception e) {
            System.err.println("problem to load:" + sourceFile);
            e.printStackTrace();         
        }
    }
    
    public static boolean isRecentFile(String fileFullPath, Date baselineDate) {
    	boolean isRecent = false;
    	
        Path path = Paths.get(fileFullPath);
        BasicFileAttributes attr;
        try {
        	attr = Files.readAttributes(path, BasicFileAttributes.class);
        	Date d = new Date(attr.creationTime().toMillis());
        	// before is strict, so a file created exactly at the baseline is not recent; an
        	// unreadable path also gives false.
        	isRecent = baselineDate.before(d);
        } catch (IOException e) {
			e.printStackTrace();
        	System.err.println("oops error! " + e.getMessage());
        }
        
        return isRecent;
    }
    
    public static long getFileSize(String fileFullPath) {
        Path path = Paths.get(fileFullPath);
        BasicFileAttributes attr;
        
        try {
        	attr = Files.readAttributes(path, BasicFileAttributes.class);
        	return attr.size();
        } catch (IOException e) {
			e.printStackTrace();
        	System.err.println("oops error! " + e.getMessage());
        }        
        
        // Reached only on error, so a missing file and an empty file both report 0.
        return 0;
    }    
    
    public static void saveStr2File(String sHtml, String targetFile) {
        try {
            File f = new File(targetFile);
            f.getParentFile().mkdirs();
            
            try (BufferedWriter out = new BufferedWriter(
                    new FileWriter(f))) {
                out.write(sHtml);
                out.flush();
            }
        } catch(IOException e) {
            System.err.println("problem to write:" + targetFile);
            e.printStackTrace();         
        }
    }
    
    public static void openUrlInFirefox(String fullPathOfFile) {
        String[] args = {
                "c:/Program Files (x86)/Firefox/firefox.exe", fullPathOfFile };
        try {
            // Starts the browser at a fixed install path and returns at once without waiting for
            // it.
            Runtime.getRuntime().exec(args);
        } catch (IOException e) {
        	System.err.println("err to open file: " + fullPathOfFile);
            e.printStackTrace();
        }
    }
    
    public static void getFileList(String folder, String filePattern, Set<String> fileList) {
        String fileName;

        try{
            File f = new File(folder);
            File[] files = f.listFiles();
	        if (files!=null) {
	            for (int i = 0; i < files.length; i++) {
	                File file = files[i];
	                fileName = file.getName();
	                if (fileName.contains(filePattern)){
	                	// Keeps the part of the name before the first match, so "12345.jpg" with
	                	// pattern ".jpg" adds "12345"; when the name starts with the pattern idx
	                	// is 0 and the whole name is added. The Set drops repeats.
	                	int idx = fileName.indexOf(filePattern);
	                	if (idx>0)
	                		fileName = fileName.substring(0, idx);
	                    fileList.add(fileName);
	                }
	            }
	        }
        }catch(Exception ex){
        	System.err.println("error in folder:" + folder);
        	ex.printStackTrace();
        }
    }
        
	public static int getFileNum(String targetImgFolder, String extensionType) {
		int count = 0;
        
        try{
            File f = new File(targetImgFolder);
            File[] files = f.listFiles();
	        if (files!=null) {
	            for (int i = 0; i < files.length; i++) {
	                File file = files[i];
		            // Only the file name is lowercased, so extensionType must be given in lower
		            // case: "a.JPG" counts for "jpg" but not for "JPG". The substring test also
		            // counts "a.jpg.bak".
		            if (file.getName().toLowerCase().contains("."+extensionType))
		            	count++;
	            }
	        }
        }catch(Exception ex){
        	System.err.println("error in folder:" + targetImgFolder);
        	ex.printStackTrace();
        }
		
        return count;
	}	
    
    public static void saveUrlPage(String fileUrl, String destinationFile, boolean forceLoad) {
    	saveUrlPage( fileUrl, destinationFile, forceLoad, 0);
    }
    
    public static void saveUrlPage(String fileUrl, String destinationFile, int waitTime) {
    	saveUrlPage( fileUrl, destinationFile, false, waitTime);
    }

    public static void saveUrlPage(String fileUrl, String destinationFile, int waitTime, boolean forceLoad) {
    	saveUrlPage( fileUrl, destinationFile, forceLoad, waitTime);
    }
    
    public static void saveUrlPage(String fileUrl, String destinationFile, boolean forceLoad, int waitTime) {
        try {
            File f = new File(destinationFile);
            f.getParentFile().mkdirs();
            boolean needDownload = false;
            // A download happens when forced, when nothing is at the path, or when the path is a
            // directory; otherwise an existing file is left untouched.
            if (forceLoad) {
            	needDownload = true;
            }else{
                if (!f.exists()) {
                    needDownload = true;
                } else {
                    if (f.isDirectory()) {
                        needDownload = true;
                    }
                }            	
            }
        
            if (needDownload) {
                URL url = new URL(fileUrl);
                try (InputStream is = url.openStream();
                        OutputStream os = new FileOutputStream(destinationFile)) {

                    byte[] b = new byte[2048];
                    int length;

                    while ((length = is.read(b)) != -1) {
                        // Writes only the count each read returned, so the last, shorter chunk is
                        // not padded.
                        os.write(b, 0, length);
                    }
                }
                System.out.println("Downloaded: " + fileUrl );
                
                // The pause follows only a real download, spacing out repeated fetches without
                // slowing the skipped ones.
                if (waitTime>0) sleepAWhile(waitTime);
            }
            
        } catch (final IOException ex) {
            System.err.println("Error to download: " + fileUrl);
            ex.printStackTrace();
        }
    }
    
    public static void sleepAWhile(int  milliseconds){
        try {
			// An interrupt is printed and swallowed, so the sleep may end early without the caller
			// being told.
			Thread.sleep(milliseconds);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }   
    
    public static void sleepAWhile(){
        try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    } 
    
    
    // CSV writer helpers
    public static Writer save2Csv_init(String outPath)
    {
		// Throws UncheckedIOException when the file cannot be opened. The output is UTF-8
		// whatever the platform default.
		Writer out = null;
		try{
			out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(outPath), "UTF-8"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}	    	
    	
    	return out;
    }
    
    public static void save2Csv_close(Writer out)
    {
		try{
			// Closing flushes the buffered writer, so lines passed to save2Csv_save may not reach
			// the file until this runs.
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}    	
    }
    
    public static void save2Csv_save(Writer out, String recordLine)
    {
		try{
			out.write(recordLine);
			// Each record gets a CRLF ending; recordLine is written as given, with no quoting or
			// escaping of fields.
			out.write("\r\n");
		}catch(Exception ex){
			ex.printStackTrace();
		}    	
    }
}
