/*
 * Drives a Chrome browser through Selenium to log in to a listing site, fill in search forms,
 * print the checked results to a report window and save that window's page source as HTML files.
 * There are two batch entry points: one runs one search per line of a text file of tax ids, the
 * other loops over county, city and date range. Both share the single driver in m_driver, which
 * the constructor creates and teardown ends. Each search keeps one fixed order: load the form,
 * fill it, search, wait for results, check all, print, preview, switch windows, wait, save, pause,
 * then close the report and switch back. The static generateDate methods only print date-range
 * literals and never touch the browser.
 */
package com.obnevio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.support.ui.Select;

public class NWMLS {

	/**
	 * Every instance method uses this one driver, so all calls must come after the constructor and
	 * before teardown, on the same instance.
	 */
	private RemoteWebDriver m_driver ;
	private String logInURL = "http://www.nwmls.com/login/index.cfm";
	
	private String propertyHistoryURL = "http://www.matrix.nwmls.com/Matrix/Search/PropertyListingHistory";
	
	private static int AreaCode_MercerIsland= 2701;
    private static int AreaCode_520BellevueWest= 2702;
    private static int AreaCode_520BellevueEast= 2703;
    private static int AreaCode_550Redmond= 2705;
    private static int AreaCode_560Kirkland= 2706;
    
    
    
	/**
	 * Passed as a string to selectByValue on the county list. The city codes below go to the city
	 * list the same way.
	 */
	private static int CountyCode_KingCounty= 3419;
    
    private static int CityCode_Bellevue= 2823;
    private static int CityCode_Bothell= 2840;
    private static int CityCode_Issaquah= 3004;
    private static int CityCode_Kirkland= 3015;
    private static int CityCode_MercerIsland= 3076;
    private static int CityCode_Redmond= 3163;
    private static int CityCode_Sammamish= 3184;
    private static int CityCode_Seattle= 3190;
    
    private static int  BellevueCommCode_Beaux_Arts = 10361;
    private static int  BellevueCommCode_Beaux_Arts_Village = 10362;
    private static int  BellevueCommCode_Bellefield = 10370;
    private static int  BellevueCommCode_Bellevue = 10371;
    private static int  BellevueCommCode_Clyde_Hill = 10689;
    private static int  BellevueCommCode_Downtown = 10844;
    private static int  BellevueCommCode_Enatai = 10997;
    private static int  BellevueCommCode_Evergreen_Point = 11024;
    private static int  BellevueCommCode_Hunts_Point = 11360;
    private static int  BellevueCommCode_Medina = 11809;
    private static int  BellevueCommCode_Meydenbauer = 11829;
    private static int  BellevueCommCode_Overlake = 12101;
    private static int  BellevueCommCode_Surrey_Downs = 12672;
    private static int  BellevueCommCode_Vuecrest = 12875;
    private static int  BellevueCommCode_West_Bellevue = 12924;
    private static int  BellevueCommCode_Yarrow_Point = 13067;
    
    
    
    
    
    /**
     * Prints half-month ranges for each month: month m gives m/2 to m/15, then m/16 to (m+1)/1.
     * Each entry is quoted and ends with a comma and a newline, the same form as the dateRange
     * array literal.
     */
    public static void generateDate() {
    	String fileName = "8/2/2006-8/15/2006_3419_2823_data.html";
		// Shows the slash-to-underscore change that go2SearchPropertyHistory uses to turn a range
		// into a file name.
		String dateStr = fileName.replaceAll("/", "_");
		System.out.println(dateStr);
		
    	StringBuffer sb = new StringBuffer();
    	int day1 = 2; 
    	int day2 = 15;
    	int year = 2006;
    	for ( int month = 8; month <=12; month++){
    		sb.append("\"" +month + "/" + day1 + "/" + year +"-"+ month +"/"+ day2+"/"+year +"\",\n");
        	// December's second half cannot roll into month 13, so it ends on day 31 of the same
        	// month.
        	if ( month == 12 )
        		sb.append("\"" +month + "/" + (day2+1) + "/" + year +"-"+ month +"/"+ 31+"/"+year +"\",\n");
    		else 
        		sb.append("\"" +month + "/" + (day2+1) + "/" + year +"-"+ (month+1) +"/"+ (day1-1)+"/"+year +"\",\n");
    	}
    	
    	// The first loop covers only the last five months of its year. This loop covers all twelve
    	// months of each following year.
    	for ( year = 2007; year <=2008; year++){
	    	for ( int month = 1; month <=12; month++) {
	    		sb.append("\"" +month + "/" + day1 + "/" + year +"-"+ month +"/"+ day2+"/"+year +"\",\n");
	        	if ( month == 12 )
	        		sb.append("\"" +month + "/" + (day2+1) + "/" + year +"-"+ month +"/"+ 31+"/"+year +"\",\n");
	    		else 
	        		sb.append("\"" +month + "/" + (day2+1) + "/" + year +"-"+ (month+1) +"/"+ (day1-1)+"/"+year +"\",\n");
	    	}
    	}
    	
    	
    	
    	System.out.println(sb.toString());
    }
    
    /**
     * Prints five-day windows. With day 2 and incr 4, j runs 2, 7, 12, 17, 22, giving 2 to 6
     * through 22 to 26. Then j becomes 27, and 27 + 4 = 31 is over 28, so a tail from day 27 to
     * day 1 of the next month is added (day 31 in December).
     */
    public static void generateDate3() {
    	StringBuffer sb = new StringBuffer();
    	int day = 2; 
    	int incr = 4;
    	int maxDay = 28;
    	for ( int year = 2011; year <=2012; year++){
    		for ( int month = 1; month <=12; month++) {
        		int j = day;
        		// The test is on the window's end day, so no in-loop window passes maxDay.
        		while (j+incr <= maxDay ) {
        			sb.append("\"" +month + "/" + j + "/" + year +"-"+ month +"/"+ (j+incr)+"/"+year +"\",\n");
        			j=j+incr+1;
        		}
        		if ( month == 12 )
	        		sb.append("\"" +month + "/" + j + "/" + year +"-"+ month +"/"+ 31+"/"+year +"\",\n");
	    		else 
	        		sb.append("\"" +month + "/" + j + "/" + year +"-"+ (month+1) +"/"+ (day-1)+"/"+year +"\",\n");
	    	}
    	}
    	
    	
    	
    	System.out.println(sb.toString());
    }
    
    /**
     * Prints three-day windows: with incr 2, j runs 2, 5, …, 26, giving 2 to 4 through 26 to 28.
     * Then j is 29, and the tail runs from 29 to day 1 of the next month.
     */
    public static void generateDate2() {
    	StringBuffer sb = new StringBuffer();
    	int day = 2; 
    	int incr = 2;
    	int maxDay = 28;
    	int year = 2008;
    	for ( int month = 8; month <=12; month++){
    		int j = day;
    		// Unlike generateDate3, this tests the start day, so a window may end up to incr days
    		// past maxDay.
    		while (j <= maxDay ) {
    			sb.append("\"" +month + "/" + j + "/" + year +"-"+ month +"/"+ (j+incr)+"/"+year +"\",\n");
    			j=j+incr+1;
    		}
        	if ( month == 12 )
        		sb.append("\"" +month + "/" + j + "/" + year +"-"+ month +"/"+ 31+"/"+year +"\",\n");
    		else 
        		sb.append("\"" +month + "/" + j + "/" + year +"-"+ (month+1) +"/"+ (day-1)+"/"+year +"\",\n");
    	}
    	
    	
    	
    	System.out.println(sb.toString());
    }
    
    
	/**
	 * Runs only the tax-id batch.
	 */
	public static void main(String[] args){
		downloadNWMLSByTaxId();
	}
	

	public static void downloadNWMLSByTaxId() {
		NWMLS mlsConn = new NWMLS();
		// Login sits inside the try, so the browser is quit even if login throws.
		try {
			mlsConn.login();
		
			// File names are appended straight onto this string, so it must end with a separator.
			String folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/transactions_High/";
		
			String taxIdFileName = "HighMarkt_TaxId.txt";
			String entryDateValue = "1/1/2006-12/31/2008";
		
			mlsConn.searchByTaxId(folder,taxIdFileName,entryDateValue);
		} finally {
			mlsConn.teardown();
		}
	}
	/**
	 * sourceFile is opened as given, and folder only prefixes the output names. Each line is
	 * handed whole to searchTransactions as the tax-id text. Output files are named 1.html, 2.html
	 * and so on, in line order.
	 */
	public void searchByTaxId(String folder,String sourceFile,String entryDateValue) {
		File fin = new File(sourceFile);
		// Any exception ends the whole loop, skipping the remaining lines, and is printed.
		// try-with-resources still closes the reader.
		try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(fin)))) {
			String taxIds = null;
			int index = 1;
			while ((taxIds = br.readLine()) != null) {
				String fileName = index + ".html";
				searchTransactions(taxIds,folder,fileName,entryDateValue);
				index++;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Runs one search and saves the report to folder + fileName. If any wait times out, it returns
	 * early and skips the save and the window close. The next call then starts in whichever window
	 * has focus.
	 */
	public void searchTransactions(String taxIds,String folder, String fileName,String entryDateValue) {
	
		String generalSearchUrl = "http://www.matrix.nwmls.com/Matrix/Search/SingleFamily/General";
		m_driver.get(generalSearchUrl);

		
		String entryDateField = "Fm16_Ctrl29_TB";
		m_driver.findElementById(entryDateField).sendKeys(entryDateValue);
		
		
		// listing type checkboxes: active/selling, sold, expired
		String typeName = "Fm16_Ctrl3412_LB";

		String activeName = "7410";
		String soldName = "7421";
		String expiredName = "7416";

		// A click toggles a checkbox, so these two end up checked only if they were unchecked when
		// the form loaded.
		List<WebElement> checks = m_driver.findElementsByName(typeName);
		for (int i = 0; i < checks.size(); i++) {
			WebElement elem = checks.get(i);
			String value = elem.getAttribute("value");
			// compareTo returning 0 means the strings are equal.
			if ( value.compareTo(soldName) == 0) {
				elem.click();	
			}
			
			if ( value.compareTo(expiredName) == 0) {
				elem.click();	
			}						
		 }
		
		String soldDateId = "Fm16_Ctrl3412_7421_TB";
		String expiredDateId = "Fm16_Ctrl3412_7416_TB";
		
		WebElement soldDate = m_driver.findElementById(soldDateId);
		// clear() comes first, so the range replaces any prefilled text instead of being appended
		// to it.
		soldDate.clear();
		soldDate.sendKeys(entryDateValue);
		WebElement expiredDate = m_driver.findElementById(expiredDateId);
		expiredDate.clear();
		expiredDate.sendKeys(entryDateValue);
		
		String taxIdField = "Fm16_Ctrl3410_TextBox";
		m_driver.findElementById(taxIdField).sendKeys(taxIds);
		
		String searchBar = "m_ucSearchButtons_m_lbSearch";
		WebElement searchB = m_driver.findElementById(searchBar);
		searchB.click();
		
		// wait for the result list
		String newElem = "City";
		// Waits up to about ten seconds for the result list. When it times out, nothing is saved
		// for this search.
		boolean isExist = waitForElement(newElem, ElemType_ByLinkText);
		if ( !isExist ) 
			return;
		
		// select all and print
		// checkbox
		String selectAllId = "m_lnkCheckAllLink";
		WebElement allURL = m_driver.findElementById(selectAllId);
		allURL.click();
		
		// print
		String printId = "m_lbPrint";
		m_driver.findElementById(printId).click();
		
		newElem = "m_btnPreview"; // id
		isExist = waitForElement(newElem, ElemType_ById);
		if ( !isExist ) 
			return;

		m_driver.findElementById(newElem).click();
		
		// switch to the report window
        for(String winHandle : m_driver.getWindowHandles()){
            m_driver.switchTo().window(winHandle);
        }		
	
		
        // save page to file
    	// wait the page to be loaded 
		newElem = "m_aCloseWindow";
		isExist = waitForElement(newElem, ElemType_ById);
		if ( !isExist ) 
			return;
		
		
		// The file is written before the pause and the close, while the report window still has
		// focus.
		saveSourceCode2File(folder + fileName );
		
		waitForContinue();
		
		//close this window, back to the main page
		m_driver.close();
		// switch to main page
        for(String winHandle : m_driver.getWindowHandles()){
            // close() ended only the current window, so focus moves to a remaining handle before
            // the next search loads its form.
            m_driver.switchTo().window(winHandle);
        }
	}
	
	
	
	/**
	 * Login happens before the try block. The loops then run 1 county × 8 cities × 55 ranges = 440
	 * searches. Each search reloads the form, and a one-second pause follows each one.
	 */
	public static void downloadNWMLSByPropertyHistory() {
		NWMLS mlsConn = new NWMLS();
		mlsConn.login();
		
		
		int[] countyCodes = {CountyCode_KingCounty};
		int[] cityCodes = {CityCode_Bellevue,
				CityCode_Bothell,
				CityCode_Issaquah,
				CityCode_Kirkland,
				CityCode_MercerIsland,
				CityCode_Redmond,
				CityCode_Sammamish,
				CityCode_Seattle  };
		
		
		// Mostly five-day ranges, each starting the day after the previous one ends. The trailing
		// comma is legal in a Java array initializer.
		String[] dateRange = {
				"3/27/2012-4/1/2012",
				"4/2/2012-4/6/2012",
				"4/7/2012-4/11/2012",
				"4/12/2012-4/16/2012",
				"4/17/2012-4/21/2012",
				"4/22/2012-4/26/2012",
				"4/27/2012-5/1/2012",
				"5/2/2012-5/6/2012",
				"5/7/2012-5/11/2012",
				"5/12/2012-5/16/2012",
				"5/17/2012-5/21/2012",
				"5/22/2012-5/26/2012",
				"5/27/2012-6/1/2012",
				"6/2/2012-6/6/2012",
				"6/7/2012-6/11/2012",
				"6/12/2012-6/16/2012",
				"6/17/2012-6/21/2012",
				"6/22/2012-6/26/2012",
				"6/27/2012-7/1/2012",
				"7/2/2012-7/6/2012",
				"7/7/2012-7/11/2012",
				"7/12/2012-7/16/2012",
				"7/17/2012-7/21/2012",
				"7/22/2012-7/26/2012",
				"7/27/2012-8/1/2012",
				"8/2/2012-8/6/2012",
				"8/7/2012-8/11/2012",
				"8/12/2012-8/16/2012",
				"8/17/2012-8/21/2012",
				"8/22/2012-8/26/2012",
				"8/27/2012-9/1/2012",
				"9/2/2012-9/6/2012",
				"9/7/2012-9/11/2012",
				"9/12/2012-9/16/2012",
				"9/17/2012-9/21/2012",
				"9/22/2012-9/26/2012",
				"9/27/2012-10/1/2012",
				"10/2/2012-10/6/2012",
				"10/7/2012-10/11/2012",
				"10/12/2012-10/16/2012",
				"10/17/2012-10/21/2012",
				"10/22/2012-10/26/2012",
				"10/27/2012-11/1/2012",
				"11/2/2012-11/6/2012",
				"11/7/2012-11/11/2012",
				"11/12/2012-11/16/2012",
				"11/17/2012-11/21/2012",
				"11/22/2012-11/26/2012",
				"11/27/2012-12/1/2012",
				"12/2/2012-12/6/2012",
				"12/7/2012-12/11/2012",
				"12/12/2012-12/16/2012",
				"12/17/2012-12/21/2012",
				"12/22/2012-12/26/2012",
				"12/27/2012-12/31/2012",
				
		};
		

		

		try {
			for ( int i = 0; i < countyCodes.length; i++) {
				for ( int j = 0; j < cityCodes.length; j++) {
					for ( int k = 0; k < dateRange.length; k++) {
						mlsConn.go2SearchPropertyHistory(dateRange[k],countyCodes[i], cityCodes[j]);
						mlsConn.waitForContinue();
					}
				}
			}
		} finally {
			mlsConn.teardown();
		}
	}
	
	/**
	 * Fixed one-second pause. An interruption is printed and the pause ends early.
	 */
	private void waitForContinue() {
		try {
			Thread.sleep(1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Searches the history form for one date range, county and city, then saves the printed report
	 * under data/. It uses the same check-all, print, preview and window steps as
	 * searchTransactions, and returns early the same way when a wait times out.
	 */
	private void go2SearchPropertyHistory(String dateRange, int countyCode, int cityCode) {

		m_driver.get(propertyHistoryURL);

		// change type selection
		String changeTypeSelection = "Fm28_Ctrl244_LB";
		
		String changeTypeStatus = "STATUS";
		
		Select select = new Select(m_driver.findElementById(changeTypeSelection));
		// Selenium's deselectAll throws UnsupportedOperationException unless the list allows
		// multiple selection. Clearing first leaves exactly one option selected.
		select.deselectAll();
		// Throws NoSuchElementException if no option has exactly this visible text.
		select.selectByVisibleText(changeTypeStatus);

		// property type selection
		String propertyTypeSelection = "Fm28_Ctrl246_LB"; 
		String propertyTypeSF = "Single Family"; 
		
		Select pTSelect = new Select(m_driver.findElementById(propertyTypeSelection));
		pTSelect.deselectAll();
		pTSelect.selectByVisibleText(propertyTypeSF);		
		
		
		String changeDateField = "Fm28_Ctrl245_TB";
		WebElement id = m_driver.findElementById(changeDateField);
		id.sendKeys(dateRange);
		

		
		//== county and city list selection
		String countySelection = "Fm28_Ctrl252_LB"; 
		Select countySelect = new Select(m_driver.findElementById(countySelection));
		countySelect.deselectAll();
		// Concatenating with "" turns the int into the string value that selectByValue matches.
		countySelect.selectByValue("" + countyCode);
		
		
		
		String citySelection = "Fm28_Ctrl251_LB"; 
		Select citySelect = new Select(m_driver.findElementById(citySelection));
		citySelect.deselectAll();
		citySelect.selectByValue("" + cityCode);
		
		//search
		String searchBar = "m_ucSearchButtons_m_lbSearch";
		WebElement searchB = m_driver.findElementById(searchBar);
		searchB.click();
		
		// wait for the result list
		String newElem = "APN";
		boolean isExist = waitForElement(newElem, ElemType_ByLinkText);
		if ( !isExist ) 
			return;
		
		// select all and print
		// checkbox
		String selectAllId = "m_lnkCheckAllLink";
		WebElement allURL = m_driver.findElementById(selectAllId);
		allURL.click();
		
		// print
		String printId = "m_lbPrint";
		m_driver.findElementById(printId).click();
		
		newElem = "m_btnPreview"; // id
		isExist = waitForElement(newElem, ElemType_ById);
		if ( !isExist ) 
			return;

		m_driver.findElementById(newElem).click();
		
		// switch to the report window
        for(String winHandle : m_driver.getWindowHandles()){
            m_driver.switchTo().window(winHandle);
        }		
	
		
        // save page to file
    	// wait the page to be loaded 
		newElem = "m_aCloseWindow";
		isExist = waitForElement(newElem, ElemType_ById);
		if ( !isExist ) 
			return;

		// A range "m/d/y-m/d/y" becomes "m_d_y-m_d_y_" + countyCode + "_" + cityCode +
		// "_data.html", which is printed and then used as the file name.
		String fileNameTmp = dateRange + "_" + countyCode + "_"+cityCode ;
		String dateStr = fileNameTmp.replaceAll("/", "_");
		System.out.println(dateStr + "_data.html");
		// Relative to the working directory. If it does not exist, the FileOutputStream
		// constructor throws, and saveSourceCode2File prints and swallows the exception.
		String folder = "data/";
		saveSourceCode2File(folder + dateStr + "_data.html");

		
		waitForContinue();

		//close this window, back to the main page
		m_driver.close();
		// switch to main page
        for(String winHandle : m_driver.getWindowHandles()){
            m_driver.switchTo().window(winHandle);
        }
	}
	
	
	/**
	 * Selector kinds for waitForElement. Any other value matches nothing, and the wait then
	 * always ends false.
	 */
	private static int ElemType_ByLinkText = 1;
	private static int ElemType_ById = 2;
	private static int ElemType_ByTagName = 3;
	
	// polls up to 10 times, one second apart, for the element to appear
	private boolean waitForElement(String newElem, int elemType) {
		// Returns as soon as one lookup finds any match. findElements returns an empty list rather
		// than throwing, so a miss just loops.
		for ( int i = 0; i < 10; i++) {
			if ( elemType == ElemType_ByLinkText ) {
				if (m_driver.findElementsByLinkText(newElem).size() != 0) 
					return true;
			}
			
			if ( elemType == ElemType_ById ) {
				if (m_driver.findElementsById(newElem).size() != 0) 
					return true;
			}
			
			if ( elemType == ElemType_ByTagName ) {
				if (m_driver.findElementsByTagName(newElem).size() != 0) 
					return true;
			}
					
			
			// The sleep also runs after the tenth miss, so a failure takes about ten seconds. An
			// interruption is ignored and polling goes on.
			try{
				Thread.sleep(1000);	
			} catch (InterruptedException e) {}
		}
		
		// Timeouts are only printed. Callers learn of them through the false result.
		System.out.println(newElem + " with type: " + elemType + ", does not exist!");
		return false;
	}
	
	/**
	 * Must run first on a new driver. It clicks submit and returns without waiting for the next
	 * page to load.
	 */
	private void login() {
		// open the url
		m_driver.get(logInURL);
		
		String idField = "j_username";
		String idValue = "YOUR_USERNAME";
		String passwordField = "j_password";
		String pwdValue = "YOUR_PASSWORD";
		String submitButton = "emxLoginSubmit";
		
		WebElement id = m_driver.findElementById(idField);
		WebElement pwd = m_driver.findElementById(passwordField);
		WebElement submitB = m_driver.findElementById(submitButton);
		
		id.sendKeys(idValue);
		pwd.sendKeys(pwdValue);

		submitB.click();
	}
	
	
	/**
	 * getPageSource returns the page as the browser currently holds it, so this saves the rendered
	 * report rather than a fresh download. Exceptions are printed and not rethrown.
	 */
	private void saveSourceCode2File(String fileName ) {
		String PageSource = m_driver.getPageSource();
		
		try {
			// FileOutputStream overwrites an existing file of the same name, and the text is
			// written as UTF-8.
			Writer out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8") );
			out.write( PageSource );
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}

	
	/**
	 * Each instance launches its own browser, which stays open until teardown.
	 */
	public NWMLS() {
		// starts the Selenium web driver
		init();
	}
	private void init() {
		// The property has to be set before ChromeDriver is built, because the driver service
		// reads it at startup. The path is relative to the working directory.
		System.setProperty("webdriver.chrome.driver", "lib/chromedriver.exe");
		
		m_driver = new ChromeDriver();
	}


	// close browser
	private void teardown() {
		// quit() closes every window and ends the session, unlike close(), which ends only the
		// current window.
		m_driver.quit();
	}
	
}
