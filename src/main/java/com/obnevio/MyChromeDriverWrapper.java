/*
 * Owns one Chrome session in m_driver, which the constructor starts through init and teardown
 * ends; waitForElement polls that session for an element to appear.
 */
package com.obnevio;

import org.openqa.selenium.chrome.ChromeDriver;
import org.openqa.selenium.remote.RemoteWebDriver;

public class MyChromeDriverWrapper {

	public RemoteWebDriver m_driver;

	public static void main(String[] args) {
	
	}
	
	public MyChromeDriverWrapper(){
		init();
	}
	
	//Wait For Particular Element During Page Load
	/**
	 * Selector kinds for waitForElement: link text, id or tag name.
	 */
	public final int ElemType_ByLinkText = 1;
	public final int ElemType_ById = 2;
	public final int ElemType_ByTagName = 3;
    /**
     * Checks once per try and sleeps one second after each miss, so it waits about retryNum
     * seconds at most. An unknown elemType, or a retryNum of 0 or less, gives false, and an
     * interrupt during the sleep is ignored.
     */
    public boolean waitForElement(String newElem, int elemType, int retryNum){

    	for (int i = 0; i < retryNum; i++){

    		if(elemType == ElemType_ByLinkText){
    			if (m_driver.findElementsByLinkText(newElem).size() != 0){
    				return true;
    			}
    		}

    		if(elemType == ElemType_ById){
    			if (m_driver.findElementsById(newElem).size() != 0){
    				return true;
    			}
    		}

    		if(elemType == ElemType_ByTagName){
    			if (m_driver.findElementsByTagName(newElem).size() != 0){
    				return true;
    			}
    		}

	        try {
				Thread.sleep(1000);
			} 
	        catch (InterruptedException e) {
	        }
	    }
		return false;
    }

    public void init(){
		System.setProperty("webdriver.chrome.driver", "lib/chromedriver.exe");

		m_driver = new ChromeDriver();
	}

	public void teardown(){
		// Close the driver
		m_driver.quit();		
	}
}
