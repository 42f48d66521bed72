/*
 * Builds sitemap XML by walking a local website folder up to five levels deep and adding a url
 * entry for each file whose path contains ".html". Each URL is the site prefix followed by the
 * folder names and the file name, joined with "/". main builds one sitemap and saves it with
 * FileTool.saveStr2File.
 */
package com.obnevio;

import com.obnevio.util.FileTool;

import java.io.File;

public class GoogleSiteMap {

	public static void main(String args[]){
		GoogleSiteMap cl = new GoogleSiteMap();
		
		String inParentPath = "d:/_D_DISK/50-SmallBusiness/Website/www.alpha-site.example/";
		
		String outPathCommon = "d:/_D_DISK/50-SmallBusiness/Development/GoogleAppEngine/GoogleSitemap/";
		
		String siteNames = "c1.beta-site.example";
		String targetFile = outPathCommon + siteNames + ".sitemap.xml";	
		StringBuffer sb = new StringBuffer();
		cl.generateSiteMap(inParentPath, "http://" + siteNames, sb);
		
		String xmlStream = sb.toString();
		// The sitemap is written to "<site>.sitemap.xml" under outPathCommon.
		FileTool.saveStr2File(xmlStream, targetFile);
		
		String siteName2 = "www.alpha-site.example";
		targetFile = outPathCommon + siteName2 + ".sitemap.xml";	
		
		String siteName3 = "www.gamma-site.example";
		targetFile = outPathCommon + siteName3 + ".sitemap.xml";	
	}
	
	boolean isHtmlFile(String filePath){
		// This is a substring test that ignores case, not a suffix test: "a.HTML.bak" matches but
		// "a.htm" does not.
		return filePath.toLowerCase().contains(".html");
	}
	
	/**
	 * Writes the XML header and urlset opening, one url/loc element per matching file, and always
	 * the closing tag, even after an error. URL order follows listFiles, which depends on the file
	 * system.
	 */
	void generateSiteMap(String parentPath, String siteName, StringBuffer sb){
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\"> ");

		try {
			String remotePath = "";
			String sep = "/";
			File dir = new File(parentPath);
			// listFiles returns null when the path is not a readable directory. The resulting
			// NullPointerException is caught below, and the urls found so far are kept.
			for (File topEntry : dir.listFiles()) {
				if(topEntry.isFile()) {
					remotePath = siteName + sep + topEntry.getName(); 
					if(isHtmlFile(remotePath)){
						sb.append("<url><loc>" + remotePath + "</loc></url>");
					}
				} else if(topEntry.isDirectory()){
					String folder1 = topEntry.getName();
					/* second layer */
					for (File entry2 : topEntry.listFiles()) {
						if(entry2.isFile()) {
							remotePath = siteName + sep + folder1 + sep + entry2.getName();
							if(isHtmlFile(remotePath)){
								sb.append("<url><loc>" + remotePath + "</loc></url>");
							}
						} else if(entry2.isDirectory()) {
							String folder2 = entry2.getName();
							/* three layer */
							for (File entry3 : entry2.listFiles()) {
								if(entry3.isFile()) {
									remotePath = siteName + sep + folder1 + sep + folder2 + sep + entry3.getName();
									if(isHtmlFile(remotePath)){
										sb.append("<url><loc>" + remotePath + "</loc></url>");
									}
								} else if (entry3.isDirectory()){
									String folder3 = entry3.getName();
									/* four layer */
									for (File entry4 : entry3.listFiles()) {
										if(entry4.isFile()) {
											remotePath = siteName + sep + folder1 + sep + folder2 + sep + folder3 + sep + entry4.getName();
											if(isHtmlFile(remotePath)){
												sb.append("<url><loc>" + remotePath + "</loc></url>");
											}
										} else if (entry4.isDirectory()){
											String folder4 = entry4.getName();
											/* five layer */
											for (File entry5 : entry4.listFiles()) {
												if(entry5.isFile()) {
													remotePath = siteName + sep + folder1 + sep + folder2 + sep + folder3 + sep + folder4 + sep + entry5.getName();
													if(isHtmlFile(remotePath)){
														sb.append("<url><loc>" + remotePath + "</loc></url>");
													}
												} else if (entry5.isDirectory()){
													// Directories at the fifth level are not entered;
													// the message is printed once for each such
													// directory, and their files are left out.
													System.err.println("we only support 5 layers");
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

		} catch(Exception ex){
			ex.printStackTrace();
		}
		sb.append("</urlset>");
		
	}
}
