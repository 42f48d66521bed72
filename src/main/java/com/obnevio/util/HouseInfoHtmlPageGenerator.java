/*
 * Builds static HTML property pages by filling placeholders of the form {##name} in template files
 * with values from house records. generateHtml loads paired HouseInfo and ZillowExtraInfo records
 * and, for each record with a tax id, renders three templates into a per-id folder.
 * generateSingleHtml performs the substitutions in a fixed order through myReplace, with
 * UsCityPageGen supplying region, city and state data. Snippet files under the template folder
 * supply the city description and the highlights. FileTool counts the record's images, and
 * TransformImg writes their markup.
 */
package com.obnevio.util;

import com.obnevio.FormatConvert;
import com.obnevio.HouseInfo;
import com.obnevio.ZillowDetailPageParser;
import com.obnevio.ZillowExtraInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-record state; each page is built from local values, so records can be rendered in
 * any order.
 */
public class HouseInfoHtmlPageGenerator {
	public static void main(String[] args) {
		HouseInfoHtmlPageGenerator gen = new HouseInfoHtmlPageGenerator();
		
		String commFolder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/www.propertysite.example/";
		String dBFile = "d:/_D_DISK/50-SmallBusiness/10-DataSource/09_Zillow_Info.csv";
		String templateFolder = commFolder + "HouseInfoTemplate/0/0/";
		String targetFolder = commFolder + "1/";
		String imgFolder = commFolder + "0/";
		
		// True rewrites every page even when the target file already exists.
		boolean forceRenew = true;
		gen.generateHtml(dBFile, templateFolder, targetFolder, imgFolder, forceRenew);
	}
	
	/**
	 * Relies on getAllRecords filling both lists in step: the entries at index i describe the same
	 * house. Each page goes to targetFolder/taxId/0/<template name>. A file that already exists is
	 * skipped unless forceRenew is set.
	 */
	public void generateHtml(String dBFilePath, String templateFolder, String targetFolder, String imgFolder, boolean forceRenew){
		final String[] files={"0.html", "1.html","2.html"};
		ZillowDetailPageParser zParser = new ZillowDetailPageParser();
		List<HouseInfo> hInfoList = new ArrayList<HouseInfo>();
		List<ZillowExtraInfo> zInfoList = new ArrayList<ZillowExtraInfo>();
		zParser.getAllRecords(dBFilePath, hInfoList, zInfoList);
		for(int i = 0; i<hInfoList.size(); ++i) {
			HouseInfo hInfo = hInfoList.get(i);
			ZillowExtraInfo zInfo = zInfoList.get(i);
			String taxId = hInfo.m_taxId;
			// A record with an empty tax id has no folder name to write to, so all three of its
			// pages are skipped.
			if (taxId.compareTo("") == 0) continue;
			for(int j=0; j<files.length; ++j) {
				String sourceFile = templateFolder + files[j];
				String targetFile = targetFolder + taxId + "/0/" + files[j];
				if (!FileTool.isFileExist(targetFile) || forceRenew) {
					// 1.html is the Chinese page, the others are English
					if (files[j].compareTo("1.html") == 0) {
						generateSingleHtml(templateFolder, sourceFile, targetFile, imgFolder, hInfo, zInfo, "CN");
					} else {	
						generateSingleHtml(templateFolder, sourceFile, targetFile, imgFolder, hInfo, zInfo, "EN");
					}
					System.out.println(targetFile);
				}
			}
		}
	}
	


	/**
	 * Parallel to c_cnCity by index, so both arrays must stay the same length and order;
	 * "Sammamish" and "Sammam" map to the same Chinese name.
	 */
	public static final String [] c_enCity={"Seattle", "Bellevue", "Kirkland", "Redmond",
		"Sammamish", "Sammam", "Issaquah", "Island", "Others"};
	public static final String [] c_cnCity={"西雅图", "贝尔维尤", "柯克兰", "(微软全球总部)雷德蒙德",
		"瑟马米什", "瑟马米什", "伊瑟阔", "默瑟岛", "其它城市"};
	/**
	 * Compares names case-insensitively, so "SEATTLE" and "seattle" both return index 0's entry.
	 * Names not in the table are passed to UsCityPageGen.getCityNameCN.
	 */
	String en2CN_City(String enCity) {
		for(int i=0; i<this.c_enCity.length; ++i)
			if (this.c_enCity[i].toLowerCase().compareTo(enCity.toLowerCase()) == 0) return this.c_cnCity[i];
		
		UsCityPageGen gen = new UsCityPageGen();
		return gen.getCityNameCN(enCity);
	}
	
	/**
	 * Writes nothing when the template loads empty, because sHtml then stays null. Each
	 * placeholder is replaced everywhere it appears in the page.
	 */
	void generateSingleHtml(String tempFolder, String sourceFile, String targetFile, String imgFolder, HouseInfo hInfo, ZillowExtraInfo zInfo, String lang) {
		System.out.println(targetFile);
		UsCityPageGen gen = new UsCityPageGen();
		StringBuffer sb = new StringBuffer();
		FileTool.loadFile2SB(sourceFile, sb);
		String sHtml = null;
		if (sb.length() != 0) {
			sHtml = sb.toString();
			String regex = null;
			String replacement = null;
			
			
			regex = "\\{##m_taxId\\}";
			replacement = hInfo.m_taxId;
			// Percent-encoded ids are decoded first, e.g. "123%5F45" becomes "123_45". A decoding
			// failure leaves an empty id.
			if (replacement.contains("%"))
				try {
					replacement = URLDecoder.decode(replacement, "UTF-8");
				} catch (UnsupportedEncodingException | IllegalArgumentException e) {
					e.printStackTrace();
					replacement = "";
				} 
			// The decoded id, underscores included, fills {##m_vtaxId}; only {##m_taxId} is
			// blanked for underscore ids.
			String vTaxId = replacement;
			// an id containing '_' is not shown as a parcel number
			if (replacement.contains("_")) replacement = "";
			
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_vtaxId\\}";
			sHtml = myReplace(sHtml, regex, vTaxId);
			regex = "\\{##m_address\\}";
			replacement = hInfo.m_address;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##titleAddress\\}";
			// Dashed addresses become readable titles, e.g. "123-Main-St" gives "123 Main St".
			String titleAddress = hInfo.m_address.replaceAll("-", " ");
			replacement = titleAddress;
			sHtml = myReplace(sHtml, regex, replacement);
			
			List<String> cityShort = new ArrayList<String>();
			List<String> cityName = new ArrayList<String>();
			List<String> cityNameCN = new ArrayList<String>();
			
			// The region index, taken from the county, selects entries in gen's region arrays, and
			// initial fills the three city lists for that region.
			int regionIndex = gen.getRegionId(hInfo.m_County);
			gen.initial(regionIndex, cityShort, cityName, cityNameCN);
			
			boolean isChinese = false;
			if (lang.compareTo("CN")==0) isChinese = true;
			regex = "\\{##Region\\}";
			if (isChinese)
				replacement = gen.c_regionCN[regionIndex];
			else 
				replacement = gen.c_region[regionIndex];
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##CityArr\\}";
			replacement = "";
			// Each name is followed by a comma, and in Chinese its translation as well, e.g. names
			// [A,B] with [a,b] give "A,a,B,b,". The trailing comma is kept here.
			for(int i=0; i<cityName.size(); ++i) {
				replacement += cityName.get(i) + ",";
				if (isChinese)
					replacement += cityNameCN.get(i) + ",";
			}
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##CityDBArr\\}";
			replacement = "";
			for(int i=0; i<cityShort.size(); ++i) {
				replacement += cityShort.get(i) + ",";
			}
			// Unlike the list above, the last comma is dropped, e.g. [x,y] gives "x,y".
			if (replacement.charAt(replacement.length()-1) == ',')
				replacement = replacement.substring(0,replacement.length()-1);
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##RegionShort\\}";
			replacement = gen.c_regionShort[regionIndex];
			sHtml = myReplace(sHtml, regex, replacement);
			
			// Pages sit three folders below the common site folder (target/taxId/0/), so this
			// prefix makes menu links relative to the site root.
			String pathOffset = "../../../";
			regex = "\\{##RegionMenu\\}"; 
			replacement = gen.genRegionMenu(regionIndex, isChinese, pathOffset);
			
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##CityMenu\\}";
			replacement = gen.genCityMenu(regionIndex, cityName, cityNameCN, isChinese, pathOffset, hInfo.m_city); 
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_County\\}";
			replacement = hInfo.m_County;
			sHtml = myReplace(sHtml, regex, replacement);
			
			
			
			String countyUrl = "#";
			String countyImg = "";
			// Counties are matched case-insensitively. For the two counties with parcel search,
			// the raw tax id is appended unless it contains '_'. Any other county falls back to
			// UsCityPageGen's state-level link and logo.
			if (hInfo.m_County.toLowerCase().compareTo("king")==0) {
				if (hInfo.m_taxId.contains("_"))
					countyUrl = "http://blue.kingcounty.com/Assessor/eRealProperty/Detail.aspx"; 
				else
					countyUrl = "http://blue.kingcounty.com/Assessor/eRealProperty/Detail.aspx?ParcelNbr=" + hInfo.m_taxId;
				countyImg = "kingCounty.gif";
			} else if (hInfo.m_County.toLowerCase().compareTo("snohomish")==0) {
				if (hInfo.m_taxId.contains("_")) 
					countyUrl = "https://www.snoco.org/proptax/%28swchr155wtbuz245vhsiik55%29/search.aspx";
				else
					countyUrl = "https://www.snoco.org/proptax/%28swchr155wtbuz245vhsiik55%29/search.aspx?parcel_number=" + hInfo.m_taxId;
				countyImg = "SnohomishCounty.png";
			} else if (hInfo.m_County.toLowerCase().compareTo("suffolk")==0) {
				countyUrl = "http://www.suffolkcountyny.gov/Departments/CountyClerk/OnlineRecords.aspx";
				countyImg = "SuffolkCounty.bmp";
			} else if (hInfo.m_County.toLowerCase().compareTo("norfolk")==0)  {
				countyUrl = "http://norfolkair.norfolk.gov/norfolkair/";
				countyImg = "NorfolkCounty.jpg";
			} else if (hInfo.m_County.toLowerCase().compareTo("catawba")==0)  {
				countyUrl = "http://www.catawbacountync.gov/tax/";
				countyImg = "CatawbaCounty.gif";
			} else if (hInfo.m_County.toLowerCase().compareTo("newyork")==0)  {
				countyUrl = "http://www1.nyc.gov/site/finance/taxes/property-assessments.page";
				countyImg = "NewYorkCounty.png";
			} else if (hInfo.m_County.toLowerCase().compareTo("santaclara")==0)  {
				countyUrl = "https://www.sccassessor.org/index.php/online-services/property-search/real-property";
				countyImg = "SantaClaraCounty.png";
			} else if (hInfo.m_County.toLowerCase().compareTo("sanfrancisco")==0)  {
				countyUrl = "http://propertymap.sfplanning.org/";
				countyImg = "SanFranciscoCounty.png";
			} else if (hInfo.m_County.toLowerCase().compareTo("losangeles")==0)  {
				countyUrl = "https://www.lavote.net/home/records/real-estate-records/general-info";
				countyImg = "LosAngelesCounty.jpg";
			} else if (hInfo.m_County.toLowerCase().compareTo("sanbernardino")==0)  {
				countyUrl = "http://www.sbcounty.gov/assessor/pims/%28S%283r10hn30rlxjmpvybskmmcjm%29%29/PIMSINTERFACE.ASPX";
				countyImg = "SanBernardinoCounty.png";
			} else if (hInfo.m_County.toLowerCase().compareTo("orange")==0)  {
				countyUrl = "http://tax.ocgov.com/tcweb/search_page.asp";
				countyImg = "OrangeCounty.jpg";
			} else if (hInfo.m_County.toLowerCase().compareTo("essex")==0)  {
				countyUrl = "http://www.essexma.org/pages/EssexMA_Treasurer/index";
				countyImg = "EssexCounty.gif";
			} else if (hInfo.m_County.toLowerCase().compareTo("middlesex")==0)  {
				countyUrl = "http://www.co.middlesex.va.us/index_recordlookup.html";
				countyImg = "MiddlesexCounty.jpg";
			} else {
				countyUrl = UsCityPageGen.getStateUrl(hInfo.m_County);
				countyImg = UsCityPageGen.getStateImg(hInfo.m_County);
			}
			regex = "\\{##countyUrl\\}";
			replacement = countyUrl;
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##countyLog\\}";
			replacement = countyImg;
			sHtml = myReplace(sHtml, regex, replacement);
			
			
			regex = "\\{##Geoaddress\\}";
			// Dashes become URL-encoded spaces for map queries, e.g. "123-Main-St" gives
			// "123%20Main%20St".
			String Geoaddress = hInfo.m_address.replaceAll("-", "%20");
			replacement = Geoaddress;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##m_city\\}";
			replacement = hInfo.m_city;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##m_cityCN\\}";
			replacement = this.en2CN_City(hInfo.m_city);
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_zipCode\\}";
			// The zip is left out when the address already contains it, so it is not shown twice;
			// {##m_zipCodeMust} always gets it.
			if (hInfo.m_address.contains(hInfo.m_zipCode))
				replacement = "";
			else
				replacement = hInfo.m_zipCode;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##m_zipCodeMust\\}";
			replacement = hInfo.m_zipCode;
			sHtml = myReplace(sHtml, regex, replacement);
			
			
			
			regex = "\\{##m_beds\\}";
			// The cast truncates toward zero, so 3.0 beds prints "3" rather than "3.0".
			replacement = ""+(int)hInfo.m_beds;
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_baths\\}";
			replacement = "" + hInfo.m_baths;
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_livingSpaceSize\\}";
			replacement = ""+(int)hInfo.m_livingSpaceSize;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##sqmt\\}";
			replacement = ""+(int)HouseInfo.sqft2sqmt(hInfo.m_livingSpaceSize);
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_pSchool\\}";
			replacement = hInfo.m_pSchool;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##m_pSchoolRank\\}";
			replacement = "" + hInfo.m_pSchoolRank;
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_mSchool\\}";
			replacement = hInfo.m_mSchool;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##m_mSchoolRank\\}";
			replacement = "" + hInfo.m_mSchoolRank;
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_hSchool\\}";
			replacement = hInfo.m_hSchool;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##m_hSchoolRank\\}";
			replacement = "" + hInfo.m_hSchoolRank;
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_mLS\\}";
			replacement = zInfo.m_mLS;
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_type\\}";
			replacement = zInfo.m_houseType;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##typeCN\\}";
			replacement = ZillowExtraInfo.getHouseTypeCN(zInfo.m_houseType);
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_currentPrice\\}";
			replacement = "" + FormatConvert.formatDollar(zInfo.m_currentPrice);
			// Drops the first character whenever a '$' appears, so this relies on the sign
			// leading. Cutting at the first '.' then removes cents. For example, if formatDollar
			// returns "$1,250,000.00", the page shows "1,250,000".
			if (replacement.indexOf("$")>=0)
				replacement = replacement.substring(1, replacement.length());
			int idx = replacement.indexOf(".");
			if (idx>0)
				replacement = replacement.substring(0, idx);
			
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##pricePSF\\}";
			// Price per square foot of living space, e.g. 900000 / 1800 = 500.
			double pricePSF = zInfo.m_currentPrice/hInfo.m_livingSpaceSize;
			replacement = "" + FormatConvert.formatDollar(pricePSF);
			if (replacement.indexOf("$")>=0)
				replacement = replacement.substring(1, replacement.length());
			idx = replacement.indexOf(".");
			if (idx>0)
				replacement = replacement.substring(0, idx);
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_lotSize\\}";
			replacement = "" + (int)zInfo.m_lotSize;
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##pricePLandSF\\}";
			// Price per square foot of lot, e.g. 900000 / 6000 = 150; 0 without a lot (a condo).
			double priceLandPSF = zInfo.m_lotSize > 0 ? zInfo.m_currentPrice/zInfo.m_lotSize : 0;
			replacement = "" + FormatConvert.formatDollar(priceLandPSF);
			if (replacement.indexOf("$")>=0)
				replacement = replacement.substring(1, replacement.length());
			idx = replacement.indexOf(".");
			if (idx>0)
				replacement = replacement.substring(0, idx);
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_buildYear\\}";
			replacement = zInfo.m_buildYear;
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##m_geoLat\\}";
			replacement = zInfo.m_geoLat;
			
			sHtml = myReplace(sHtml, regex, replacement);
			regex = "\\{##m_geoLng\\}"; 
			replacement = zInfo.m_geoLng;
			sHtml = myReplace(sHtml, regex, replacement);
			
			regex = "\\{##m_houseType\\}";
			replacement = zInfo.m_houseType;
			sHtml = myReplace(sHtml, regex, replacement);
			
			
			regex = "\\{##CityDescription\\}";
			// Reads the snippet named after the city; if loading throws, the placeholder becomes
			// empty.
			replacement = getCityDesc(tempFolder, hInfo.m_city);
			sHtml = myReplace(sHtml, regex, replacement);
			
			
			
			
			regex = "\\{##highlights\\}"; 
			// Runs after the other field substitutions. The highlights snippet therefore goes in
			// last among them, and any {##...} text inside it is not replaced by the earlier
			// steps.
			replacement = getHighlights(tempFolder, hInfo, zInfo);
			sHtml = myReplace(sHtml, regex, replacement);
			
			
			StringBuffer smallImgHtml = new StringBuffer();
			StringBuffer figureImgHtml = new StringBuffer();
			StringBuffer largeImgHtml = new StringBuffer();
			// With no images all three buffers stay empty, so the image placeholders are removed
			// from the page.
			genFigureLargeImgsHtml(imgFolder, hInfo.m_taxId, smallImgHtml, figureImgHtml, largeImgHtml);
			
			regex = "\\{##smallImgs\\}";
			sHtml = sHtml.replaceAll(regex, smallImgHtml.toString());
			
			regex = "\\{##figureLargeImgs\\}";
			sHtml = sHtml.replaceAll(regex, figureImgHtml.toString());
			
			regex = "\\{##largeImgs\\}";
			sHtml = sHtml.replaceAll(regex, largeImgHtml.toString());
		}
		if (sHtml != null) 
			FileTool.saveStr2File(sHtml, targetFile);
	}

	/**
	 * String.replaceAll treats '$' and '\' in the replacement specially. A value such as "$5"
	 * throws, and the placeholder is then replaced with an empty string instead.
	 */
	String myReplace(String s2Replace, String regex, String info) {
		String replacement;
		try {
			replacement = s2Replace.replaceAll(regex, info);
		} catch (Exception ex) {
			ex.printStackTrace();
			replacement = s2Replace.replaceAll(regex, "");
		}
		return replacement;
	}

	
	/**
	 * A lang of "cn" in any case loads county/<county>CountyCN.html; any other value loads the
	 * English file. Returns "" if loading throws.
	 */
	String getCountyMenu(String folder, String county, String lang) {
		try {
			StringBuffer sb = new StringBuffer();
			if (lang.toLowerCase().compareTo("cn") == 0)
				FileTool.loadFile2SB(folder + "/county/" + county + "CountyCN.html", sb);
			else 
				FileTool.loadFile2SB(folder + "/county/" + county + "County.html", sb);
			return sb.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
		
	}
	
	/**
	 * The school snippet is added only when all three ranks are at least gSR. Exactly one of the
	 * two lot snippets is always added. For example, ranks 8, 7 and 9 with a 25000 sq ft lot add
	 * GoodSchool and LargeLand plus the image cell. Ranks 8, 6 and 9 with a 5000 sq ft lot add
	 * only SmallLand and no image.
	 */
	String getHighlights(String folder, HouseInfo hInfo, ZillowExtraInfo zInfo) {
		final int gSR=7; //good school rank
		final int largeLandSize =20000;
		boolean addHedy = false;
		try {
			StringBuffer sb = new StringBuffer();
			sb.append("<table><tr><td> <table border='0' cellpadding='5' cellspacing='0'>");
			
			String category = "";
			if ((hInfo.m_pSchoolRank >= gSR)&&(hInfo.m_mSchoolRank >= gSR) &&(hInfo.m_hSchoolRank >=gSR)) {
				category = "GoodSchool";
				addHedy = true;
				FileTool.loadFile2SB(folder + "/parts/" + "Highlights_"+category+".html", sb);
			}
			
			if (zInfo.m_lotSize >=largeLandSize){
				category = "LargeLand";
				addHedy = true;
				FileTool.loadFile2SB(folder + "/parts/" + "Highlights_"+category+".html", sb);
			} else {
				category = "SmallLand";
				FileTool.loadFile2SB(folder + "/parts/" + "Highlights_"+category+".html", sb);
			}
			sb.append("</table> </td><td>");
			if (addHedy) 
				sb.append("&nbsp; &nbsp; &nbsp; </td><td><img width='80px' src='../../../resource/paperwork.jpg'/>");
			sb.append("</td></tr></table>");
			
		
			return sb.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}
	
	String getCityDesc(String folder, String city) {
		try {
			
			StringBuffer sb = new StringBuffer();
			FileTool.loadFile2SB(folder + "/parts/" + city + ".html", sb);
			return sb.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Counts only .jpg files in imgFolder/taxId/0/1/. The count alone drives TransformImg, which
	 * fills the three buffers passed in by the caller.
	 */
	void genFigureLargeImgsHtml(String imgFolder, String taxId, StringBuffer smallImgHtml, StringBuffer figureImgHtml, StringBuffer largeImgHtml) {
		final String imgSet = "/0/1/";
		String targetImgFolder= imgFolder + taxId + imgSet;
		int totalFigures = FileTool.getFileNum(targetImgFolder, "jpg");
		if (totalFigures > 0) {
			TransformImg.generateHtmlLargeImgShow(taxId, totalFigures, figureImgHtml, largeImgHtml);
			TransformImg.generateHtmlSmallImg(taxId, totalFigures, smallImgHtml);
		}
	}
}
