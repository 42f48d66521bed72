/*
 * Finds county tax IDs for listing addresses by driving the county assessor search page through
 * Selenium, and saves each matching parcel's detail page. searchByAddrMain loads house and
 * extra-info lists, then calls searchByAddr for each house with an empty tax ID. Houses that
 * already have an ID go straight to the downloader. The constructor builds one browser wrapper
 * whose driver becomes m_driver, so every search shares one session, closed in the finally block.
 */
package com.obnevio;

import java.util.ArrayList;
import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.Keys;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.remote.RemoteWebDriver;

/**
 * It searches for the Tax ID in KingCounty.gov
 */
public class KingCountySearchByAddr {
	/**
	 * Same object as m_browser.m_driver, copied in the constructor after the wrapper is built.
	 */
	public RemoteWebDriver m_driver;

	public MyChromeDriverWrapper m_browser;

	public ZillowDetailPageParser m_zParser;

	public KingCountyRecord m_kingRecordDownloader;

	public String m_SearchUrl = "http://info.kingcounty.gov/Assessor/eRealProperty/default.aspx";

	// Some addresses have several tax IDs; they are joined with this separator
	public String m_parcelNbrSeparator = ";";

	public static void main(String[] args) {

		// Get Zillow address information
		// Search in kingcounty.gov for tax ID

		String fsboInfoPath = "d:/_D_DISK/50-SmallBusiness/10-DataSource/09_Zillow_Info.csv";

		String targetFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/11_FSBO/KingPropertyRecord/";

		KingCountySearchByAddr.searchByAddrMain(fsboInfoPath, targetFolder);

	}

	public static void searchByAddrMain(String fsboInfoPath, String targetFolder) {
		KingCountySearchByAddr tool = new KingCountySearchByAddr();
		List<HouseInfo> fsboHouseInfoList = new ArrayList<HouseInfo>();
		List<ZillowExtraInfo> fsboZInfoList = new ArrayList<ZillowExtraInfo>();

		try {
			tool.m_zParser.getFsboInfo(fsboInfoPath, fsboHouseInfoList,
					fsboZInfoList);

			for (int i = 0; i < fsboHouseInfoList.size(); ++i) {
				HouseInfo hInfo = fsboHouseInfoList.get(i);
				ZillowExtraInfo zInfo = fsboZInfoList.get(i);

				// Only an empty tax ID triggers an address search. A found result is written back
				// into hInfo and may hold several IDs joined by m_parcelNbrSeparator.
				if (hInfo.m_taxId.compareTo("") == 0) {
					String city = hInfo.m_city;
					String zipCode = hInfo.m_zipCode;
					String addr_p1 = tool.formatKingCountyAddr(hInfo.m_address);

					if (addr_p1 != null) {
						String taxId = tool.searchByAddr(addr_p1, city, zipCode,
								targetFolder);
						if (taxId != null)
							hInfo.m_taxId = taxId;
					}
				} else {
					tool.m_kingRecordDownloader.saveKingPropertyRecordPage(
							hInfo.m_taxId, targetFolder);
				}

			}
		} finally {
			// Closes the browser even when parsing or a search throws.
			tool.m_browser.teardown();
		}
	}

	/**
	 * Turns a dash-separated address into the form used by the King County
	 * search page.
	 * 
	 * @param addr dash-separated address
	 * @return the formatted address, or null if it has fewer than four parts
	 */

	String formatKingCountyAddr(String addr) {
		// Parts beyond the fourth are ignored, so "123-north-main-street-seattle-wa" gives "123 n
		// main st " with a trailing space.
		String[] addr_p = addr.split("-");

		if (addr_p.length >= 4) {
			int i = 0;

			String houseNum = abbrStreetName(addr_p[i++]);
			String streetDirection = abbrStreetName(addr_p[i++]);

			String streetName = abbrStreetName(addr_p[i++]);
			String streetPrefixSuffix = abbrStreetName(addr_p[i++]);
			// The replacements match lowercase words only, so lowercasing the suffix before a
			// second pass lets "Street" also become "st".
			streetPrefixSuffix = abbrStreetName(streetPrefixSuffix
					.toLowerCase());

			String seperator = " ";

			return houseNum + seperator + streetDirection + seperator
					+ streetName + seperator + streetPrefixSuffix + seperator;
		} else {
			System.out.println("strange address" + addr);
			return null;
		}

	}

	// Abbrivation
	String abbrStreetName(String streetStr) {
		streetStr = streetStr.replaceAll("street", "st");
		streetStr = streetStr.replaceAll("avenue", "ave");
		streetStr = streetStr.replaceAll("place", "pl");
		streetStr = streetStr.replaceAll("north", "n");
		streetStr = streetStr.replaceAll("second", "2nd");

		return streetStr;
	}

	// Retrieve the tax ID
	public String searchByAddr(String addr_p1, String city, String zipCode,
			String targetFolder) {

		m_driver.get(m_SearchUrl);

		int elemType = m_browser.ElemType_ById;
		// wait until the acknowledge checkbox shows up
		String ackCheckBoxId = "kingcounty_gov_cphContent_checkbox_acknowledge";
		// The acknowledgement box is optional, and the search goes on if it does not appear. SPACE
		// toggles it, so the key is sent only when the box is unchecked.
		if (m_browser.waitForElement(ackCheckBoxId,
				elemType, 1)) {
			WebElement ackCheckBoxElem = m_driver.findElementById(ackCheckBoxId);
			if (ackCheckBoxElem.isSelected() == false) {
				ackCheckBoxElem.sendKeys(Keys.SPACE);
			}
		}

		String addrId = "kingcounty_gov_cphContent_txtAddress";
		String cityId = "kingcounty_gov_cphContent_txtCity";
		String zipCodeId = "kingcounty_gov_cphContent_txtZip";

		String searchBarId = "kingcounty_gov_cphContent_btn_SearchAddress";

		// Without the address box no search can run, so null is returned.
		if(!m_browser.waitForElement(addrId,
				elemType, 1)){
			return null;
		}
				
		WebElement addrElem = m_driver.findElementById(addrId);
		WebElement cityElem = m_driver.findElementById(cityId);
		WebElement zipCodeElem = m_driver.findElementById(zipCodeId);
		WebElement searchBarElem = m_driver.findElementById(searchBarId);

		addrElem.sendKeys(addr_p1);
		cityElem.sendKeys(city);
		zipCodeElem.sendKeys(zipCode);
		searchBarElem.click();
				
		// A single match opens the details page, whose URL holds the tax ID
		String newElem = "kingcounty_gov_cphContent_DetailsViewDashboardHeader";
		// Each wait falls back to the next: the details header first, then the parcel grid, and
		// null if neither appears.
		if(!m_browser.waitForElement(newElem,
				elemType, 2)) {
			// Result pages
			newElem = "kingcounty_gov_cphContent_GridViewParcelList";
			if (!m_browser.waitForElement(newElem,
					elemType, 2)){
				System.out.println("Address problem:" + addr_p1 + " " + city
						+ " " + zipCode);
				return null;
			}

			WebElement table = m_driver.findElementById(newElem);
			List<WebElement> parcelNbrElems = table.findElements(By
					.tagName("a"));

			StringBuffer sb = new StringBuffer();

			for (int i = 0; i < parcelNbrElems.size(); ++i) {
				String parcelNbr = parcelNbrElems.get(i).getText();
				m_kingRecordDownloader.saveKingPropertyRecordPage(parcelNbr,
						targetFolder);

				// Every link text in the grid is taken as a parcel number and downloaded. Parcels
				// 111 and 222 give "111;222;", with a trailing separator.
				sb.append(parcelNbr + m_parcelNbrSeparator);
			}
			if (sb.length() > 0) {
				return sb.toString();
			} else
				return null;

		}else{
			String url = m_driver.getCurrentUrl();
			String keyword = "ParcelNbr=";
			// The ID is the text after the last "ParcelNbr=" up to the end of the URL. idx must be
			// past position 0 for it to count.
			int idx = url.lastIndexOf(keyword);
			if (idx > 0) {
				String parcelNbr = url.substring(idx+keyword.length(),url.length());
				m_kingRecordDownloader.saveKingPropertyRecordPage(parcelNbr,
						targetFolder);
				return parcelNbr;
			} else {
				System.out.println("Address problem:" + addr_p1 + " " + city
						+ " " + zipCode);
				return null;
			}
		}
				
	}

	public KingCountySearchByAddr() {
		m_browser = new MyChromeDriverWrapper();

		m_zParser = new ZillowDetailPageParser();

		m_kingRecordDownloader = new KingCountyRecord();

		m_driver = m_browser.m_driver;
	}

	private void printFilteredRecord(HouseInfo hInfo, ZillowExtraInfo zInfo,
			int i) {

		System.out.println("--------------------- Record #" + i);
		StringBuffer sb = new StringBuffer();
		if (hInfo != null) {
			hInfo.toCsvRow(sb);
			System.out.println(sb.toString());
		}

		if (zInfo != null) {
			// sb is not cleared, so this second print repeats the house row followed by the
			// extra-info row.
			zInfo.toCsvRow(sb);
			System.out.println(sb.toString());
		}
	}
}
