/*
 * Drives a Chrome browser through a signed-in web search service. For rows of a property CSV it
 * builds a name-and-city search URL, loads it and saves the page source as one HTML file per
 * person. downloadEmail runs one session on a fresh instance: init, login, searchByName, logout,
 * teardown. main repeats sessions until one saves nothing. Each session stops after
 * c_stopInEveryXRecords saved pages and skips files already on disk, so successive sessions move
 * further down the list.
 */
package com.obnevio;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

public class EmailSearch {
	  /**
	   * Created in init and quit in teardown. Every sign-in, search and save step goes through it.
	   */
	  private RemoteWebDriver m_driver;
	  private String logInURL = "https://iservices.intelius.com/premier/dashboard.php";
	  private String searchURL = "https://iservices.intelius.com/premier/search.php?componentId=1";
	  
	  /**
	   * Pages saved in this session. init, login and logout reset it, and downloadEmail hands it
	   * back to the caller.
	   */
	  public int m_numRecordDownloaded = 0;
	  public boolean m_isLogin = false;
	  /**
	   * login sets it and logout clears it. Only parsePropertyInfoCsvFile reads it.
	   */
	  public boolean m_shouldIContinue = true;
	  /**
	   * Per-session cap: searchByName returns once the saved count equals this value.
	   */
	  public static int c_stopInEveryXRecords = 20; 
	  
	  /**
	   * Each pass returns the session's saved count, and a zero ends the loop. A session that
	   * fails to sign in also returns 0 and stops the loop.
	   */
	  public static void main(String[] args) {
		  if (args.length > 0 && args[0].length() > 0) {
			// I will run this with script
			while (oneSessionWithParams(args) != 0) {
				
			}
			
		  } else {
			// I will run this in the PC
			while (oneSession(1) != 0) {
					
			}
		  }
		  
		  System.out.println("Done");
	  } // end of main()
	  
	  /**
	   * Needs three arguments: the name list, the output directory and the sampling step. The
	   * directory must end with a separator because file names are appended to it. Fewer arguments
	   * throw ArrayIndexOutOfBoundsException, and a non-numeric step throws NumberFormatException.
	   */
	  public static int oneSessionWithParams(String[] args) {
	      if (args.length > 0 && args[0].length() > 0) {
	    		
				String nameListFile = args[0];
				String outputFilePath = args[1];				
				int targetRecordNum = Integer.parseInt(args[2]);
				
				System.out.println(nameListFile);
				System.out.println(outputFilePath);
				System.out.println(targetRecordNum);				
				return downloadEmail(nameListFile, outputFilePath, targetRecordNum);
	      }
		  
		  return 0;
	  } // end of oneSessionWithParams()
	  
	  /**
	   * Runs two lists in turn with short pauses and returns the combined count, so main keeps
	   * looping while either list still saves pages.
	   */
	  public static int oneSession(int targetRecordNum) {
		  int numRecordDownloaded = 0;
		  
		  String nameListFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired/03_PeopleSelected_2015Expired.csv";
		  String outputFilePath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/10_NWMLS_Expired/emails/";
		  
		  try {
			Thread.sleep(500);
		  } catch (InterruptedException e) {
			e.printStackTrace();
		  }
		  
		  // 2011 Low Market people.						
		  nameListFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/06_ActionItems/2011Low/PropertyInfo_Low.csv";
		  outputFilePath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/08_EmailSearch/Low/";
		  numRecordDownloaded += downloadEmail(nameListFile, outputFilePath, targetRecordNum);
		  
		  try {
				Thread.sleep(500);
			  } catch (InterruptedException e) {
				e.printStackTrace();
			  }

		  // 2008 High Market people.						
		  nameListFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/06_ActionItems/2008High/PropertyInfo_High.csv";
		  outputFilePath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/08_EmailSearch/High/";
		  numRecordDownloaded += downloadEmail(nameListFile, outputFilePath, targetRecordNum);
		  
		  return numRecordDownloaded;
	  } // end of oneSession()
	  
	  public static int downloadEmail(String nameListFile, String outputFilePath, int targetRecordNum) {
			// Each call builds its own instance, so the browser and counters start fresh.
			EmailSearch conn = new EmailSearch();
			  
			conn.init();
			int downloadedRecord = 0;
			try {
				conn.login();
				// Without a sign-in the search pages would be saved in place of the results.
				if (conn.m_isLogin) conn.searchByName(nameListFile, outputFilePath, targetRecordNum);
				// The count is read before logout, because logout resets it to 0.
				downloadedRecord = conn.m_numRecordDownloaded;
				  
				conn.logout();
			} finally {
				// Quits the browser even if login or search throws.
				conn.teardown();
			}
			
			return downloadedRecord;
	  } // end of downloadEmail()
	  
	  /**
	   * Walks the same CSV layout as searchByName and prints the file name each row would get,
	   * without loading any page. Rows with eight or fewer columns print nothing. It stops early
	   * when m_shouldIContinue is false.
	   */
	  public void parsePropertyInfoCsvFile(String inputFileName, String outputFilePath) {
		    try {
		        File inputFile = new File(inputFileName);		        
		        CSVParser inParser = CSVParser.parse(inputFile, StandardCharsets.UTF_8, CSVFormat.DEFAULT);
		        boolean headSkipped = false;
		        
		        for (CSVRecord record : inParser) {
		          if (!headSkipped) {
		        	// skip head
		        	headSkipped = true;
		        	continue;
		          }
		          
		          String taxId = "NA";
		          String firstName = "NA";
		          String lastName = "NA";
		          String cityState = "NA";
		          
		          int size = record.size();
		          if (size > 7) {
		        	  taxId = record.get(0);
		        	  firstName = record.get(2);
		        	  lastName = record.get(1);
		        	  cityState = record.get(7);
		        	  cityState = cityState.replaceAll(" ", "_");
			          
		        	  StringBuffer sb = new StringBuffer(outputFilePath);
		        	  sb.append(taxId + "_");
		        	  sb.append(firstName + "_");
		        	  sb.append(lastName + "_");
		        	  sb.append(cityState + ".html");
		        	  
		        	  String destinationFile = sb.toString();
		        	  System.out.println(destinationFile);
		          } // end of if()
				       
		          if (!m_shouldIContinue) {
		        	  break;
		          }
		        } // end of for

		        inParser.close();      
		    } // end of try()
		    catch (IOException e) {    
		    	e.printStackTrace();
		    }		    
	    } // end of parsePropertyInfoCsvFile()
	  
	  /**
	   * The record index counts the header as 0, so with targetRecordNum 3 only records 3, 6, 9
	   * and so on are searched, and 1 takes every row. A 0 throws ArithmeticException. Rows need
	   * more than seven columns: tax id in 0, last name in 1, first name in 2 and city in 7.
	   */
	  public void searchByName(String nameListFile, String outputFilePath, int targetRecordNum) {
		    File inputFile = new File(nameListFile);
		    // The parser is closed on every way out, the early returns included.
		    try (CSVParser inParser = CSVParser.parse(inputFile, StandardCharsets.UTF_8, CSVFormat.DEFAULT)) {
		        boolean headSkipped = false;
		        
		        int idx = -1;
		        for (CSVRecord record : inParser) {
		          ++idx;
		          
		          if (!headSkipped) {
		        	// skip head
		        	headSkipped = true;
		        	continue;
		          }
		          
		          if (idx % targetRecordNum != 0) {
		        	  continue;
		          }
		          
		          String taxId = "NA";
		          String firstName = "NA";
		          String lastName = "NA";
		          String cityState = "NA";
		          
		          int size = record.size();
		          if (size > 7) {
		        	  taxId = record.get(0);
		        	  firstName = record.get(2);
		        	  lastName = record.get(1);
		        	  cityState = record.get(7);
		        	  // Spaces become underscores for the file name; the query takes the city as it is,
		        	  // URL-encoded like the names.
		        	  cityState = cityState.replaceAll(" ", "_");
		        	  
		        	  StringBuffer sb = new StringBuffer(searchURL);		        	  
		        	  sb.append("&qf=" + URLEncoder.encode(firstName, "UTF-8"));
		        	  sb.append("&qn=" + URLEncoder.encode(lastName, "UTF-8"));
		        	  sb.append("&qcs=" + URLEncoder.encode(record.get(7), "UTF-8"));
		        	  // Appends an encoded ", WA" after the city.
		        	  sb.append("%2C+WA");
		        	  String searchUrl = sb.toString();
			        	  
		        	  // Builds the file name as taxId_first_last_city.html. For example, tax id
		        	  // 12, last name B, first name A and city Kent Hill give
		        	  // 12_A_B_Kent_Hill.html.
		        	  sb = new StringBuffer(outputFilePath);
		        	  sb.append(taxId + "_");
		        	  sb.append(firstName + "_");
		        	  sb.append(lastName + "_");
		        	  sb.append(cityState + ".html");
		        	  
		        	  String destinationFile = sb.toString();
		        	  
		        	  // An existing file means this person is done, so a rerun skips the row
		        	  // without sending a request.
		        	  if (!isFileExist(destinationFile)) {
		        		  try {
							m_driver.get(searchUrl);
		        		  } catch (Exception ex) {
							ex.printStackTrace();
							// A failed page load ends the whole list for this session, not just
							// this row.
							return;
		        		  }

			        	  // A page that could not be saved is not counted, and is tried again later.
			        	  if (!saveSourceCode2File(destinationFile)) {
			        	  	continue;
			        	  }
			        	  m_numRecordDownloaded++;
			        	  
			        	  // The count rises by one per save, so equality is reached exactly at the
			        	  // cap and the session ends there.
			        	  if (c_stopInEveryXRecords == m_numRecordDownloaded) {
			        		  return;
			        	  }
		        	  }
		          } // end of if()
				       
		        } // end of for
		    } // end of try()
		    catch (IOException e) {    
		    	e.printStackTrace();
		    }		    
	    } // end of searchByName()
	  
	  /**
	   * Returns true only for an existing path that is not a directory. Returns false for a
	   * missing file or a directory, and after printing when the check throws.
	   */
	  boolean isFileExist(String destinationFile) {
		  try {
			  File f = new File(destinationFile);
			  if(f.exists() && !f.isDirectory()) {   
				  return true;
			  } else {
				  return false;
			  }
		  }
		  catch (Exception ex) {
			  System.out.println("Error to find: " + destinationFile);
			  ex.printStackTrace();
		  }

		return false;		
	  } // end of isFileExist()
	  
	  
	  /**
	   * Writes whatever page the browser currently shows to the file as UTF-8, replacing any
	   * existing file. Returns false when the file could not be written.
	   */
	  private boolean saveSourceCode2File(String fileName) {
		   String PageSource = m_driver.getPageSource();
		   try {
			   Writer out = new BufferedWriter(new OutputStreamWriter(
					    new FileOutputStream(fileName), "UTF-8"));
		
			   out.write(PageSource);
		
		       //Close the output stream
			   out.close();		
		   } catch (Exception ex) {
			   ex.printStackTrace();
			   return false;
		   }
		   return true;
	  } // end of saveSourceCode2File()

	  public void logout() {
		  // Does nothing unless signed in. It waits about ten seconds for the "Sign Out" link; if
		  // the link never shows, the state stays signed in and the counts are kept.
		  if (!m_isLogin) {
			  return;
		  }
		  
		  String logoutId = "Sign Out";
		  boolean isExist = waitForElement(logoutId, ElemType_ByLinkText);				  
		  if (!isExist) {
			  return;
		  }
		  
		  m_driver.findElementByLinkText(logoutId).click();
		  m_isLogin = false;
		  m_shouldIContinue = false;
		  m_numRecordDownloaded = 0;
	  } // end of logout()
	  
	  public void login() {
		  // Does nothing when already signed in. If the email field does not appear within the
		  // wait, it returns with m_isLogin still false, and downloadEmail then skips the search.
		  if (m_isLogin) {
			  return;
		  }
		  
		  m_shouldIContinue = true;
		  m_numRecordDownloaded = 0;
		  m_driver.get(logInURL);
		  
		  // Find the text input element by its id
		  String idField = "email";
		  String idValue = "user@mail.example";
		  String passwordField = "password";
		  String pwdValue = "PASSWORD_PLACEHOLDER";

		  
		  boolean isExist = waitForElement(idField, ElemType_ById);				  
		  if (!isExist) {
			  return;
		  }
		  
		  WebElement id = m_driver.findElementById(idField);
		  WebElement pwd = m_driver.findElementById(passwordField);

		  // Enter login info and hit submit
		  id.sendKeys(idValue);
		  pwd.sendKeys(pwdValue);
		  pwd.submit();    
		  // Set as soon as the form is submitted; the page that follows is not inspected.
		  m_isLogin = true;
	  } // end of login()
	  
	  /**
	   * Selector kinds understood by waitForElement. Any other value never matches and uses up the
	   * full wait.
	   */
	  private static int ElemType_ByLinkText = 1;
	  private static int ElemType_ById = 2;
	  private static int ElemType_ByTagName = 3;
	  
	  /**
	   * Polls up to ten times with one-second pauses, so a missing element costs about ten
	   * seconds. findElements returns an empty list instead of throwing, which keeps the loop
	   * going. An interrupt only cuts one pause short.
	   */
	  private boolean waitForElement(String newElem, int elemType) {
		  for (int i = 0; i < 10; ++i) {
			  if (elemType == ElemType_ByLinkText) {
				  List<WebElement> elemList = m_driver.findElementsByLinkText(newElem);
				  if (elemList.size() != 0) {
					  return true;
				  }
			  }
			  else if (elemType == ElemType_ById) {
				  List<WebElement> elemList = m_driver.findElementsById(newElem);
				  if (elemList.size() != 0) {
					  return true;
				  }
			  }
			  else if (elemType == ElemType_ByTagName) {
				  List<WebElement> elemList = m_driver.findElementsByTagName(newElem);
				  if (elemList.size() != 0) {
					  return true;
				  }
			  }
			  
			  try {
				  Thread.sleep(1000);
			  } catch (InterruptedException e) {
			  }			
		  }
		  
		  System.out.println(newElem + " with type: " + elemType + ", does not exist!");
		  return false;
	  } // end of waitForElement()
	  
	  public EmailSearch() {
		m_driver = null;
		m_isLogin = false;
	  } // end of constructor

	  public void init() {	
		  // The driver path property must be set before ChromeDriver is constructed. The path is
		  // relative to the working directory. An existing driver is reused rather than replaced.
		  System.setProperty("webdriver.chrome.driver", "lib/chromedriver.exe");	  
	  
		  if (m_driver == null) {
			  m_driver = new ChromeDriver();
		  }
		  m_numRecordDownloaded = 0;
	  } // end of init()
	  
	  public void teardown() {
		// Does nothing when init never created a driver.
		if (m_driver != null) {
			m_driver.quit();
		}
	  } // end of teardown()
} // end of EmailSearch
