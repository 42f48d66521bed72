/*
 * Uses Selenium with Chrome to walk search-result pages. For each search URL, downloadHomes opens
 * a fresh driver, and goMainSearchPage processes the detail links on the first page. It then
 * clicks NEXT repeatedly to collect each later page's URL and revisits those pages for their
 * links. Each detail link goes to MyChromeDriver.parseUrlWithoutBrowser with a per-city, per-home
 * folder, and the counts it returns add up to the session total. teardown quits the browser
 * afterwards.
 */
package com.obnevio;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.openqa.selenium.By;
import org.openqa.selenium.NoSuchElementException;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

public class ZillowSearch {

	/**
	 * One driver per instance, created by init; goMainSearchPage, downloadPictures and
	 * waitForElement need it set first or they throw.
	 */
	public RemoteWebDriver m_driver = null;
	
	/**
	 * Selector kinds for waitForElement; any other value makes it wait the full ten rounds and
	 * return false.
	 */
	public static int ElemType_ByLinkText = 1;
	public static int ElemType_ById = 2;
	public static int ElemType_ByTagName = 3;
	
	public static void main(String[] args) {
		// parameters
		String[] targetCityUrls = {
				"http://www.zillow.com/homes/for_sale/Bellevue-WA/fsba,fsbo,new_lt/house,condo,apartment_duplex,townhouse_type/3619_rid/400000-_price/1427-_mp/any_days/globalrelevanceex_sort/47.664462,-122.007123,47.530879,-122.303067_rect/11_zm/0_mmm/",
				"http://www.zillow.com/homes/for_sale/Kirkland-WA/fsba,fsbo,new_lt/house,condo,apartment_duplex,townhouse_type/12214_rid/400000-_price/1427-_mp/any_days/globalrelevanceex_sort/47.758252,-122.058964,47.624909,-122.354908_rect/11_zm/0_mmm/",
				"http://www.zillow.com/homes/for_sale/Redmond-WA/fsba,fsbo,new_lt/house,condo,apartment_duplex,townhouse_type/54089_rid/400000-_price/1427-_mp/any_days/globalrelevanceex_sort/47.734936,-121.907216,47.601533,-122.20316_rect/11_zm/0_mmm/",
				"http://www.zillow.com/homes/for_sale/Sammamish-WA/fsba,fsbo,new_lt/house,condo,apartment_duplex,townhouse_type/26938_rid/400000-_price/1427-_mp/any_days/globalrelevanceex_sort/47.674866,-121.8746,47.541309,-122.170544_rect/11_zm/0_mmm/",
				"http://www.zillow.com/homes/for_sale/Issaquah-WA/fsba,fsbo,new_lt/house,condo,apartment_duplex,townhouse_type/5302_rid/400000-_price/1427-_mp/any_days/globalrelevanceex_sort/47.63532,-121.685601,47.367664,-122.277489_rect/10_zm/0_mmm/",
				"http://www.zillow.com/homes/for_sale/Seattle-WA/fsba,fsbo,new_lt/house,condo,apartment_duplex,townhouse_type/16037_rid/400000-_price/1427-_mp/any_days/globalrelevanceex_sort/47.748557,-122.03991,47.48148,-122.631798_rect/10_zm/0_mmm/",
				"http://www.zillow.com/homes/for_sale/Mercer-Island-WA/fsba,fsbo,new_lt/house,condo,apartment_duplex,townhouse_type/56365_rid/400000-_price/1427-_mp/any_days/globalrelevanceex_sort/47.632776,-122.085743,47.499111,-122.381688_rect/11_zm/0_mmm/",
				// Bothell
				"http://www.zillow.com/homes/for_sale/Bothell-WA/fsba,fsbo,new_lt/house,condo,apartment_duplex,townhouse_type/3761_rid/400000-_price/1427-_mp/any_days/globalrelevanceex_sort/47.955674,-121.829453,47.689659,-122.421341_rect/10_zm/0_mmm/",
				};
		// Index-aligned with targetCityUrls; each name becomes a folder under the output path.
		String[] cities = {		"Bellevue" , "Kirkland" , "Redmond" , "Sammamish" , "Issaquah", "Seattle",  "Mercer-Island", "Bothell"};
		
		
		// real download, repeat each city until a session downloads nothing
		for (int i=0; i<targetCityUrls.length; i++) {
			// A session whose start page fails to load or has no result list also returns 0, which
			// likewise moves on to the next city.
			while (oneSession(targetCityUrls[i], cities[i]) != 0) {
				sleepAWhile();
			}
		}
		
        
		System.out.println("Done");
	}

	/**
	 * A fixed one-second pause; an interruption is printed and not rethrown.
	 */
	public static void sleepAWhile() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static int oneSession(String targetUrl, String city) {
		// download
		return downloadHomes(targetUrl, city);
	}
	
	/**
	 * The finally block quits Chrome even when scraping throws, and the exception still propagates
	 * to the caller.
	 */
	public static int downloadHomes(String targetUrl, String city) {
		int numRecordDownloaded = 0;
		
		// create obj
		ZillowSearch conn = new ZillowSearch();
		
		conn.init();
		
		try {
			numRecordDownloaded = conn.goMainSearchPage(targetUrl, city);

			sleepAWhile();
		} finally {
			conn.teardown();
		}
		
		return numRecordDownloaded;
	}
	
	/**
	 * True only for a path that exists and is not a directory; any error is printed and treated as
	 * false.
	 */
	boolean isFileExist(String destinationFile) {
		try {
			File f = new File(destinationFile);
			if(!f.exists() || f.isDirectory()) { 
			    return false;
			}
			else {
				return true;
			}
		}
		catch (Exception ex) {
			System.out.println("Error to find: " + destinationFile);
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns 0 without touching the page when the initial load throws.
	 */
	public int goMainSearchPage(String targetUrl, String city) {
		int numDownloaded = 0;
		
		try {
	         m_driver.get(targetUrl);
			}
	      catch (Exception ex) {
	         ex.printStackTrace();
	         return 0;
	      }
		
		// download picutres first in page 1, latter page will download only one time after list build
		numDownloaded = downloadPictures(city);
	      
		// The set drops repeated page URLs, and it is iterated in hash order, not page order.
		Set<String> urlList = new HashSet<String>();
		
		// go to next pages
		String nextLinkText = "NEXT";
		
		// Each check waits up to ten seconds for a NEXT link, and the loop ends once none appears
		// or a lookup or click throws.
		while (true == waitForElement(nextLinkText,  ElemType_ByLinkText)) {
			WebElement nextPageLink = null;
			try {
				Thread.sleep(1000);
				nextPageLink = m_driver.findElementByLinkText(nextLinkText);
				if (nextPageLink != null) {
					nextPageLink.click();
					String currentUrl = m_driver.getCurrentUrl();
					// Records the URL after the click, so the first page is never added; it was
					// already processed above.
					urlList.add(currentUrl);
				}
			}
			catch (NoSuchElementException noEx) {
				noEx.printStackTrace();
				break;
			}
			catch (Exception allEx) {
				allEx.printStackTrace();
				break;
			}
		}
		
		// second round parsing the urls
		for (Iterator<String> iterator = urlList.iterator(); iterator.hasNext();) {
		    String url = iterator.next();
		    numDownloaded += downloadPictures(url, city);
			}
		
		return numDownloaded;
	}

	/**
	 * The empty URL tells the two-argument version to stay on the page already loaded.
	 */
	int downloadPictures(String city) {
		
		return downloadPictures("", city);
	}
	
	int downloadPictures(String currentUrl, String city) {
		int numDownloaded = 0;
		
		// go to currentUrl, download all the pictures in this url
		if (currentUrl.compareTo("") != 0) {
			m_driver.get(currentUrl);
		}
		
		String resultId = "list-results";
		
		// Waits up to ten seconds for the result list, and a page without it counts as 0.
		boolean isExist = waitForElement(resultId,  ElemType_ById);

		if (false == isExist) {
			return 0;
		}

		// retrieve the web element, get the element, send it to the parser
		WebElement results = m_driver.findElementById(resultId);
		// Collects every anchor inside the list, not only detail links; the keyword check below
		// filters them.
		List<WebElement> linkElems = results.findElements(By.tagName("a"));

	    for (int i = 0; i < linkElems.size(); i++) {
	    	WebElement linkElem = linkElems.get(i);

	    	String urlStr = "";
	    	
	    	boolean isAvailable = false;
	    	int counter = 0;
	    	int maxRetry = 10;
	    	
	    	// Reading href can fail while the list is still changing. It is retried up to 10
	    	// times, a second apart, and then left empty, which the keyword check below skips, as it
	    	// skips a link without href (null).
	    	while (isAvailable == false) {
	    		try {
			    	urlStr = linkElem.getAttribute("href");
			    	
			    	isAvailable = true;
			    	break;
	    		}
	    		catch (Exception stableEx) {
		    		try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
		    		
	    			counter++;
	    			if (counter == maxRetry) {
	    				isAvailable = true;
	    			}				
	    		}
	    	}
	    	
	        String detailKeyword = "homedetails";
	        if (urlStr != null && urlStr.contains(detailKeyword)) {
	        	
	        	// create new driver
	        	MyChromeDriver myDrive = new MyChromeDriver();
	        	
	        	String targetUrl = urlStr;
	        	
	        	// Takes the path segment after "homedetails/":
	        	// ".../homedetails/Some-Home/789_zpid/" gives "Some-Home". If no slash follows
	        	// that segment, indexOf returns -1 and substring throws.
	        	int idx = urlStr.lastIndexOf(detailKeyword);
	        	
	        	String fileName = urlStr.substring(idx, urlStr.length());
	        	idx = fileName.indexOf("/");
	        	fileName = fileName.substring(idx+1, fileName.length());
	        	idx = fileName.indexOf("/");
	        	fileName = fileName.substring(0, idx);
	
	        	String outputFolderPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/09_Zillow_Info/" + city + "/" + fileName;

	        	boolean forceLoad = true;
	        	numDownloaded += myDrive.parseUrlWithoutBrowser(targetUrl, outputFolderPath, forceLoad);
	        }
	      }
	    
		return numDownloaded;
	}
	
	/**
	 * Polls up to ten times at one-second intervals, so it waits about ten seconds at most. The
	 * findElements calls return empty lists rather than throwing when nothing matches.
	 */
	public boolean waitForElement(String newElem, int elemType) {
		for (int i=0; i<10; i++) {
			if (elemType == ElemType_ByLinkText) {
				if (m_driver.findElementsByLinkText(newElem).size() != 0) {
					return true;
				}
			}
			else if (elemType == ElemType_ById) {
				if (m_driver.findElementsById(newElem).size() != 0) {
					return true;
				}
			}			
			else if (elemType == ElemType_ByTagName) {
				if (m_driver.findElementsByTagName(newElem).size() != 0) {
					return true;
				}
			}		
			try {
				Thread.sleep(1000);
			}
			catch (InterruptedException ex) {
			}
		}
		System.out.println(newElem + " with type: " + elemType + ", does not exist!");
		return false;
	}
	
	public void init() {
	      // The chromedriver path is relative to the working directory.
	      System.setProperty("webdriver.chrome.driver", "lib/chromedriver.exe");
	      // Reuses an existing driver, so calling init twice opens only one browser.
	      if (m_driver == null) {
	    	  m_driver = new ChromeDriver();
	      }
	}
	
	public void teardown() {
	      if (m_driver != null) {
	         m_driver.quit();
	      }
	}
	
}
