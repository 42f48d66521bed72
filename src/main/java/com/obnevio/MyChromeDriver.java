/*
 * Downloads listing photos from a property page into a folder tree, either by fetching the page
 * directly and parsing it with jsoup, or by rendering it in Chrome through Selenium. loadUrlPage
 * caches the page as Index.html under the output folder. Image URLs come from elements with class
 * hip-photo and from img tags inside the hip-content element. Each URL is saved twice: as found
 * under small/, and with its first "p_c" replaced by "p_f" under large/. getImageFileName decides
 * which URLs are saved, and saveImg skips files already on disk, so the returned counts cover only
 * new files.
 */
package com.obnevio;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

public class MyChromeDriver {

	public static void main(String[] args) {
		MyChromeDriver myDrive = new MyChromeDriver();

				String targetUrl = "http://www.zillow.com/homedetails/100-Example-St-Sampletown-WA-00000/00000000_zpid/";
				String outputFolderPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/09_Zillow_Info/100-Example-St-Sampletown-WA-00000/";
				// Passing true fetches the page again even when Index.html is already cached.
				myDrive.parseUrlWithoutBrowser(targetUrl, outputFolderPath, true);
	}

	/**
	 * The URL first goes through UrlHandling.correctUrl, and each copy is saved only when
	 * getImageFileName accepts its URL. The method adds the files it saves to numDownloaded and
	 * returns the sum, so callers can carry one running count through a loop; for example, 3 in
	 * with both files new returns 5.
	 */
	public int downloadZillowImg(String imgUrl, String outputFolderPath, int numDownloaded){

			imgUrl = UrlHandling.correctUrl(imgUrl);
			String largeImgUrl = imgUrl.replaceFirst("p_c", "p_f");

			String destinationPath = outputFolderPath + "/small/";
			String destinationFile = getImageFileName(imgUrl);
			if (destinationFile != null){
				numDownloaded += saveImg(imgUrl, destinationPath + destinationFile);
			}

			destinationPath = outputFolderPath + "/large/";
			destinationFile = getImageFileName(largeImgUrl);
			if (destinationFile != null){
				numDownloaded += saveImg(largeImgUrl, destinationPath + destinationFile);
			}
		return numDownloaded;
	}

	public int parseUrlWithoutBrowser(String targetUrl, String outputFolderPath){
		return parseUrlWithoutBrowser(targetUrl, outputFolderPath, false);
	}

	/**
	 * Only a page fetched on this call is parsed: with Index.html present and forceLoad false,
	 * loadUrlPage reads nothing, sb stays empty and the method returns 0.
	 */
	public int parseUrlWithoutBrowser(String targetUrl, String outputFolderPath, boolean forceLoad){

		int numDownloaded = 0;
		
		StringBuffer sb = new StringBuffer();
		String destinationHTMLFile = outputFolderPath + "/Index.html";
		loadUrlPage(targetUrl, sb, destinationHTMLFile, forceLoad);

		Document doc = Jsoup.parse(sb.toString());
		ArrayList<Element> imgs = doc.getElementsByClass("hip-photo");
		for (int i = 0; i < imgs.size(); i++){
			Element img = imgs.get(i);

			// href images go under outputFolderPath and src images under its new/ subfolder, both
			// split into small/ and large/ by downloadZillowImg.
			String imgUrl = img.attr("href");
			if (imgUrl != null){
				numDownloaded = downloadZillowImg(imgUrl, outputFolderPath, numDownloaded);
			}

			imgUrl = img.attr("src");
			if (imgUrl != null){
				numDownloaded = downloadZillowImg(imgUrl, outputFolderPath + "/new/", numDownloaded);
			}
		}

		// Applies the small/large handling of downloadZillowImg to each img tag inside
		// hip-content; without that element only the hip-photo downloads are counted.
		Element imgContainer = doc.getElementById("hip-content");
		if (imgContainer != null){
			imgs = imgContainer.getElementsByTag("img");
			for (int i = 0; i < imgs.size(); i++){
				Element img = imgs.get(i);
				String imgUrl = img.attr("src");
				if (imgUrl != null){
					
					imgUrl = UrlHandling.correctUrl(imgUrl);
					String largeImgUrl = imgUrl.replaceFirst("p_c", "p_f");
					
					
					String destinationPath = outputFolderPath + "/small/";
					String destinationFile = getImageFileName(imgUrl);
					if (destinationFile != null){
						numDownloaded += saveImg(imgUrl, destinationPath + destinationFile);
					}

					destinationPath = outputFolderPath + "/large/";
					destinationFile = getImageFileName(largeImgUrl);
					if (destinationFile != null){
						numDownloaded += saveImg(largeImgUrl, destinationPath + destinationFile);
					}
				}
			}
			return numDownloaded;
		}
		else{
			return numDownloaded;
		}
	}

	/**
	 * Renders the page in Chrome, writes its source to /imgs/source.html and saves hip-photo href
	 * images under /imgs/small/ and /imgs/large/, without passing URLs through
	 * UrlHandling.correctUrl. The finally block quits the browser on every exit, including the
	 * early return.
	 */
	public int parseUrl(String targetUrl){

		int numDownloaded = 0;

		// Has to be set before ChromeDriver is constructed, because the driver executable is
		// located through this property.
		System.setProperty("webdriver.chrome.driver","lib/chromedriver.exe");


		RemoteWebDriver driver = new ChromeDriver();
		try {
			driver.get(targetUrl);
			Thread.sleep(1);
			String PageSource = driver.getPageSource();
			
			try {
				Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream("/imgs/source.html"), "UTF-8"));
				out.write(PageSource);
				out.close();
			}
			catch (Exception ex){
				ex.printStackTrace();			
			}

			String imgUrl;

			List<WebElement> imgs = driver.findElementsByClassName("hip-photo");
			for (int i = 0; i < imgs.size(); i++){
				WebElement img = imgs.get(i);

				imgUrl = img.getAttribute("href");
				if (imgUrl != null){

					String largeImgUrl = imgUrl.replaceFirst("p_c", "p_f");

					String destinationPath = "/imgs/small/";
					String destinationFile = getImageFileName(imgUrl);

					// An existing file is neither fetched nor counted; saveImg makes the same
					// check again.
					if (destinationFile != null && !isFileExist(destinationPath + destinationFile)){
						numDownloaded += saveImg(imgUrl, destinationPath + destinationFile);
					}

					destinationPath = "/imgs/large/";
					destinationFile = getImageFileName(largeImgUrl);

					if (destinationFile != null && !isFileExist(destinationPath + destinationFile)){
						numDownloaded += saveImg(largeImgUrl, destinationPath + destinationFile);
					}
				}
			}

			return numDownloaded;
		} 
		catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		finally {
			//close the browser
			driver.quit();
		}

		return numDownloaded;
	}
	
	/**
	 * True only for an existing regular file; a directory at the path counts as absent.
	 */
	boolean isFileExist(String destinationFile){
		
		try {
			File f = new File(destinationFile);

			if (f.exists() && !f.isDirectory()) { 
				return true;
			}
			else{
				return false;
			}
		}
		catch(Exception ex){
			System.out.println("Error to find: " + destinationFile);
			ex.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Returns the last path segment when the URL ends in jpg (in any case), has a slash past index
	 * 0, and the segment does not start with a digit; otherwise returns null. For example,
	 * .../p_c/abc.jpg gives abc.jpg and .../p_c/1abc.jpg gives null.
	 */
	String getImageFileName(String imageUrl){

		if (imageUrl != null){			
			int fileNameBeginIdx = imageUrl.lastIndexOf("/");
			if (fileNameBeginIdx >0 ){
				String extension = imageUrl.substring(imageUrl.length()-3, imageUrl.length());
				if (extension.toLowerCase().compareTo("jpg") == 0){
					String imageName = imageUrl.substring(fileNameBeginIdx + 1);
					String leadingChar = imageName.substring(0,1);
					if (!StringUtils.isNumeric(leadingChar)){
						return imageName;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Creates the parent folders and downloads only when the target is absent. Returns 1 for a
	 * download, and 0 when the file exists or the download fails; a failed download leaves no
	 * file behind.
	 */
	int saveImg(String imageUrl, String destinationFile){

		int numDownloaded = 0;

		try {
			File f = new File(destinationFile);

			f.getParentFile().mkdirs();//This will ensure destination folder exists!

			if (!f.exists() || f.isDirectory()) { 
				URL url = new URL(imageUrl);
				try (InputStream is = url.openStream();
						OutputStream os = new FileOutputStream(destinationFile)) {

					byte[] b = new byte[2048];
					int length;

					while ((length = is.read(b)) != -1) {
						os.write(b, 0, length);
					}
				} catch (Exception ex) {
					if (f.isFile()) f.delete();
					throw ex;
				}
				
				numDownloaded++;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return numDownloaded;
	}

	int loadUrlPage(String fileUrl, StringBuffer sb, String destinationFile){
		return loadUrlPage(fileUrl, sb, destinationFile, false);
	}

	/**
	 * Writes fileUrl both to destinationFile and, decoded as UTF-8, to sb, and returns the number
	 * of bytes read. On failure it prints the URL and returns the bytes read up to that point.
	 */
	int loadUrlPage(String fileUrl, StringBuffer sb, String destinationFile, boolean forceLoad){

		int totalLength = 0;

		File f = new File(destinationFile);
		f.getParentFile().mkdirs();//This will ensure destination folder exists!
		
		try {
			// The download runs when it is forced or when destinationFile is missing or is a
			// directory; otherwise the method returns 0.
			if (forceLoad || (!forceLoad && (!f.exists() || f.isDirectory()) ) ) { 
				URL url = new URL(fileUrl);
				ByteArrayOutputStream page = new ByteArrayOutputStream();
				try (InputStream is = url.openStream();// throws an IOException
						OutputStream os = new FileOutputStream(destinationFile)) {

					byte[] b = new byte[2048];
					int length = 0;

					while ((length = is.read(b)) != -1) {
						page.write(b, 0, length);
						totalLength += length;
						os.write(b, 0, length);
					}
				}
				// Decoded as a whole, so a character split between two reads stays intact.
				sb.append(page.toString("UTF-8"));
			}
		} 
		catch (Exception ex) {
			System.out.println("Error to download: " + fileUrl);
			ex.printStackTrace();
		}
		
		return totalLength;
	}
		
}
