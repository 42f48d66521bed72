/*
 * Holds the same five-level sitemap walk as GoogleSiteMap. Its main builds one sitemap and reuses
 * the text for two more sites by swapping the host name. inputSearchKeyword drives a Firefox
 * browser through Selenium: it types a query into a web search page, waits briefly for the
 * autocomplete drop-down, then prints each suggestion.
 */
package com.obnevio;

import com.obnevio.util.FileTool;

import java.io.File;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;

public class GoogleSuggest {

	public static void main(String args[]){
		GoogleSuggest cl = new GoogleSuggest();
		
		String inParentPath = "d:/_D_DISK/50-SmallBusiness/Website/www.alpha-site.example/";
		
		String outPathCommon = "d:/_D_DISK/50-SmallBusiness/Development/GoogleAppEngine/GoogleSitemap/";
		String siteNames = "www.beta-site.example";
		String targetFile = outPathCommon + siteNames + ".sitemap.xml";	
		StringBuffer sb = new StringBuffer();
		// The site is walked only once; the other two sitemaps are copies of this one with the
		// host name swapped.
		cl.generateSiteMap(inParentPath, "http://" + siteNames, sb);
		
		String xmlStream = sb.toString();
		FileTool.saveStr2File(xmlStream, targetFile);
		
		String siteName2 = "www.alpha-site.example";
		targetFile = outPathCommon + siteName2 + ".sitemap.xml";	
		FileTool.saveStr2File(xmlStream.replaceAll(siteNames, siteName2), targetFile);
		
		String siteName3 = "www.gamma-site.example";
		targetFile = outPathCommon + siteName3 + ".sitemap.xml";	
		FileTool.saveStr2File(xmlStream.replaceAll(siteNames, siteName3), targetFile);
	}
	
	boolean isHtmlFile(String filePath){
		// This test matches ".html" anywhere in the lowercased path, so "x.html.old" counts as
		// well.
		return filePath.toLowerCase().contains(".html");
	}
	
	/**
	 * Walks the same way as in GoogleSiteMap: html files are emitted at depths one to five, deeper
	 * directories are only reported, and the closing tag is appended even after an error.
	 */
	void generateSiteMap(String parentPath, String siteName, StringBuffer sb){
		sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		sb.append("<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\"> ");

		try {
			String remotePath = "";
			String sep = "/";
			File dir = new File(parentPath);
			// A missing or unreadable parentPath makes listFiles return null. The resulting
			// exception is caught below, and the urls found so far are kept.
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
													// Files below this depth never reach the sitemap;
													// only this message marks that they were skipped.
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
	


	/**
	 * Opens a new Firefox session, loads the search page, types "Cheese" into the field named "q",
	 * waits up to five seconds for suggestions, and prints their text.
	 */
	public static void inputSearchKeyword() throws Exception{
        WebDriver driver = new FirefoxDriver();
        try {
            driver.get("http://www.google.com/webhp?complete=1&hl=en");
            WebElement query = driver.findElement(By.name("q"));
            query.sendKeys("Cheese");
        
            // Five-second deadline; the loop has no sleep and re-queries the page until the
            // drop-down is shown or time runs out, and either way execution continues.
            long end = System.currentTimeMillis() + 5000;
            while (System.currentTimeMillis() < end) 
            {
            // If results have been returned, the results are displayed in a drop-down.

                // The drop-down may not be on the page yet, so it is looked up without throwing.
                List<WebElement> resultsDivs = driver.findElements(By.className("sbsb_a"));
                if (!resultsDivs.isEmpty() && resultsDivs.get(0).isDisplayed())
                {
                    break;
                }
            }
            // The XPath needs the class attribute to be exactly "sbsb_c gsfs", so the same classes
            // in another order would not match; if nothing matches, nothing is printed.
            List<WebElement> allSuggestions = driver.findElements(By.xpath("//li[@class='sbsb_c gsfs']"));
            for (WebElement suggestion : allSuggestions) {
                System.out.println(suggestion.getText());
            }
        } finally {
            // Runs even when a lookup throws, so the browser and its driver session are closed on
            // every path.
            driver.quit();
        }
    }	
}
