/*
 * Builds the listing pages of a house search for one region, city, price range and page, all taken
 * from URL parameters and hidden fields of the host page. onModuleLoad first rewrites the
 * navigation links and settles the exchange rate for Chinese pages. It then gets the listing XML,
 * from a cookie if present or else over HTTP, caching the HTTP result in that cookie.
 * parseHouseXml splits the XML into pages of eight and fills the shared per-field maps. The
 * static, content and foot generators then read those maps to fill three host-page containers, so
 * parsing must come before any of them.
 */
package com.obnevio.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.dom.client.Element;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.xml.client.Document;
import com.google.gwt.xml.client.NodeList;
import com.google.gwt.xml.client.XMLParser;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class HouseSearchGenerator implements EntryPoint {
	/**
	 * Returns at once, so every DEBUG call in this class prints nothing, though callers still
	 * build their message strings.
	 */
	void DEBUG(String msg)
	{
		return;
	}
	/**
	 * Appends one English residential listing as a clickable table row, followed by a grey
	 * separator row spanning the four columns. Values are inserted into the markup as given.
	 */
	public void singleRecordGen(String taxId, String address, String houseType, String price, String beds, String baths, String sqft, String pRank, String mRank, String hRank, StringBuffer outSb)
	{
		// The images and the detail link are addressed by taxId; the detail page ends in 0.html
		// here, while the Chinese variants link to 1.html.
		outSb.append("<tr style='cursor: pointer;' class='clickable-row' data-href='1/"+taxId+"/0/0.html'>");					
		outSb.append("	 <td><img width='202' height='100' src='0/"+taxId+"/0/gMap.jpg'></td>");
		outSb.append("	 <td><img width='202' height='100' src='0/"+taxId+"/0/2/0.jpg'></td>");
		outSb.append("	 <td>&nbsp; &nbsp; &nbsp;</td>");
		outSb.append("  <td>");
		outSb.append("	 <table border='0' cellpadding='0' cellspacing='0' align='left'><tbody>");
		outSb.append("		<tr><td><h5>"+address+"</h5></td></tr>");		
		outSb.append("		<tr><td>"+houseType+"</td></tr>");
		
		outSb.append("		<tr><td><span class='InfoData'>$"+price+"</span></td></tr>");
		outSb.append("		<tr><td><b>"+beds+"</b> bds / <b>"+baths+"</b> ba / <b>"+sqft+"</b> sqft</td></tr>");
		outSb.append("		<tr><td>School Rank: <b>"+pRank+","+mRank+","+hRank+"</b></td></tr>");
		outSb.append("	 </tbody></table>");
		outSb.append("  </td>");
		outSb.append("</tr>");
		outSb.append("<tr><td colspan='4'><hr style='height: 1px; color: #C3C3C3; ' /></td></tr>");		
	}
	
	/**
	 * Same row layout as singleRecordGen, but for commercial listings. The shared record slots are
	 * reused: beds carries building square feet, baths carries land square feet, and pRank and
	 * mRank carry the two per-square-foot prices, so generateContentPage can pass the same lists
	 * to every layout.
	 */
	public void singleRecordGenCommercialP(String taxId, String address, String houseType, String price, String beds, String baths, String sqft, String pRank, String mRank, String hRank, StringBuffer outSb)
	{
		outSb.append("<tr style='cursor: pointer;' class='clickable-row' data-href='1/"+taxId+"/0/0.html'>");					
		outSb.append("	 <td><img width='202' height='100' src='0/"+taxId+"/0/gMap.jpg'></td>");
		outSb.append("	 <td><img width='202' height='100' src='0/"+taxId+"/0/2/0.jpg'></td>");
		outSb.append("	 <td>&nbsp; &nbsp; &nbsp;</td>");
		outSb.append("  <td>");
		outSb.append("	 <table border='0' cellpadding='0' cellspacing='0' align='left'><tbody>");
		outSb.append("		<tr><td><h5>"+address+"</h5></td></tr>");		
		outSb.append("		<tr><td>"+houseType+"</td></tr>");
		 
		outSb.append("		<tr><td><span class='InfoData'>$"+price+"</span></td></tr>");
		// The beds and baths slots are shown as building and land areas in square feet.
		outSb.append("		<tr><td>Building: <b>"+beds+"</b> sqft / Land: <b>"+baths+"</b> sqft </td></tr>");
		
		// The pRank and mRank slots are shown as dollar prices per building and per land square
		// foot.
		outSb.append("		<tr><td>Prc/Building SF: <b>$"+pRank+"</b> </td></tr><tr><td> Prc/Land SF: <b>$"+mRank+"</b></td></tr>");
		
		outSb.append("	 </tbody></table>");
		outSb.append("  </td>");
		outSb.append("</tr>");
		outSb.append("<tr><td colspan='4'><hr style='height: 1px; color: #C3C3C3; ' /></td></tr>");		
	}


	/**
	 * Strips thousands separators, converts to square metres and truncates toward zero; for
	 * example "1,500" gives 1500 × 0.09290304 = 139.35, shown as "139". Null or unparsable input
	 * returns "~", because the NullPointerException or NumberFormatException is caught.
	 */
	public static String sqft2sqmt(String sqft)
	{
		 String sqmt="~";
	     try 
	     {
	    	 sqmt = Integer.toString((int)(Double.parseDouble(sqft.replace(",", "")) * c_sqmtPerSqft));  
	     }
	     catch (Exception ex) 
	     {
	    	 return sqmt;
	     }
		return sqmt;
	}

	/**
	 * Known house type names, index-aligned with c_houseTypeCN, so entry i of one list translates
	 * entry i of the other.
	 */
	public static final String[] c_houseType = {
        "Townhouse",
		"Multi Family",
	 	"Condo",
		"Single Family",
	 	"Apartment",
	 	"Land",
	 	"Office",
	 	"Industrial",
	 	"High Tech-Flex",
	 	"Mixed Use",
		"Multi-Family",
		"Farm/Ranch",
		"Retail",
		"Others"
	};
	/**
	 * Chinese labels in the same order as c_houseType; two English types share one label here.
	 */
	public static final String[] c_houseTypeCN = {
		"联排别墅",
		"多户",
		"公寓",
		"私家别墅",
		"公寓",
		"商业用地",
		"办公楼",
		"工业用地",
		"科技园区",
		"多用途",
		"公寓楼",
		"农场",
		"商场",
		"其它"
	};

	/**
	 * Matches case-insensitively, so "condo" finds "Condo" and returns the label at the same
	 * index. Unknown types give an empty string, and a null type throws from toLowerCase.
	 */
	public static String getHouseTypeCN(String type)
	{
		for (int i=0; i< c_houseType.length; i++) {
			if (c_houseType[i].toLowerCase().compareTo(type.toLowerCase()) == 0) return c_houseTypeCN[i];
		}
		 
		return "";
	}
	/**
	 * Chinese commercial layout. It uses the same slot reuse as singleRecordGenCommercialP, and
	 * adds an RMB price and square-metre areas.
	 */
	public void singleRecordGenCommercialPCN(String taxId, String address, String houseType, String price, String beds, String baths, String sqft, String pRank, String mRank, String hRank, StringBuffer outSb)
	{
		outSb.append("<tr style='cursor: pointer;' class='clickable-row' data-href='1/"+taxId+"/0/1.html'>");					
		outSb.append("	 <td><img width='202' height='100' src='0/"+taxId+"/0/gMap.jpg'></td>");
		outSb.append("	 <td><img width='202' height='100' src='0/"+taxId+"/0/2/0.jpg'></td>");
		outSb.append("	 <td>&nbsp; &nbsp; &nbsp;</td>");
		outSb.append("  <td>");
		outSb.append("	 <table border='0' cellpadding='0' cellspacing='0' align='left'><tbody>");
		outSb.append("		<tr><td><h5>"+address+"</h5></td></tr>");		
		outSb.append("		<tr><td>"+getHouseTypeCN(houseType)+"</td></tr>");
		
		DEBUG("singleRecordGenCommercialPCN for price:"+price);
		// USD2RMB gives the RMB amount in units of ten thousand, which the 万元 suffix labels; a
		// failed conversion shows "~".
		outSb.append("		<tr><td><span class='InfoData'>美元: $"+price+" / 人民币: ￥"+USD2RMB(price.trim())+"万元 </span></td></tr>");
		// Both the building area (beds slot) and the land area (baths slot) get a square-metre
		// figure from sqft2sqmt.
		outSb.append("		<tr><td>建筑面积: <b>"+beds+"</b> 平方英尺 (<b>"+sqft2sqmt(beds.trim())+"</b> 平方米) / 占地: <b>"+baths+"</b> "+" (<b>"+sqft2sqmt(baths.trim())+"</b> 平方米) </td></tr>");
		outSb.append("		<tr><td>建筑每平方英尺单价: <b>$"+pRank+"</b> </td></tr><tr><td> 土地每平方英尺单价: <b>$"+mRank+"</b></td></tr>");
		
		outSb.append("	 </tbody></table>");
		outSb.append("  </td>");
		outSb.append("</tr>");
		outSb.append("<tr><td colspan='4'><hr style='height: 1px; color: #C3C3C3; ' /></td></tr>");		
	}

	/**
	 * Chinese residential layout. The first rows span three columns, so the school row can hold a
	 * rank cell plus the two optional badge cells from getSchoolHighlightCN.
	 */
	public void singleRecordGenCN(String taxId, String address, String houseType, String price, String beds, String baths, String sqft, String pRank, String mRank, String hRank, StringBuffer outSb)
	{
		outSb.append("<tr style='cursor: pointer;' class='clickable-row' data-href='1/"+taxId+"/0/1.html'>");					
		outSb.append("	 <td><img width='202' height='100' src='0/"+taxId+"/0/gMap.jpg'></td>");
		outSb.append("	 <td><img width='202' height='100' src='0/"+taxId+"/0/2/0.jpg'></td>");
		outSb.append("	 <td>&nbsp; &nbsp; &nbsp;</td>");
		outSb.append("  <td>");
		outSb.append("	 <table border='0' cellpadding='0' cellspacing='0' align='left'><tbody>");
		// 320px matches the school row's 120px rank cell plus two 100px badge cells.
		outSb.append("		<tr><td width='320px' colspan=\"3\"><h5>"+address+"</h5></td></tr>");		
		outSb.append("		<tr><td width='320px' colspan=\"3\">"+getHouseTypeCN(houseType)+"</td></tr>");
		
		DEBUG("about to XRate for price:"+price);
		outSb.append("		<tr><td width='320px' colspan=\"3\"><span class='InfoData'>美元: $"+price+" / 人民币: ￥"+USD2RMB(price.trim())+"万元 </span></td></tr>");
		outSb.append("		<tr><td width='320px' colspan=\"3\"><b>"+beds+"</b> 卧 / <b>"+baths+"</b> 卫 / <b>"+sqft+"</b> 平方英尺 / <b>"+sqft2sqmt(sqft.trim())+"</b> 平方米</td></tr>");
		// getSchoolHighlightCN returns either two more cells or an empty string, so this row has
		// one or three cells.
		outSb.append("		<tr><td width='120px'>学校排名: <b>"+pRank+","+mRank+","+hRank+"</b> </td>" + getSchoolHighlightCN(pRank, mRank, hRank)+"</tr>");
		outSb.append("	 </tbody></table>");
		outSb.append("  </td>");
		outSb.append("</tr>");
		outSb.append("<tr><td colspan='4'><hr style='height: 1px; color: #C3C3C3; ' /></td></tr>");		
	}
	
	/**
	 * Returns two extra table cells, holding a badge and an image, only when all three school
	 * ranks parse as integers and are each at least 7.
	 */
	public String getSchoolHighlightCN(String pRank, String mRank, String hRank)
	{
		int p = 0;
		int m = 0;
		int h = 0;
		// One try covers all three parses, so after the first failure the remaining ranks stay 0.
		// For example "8", "N/A", "9" leaves m and h at 0, and no badge is shown.
		try  
		{  
		 p = Integer.parseInt(pRank);
		 m = Integer.parseInt(mRank);
		 h = Integer.parseInt(hRank);
		}catch(Exception e)  
		{  
		} 
		// The rule is inclusive: ranks 7, 7, 7 qualify, while 7, 7, 6 do not.
		int gSR = 7;
		if (p >= gSR && m >= gSR && h >= gSR)
		{
			String highLight = "<td width='100px'><div style=\"background-color:#6699ff; color:white; width:80px; line-height:25px; text-align:center; font-weight:bolder; \">优质学区</div> </td>" +
			"<td width='100px'> <img width=\"80px;\" height=\"80px;\" alt=\"\" src=\"./resource/paperwork.jpg\"></td>";
			return highLight;
		}
		else {
			return "";
		}
		 
	}

	/**
	 * Square metres in one square foot, used by sqft2sqmt.
	 */
	public static final double c_sqmtPerSqft = 0.09290304;
	/**
	 * Converts a dollar price string to RMB in units of ten thousand, using c_USD2RMBRate as set
	 * by onModuleLoad for Chinese pages. "$" signs and commas are removed first.
	 */
	public String USD2RMB(String price)
	{
		price = price.replace("$", "");
		price = price.replaceAll(",", "");	
		
		DEBUG("XRate for price:"+price + "with rate: "+c_USD2RMBRate);
	     String rmb="~";
	     try 
	     {
	    	 // The product is cast to int before the integer division, so fractions are dropped;
	    	 // for example "$1,000,000" at 6.5626 gives 6562600 / 10000 = 656. A product beyond
	    	 // the int range is clamped by the cast.
	    	 rmb = Integer.toString((int)(Double.parseDouble(price) * c_USD2RMBRate) /10000);  
	     }
	     catch (Exception ex) 
	     {
	    	 DEBUG("USD2RMB error at " + price + " with error: "+ ex.toString()); 
	    	 return rmb;
	     }
		return rmb;
	}

	// data
	public HashMap<String, List<String> > m_APNMap 		= new HashMap<String, List<String> >();
	/**
	 * m_APNMap and these field maps share keys from formKey; for one key, index i in every list
	 * describes the same listing, in document order.
	 */
	public HashMap<String, List<String> > m_AddressMap 	= new HashMap<String, List<String> >();	
	public HashMap<String,	List<String> > m_CityMap 		= new HashMap<String, List<String> >();
	
	public HashMap<String, List<String> > m_BedsMap 		= new HashMap<String, List<String> >();
	public HashMap<String, List<String> > m_BathsMap 		= new HashMap<String, List<String> >();	
	public HashMap<String, List<String> > m_SqftMap 		= new HashMap<String, List<String> >();
	
	public HashMap<String, List<String> > m_PSchoolRankMap	= new HashMap<String, List<String> >();
	public HashMap<String, List<String> > m_MSchoolRankMap	= new HashMap<String, List<String> >();
	public HashMap<String, List<String> > m_HSchoolRankMap	= new HashMap<String, List<String> >();
	
	public HashMap<String, List<String> > m_PriceMap 		= new HashMap<String, List<String> >();	
	public HashMap<String, List<String> > m_HouseTypeMap 	= new HashMap<String, List<String> >();
	/**
	 * These totals are keyed by getTotalPageKey, without a page number, because they cover the
	 * whole region, city and price-range query.
	 */
	public HashMap<String, Integer> m_totalPageMap 	= new HashMap<String, Integer >(); //stored value shall <String, int >. It is <String, Integer > here are because <int, String> data structure only allows non-primitive types, i.e. class
	public HashMap<String, Integer> m_totalRecordMap 	= new HashMap<String, Integer >(); //stored value shall <String, int >. It is <String, Integer > here are because <int, String> data structure only allows non-primitive types, i.e. class
	
	/**
	 * Listings per page, used both to split the parsed records and to size pages.
	 */
	public static final int c_recordPerPage = 8;
	/**
	 * Most page cells the foot navigation shows, counting the back link and the current page.
	 */
	public static final int c_numVisiblePageNum = 5;
	
	/**
	 * Returns the text of the first child of the i-th node. Any failure to reach it, such as an
	 * element with no child node, is caught and yields an empty string, so a listing with an empty
	 * field still keeps its slot in every list.
	 */
	public String getNodeValue(NodeList nodeList, int i)
	{
		try {
			return nodeList.item(i).getFirstChild().getNodeValue();
		} catch (Exception ex) {
			DEBUG(ex.toString());
		}
		return "";
	}
	
	/**
	 * Splits one listing document into pages of c_recordPerPage and stores each field's page list
	 * in the maps under formKey. Any exception is caught and shown in errorLabel, so a bad
	 * document leaves the maps without that key.
	 */
	public void parseHouseXml(String  RegionShortStr, String messageXml, int cityIdx, int priceRange, Label errorLabel) 
	{

		try 
		{
			Document messageDom = XMLParser.parse(messageXml);
		
			NodeList APN 			= messageDom.getElementsByTagName("APN");
			NodeList Address 		= messageDom.getElementsByTagName("Address");
		  	NodeList City 			= messageDom.getElementsByTagName("City");
		  	NodeList Beds 			= messageDom.getElementsByTagName("Beds");
		  	NodeList Baths 			= messageDom.getElementsByTagName("Baths");
		  	NodeList Sqft 			= messageDom.getElementsByTagName("Sqft");
		  	NodeList PSchoolRank 	= messageDom.getElementsByTagName("PSchoolRank");
		  	NodeList MSchoolRank 	= messageDom.getElementsByTagName("MSchoolRank");
		  	NodeList HSchoolRank 	= messageDom.getElementsByTagName("HSchoolRank");
		  	NodeList Price 			= messageDom.getElementsByTagName("Price");
		  	NodeList HouseType 		= messageDom.getElementsByTagName("HouseType");
		  	
		  	// The number of APN elements is taken as the number of listings; other tags are paired
		  	// with it by position alone.
		  	int num = APN.getLength();
			DEBUG("num of APN extracted:"+num);
			
			String totalPageKey = getTotalPageKey(RegionShortStr, cityIdx, priceRange);
			// The totals are stored before the page loop runs, so they are already in place if a
			// later step throws.
			m_totalRecordMap.put(totalPageKey, num);
			DEBUG("put total record" );
				
				// Ceiling division: 20 listings give (20 + 7) / 8 = 3 pages, and 0 listings give 0
				// pages.
				int numPage = (num + c_recordPerPage - 1) / c_recordPerPage;
				m_totalPageMap.put(totalPageKey, numPage);
				DEBUG("put total pages:" + numPage);
				
				// At least page 0 is always stored, so an empty result still has empty lists under
				// its key.
				for(int page=0 ; page < Math.max(numPage, 1) ; page ++) {
					int start = page * c_recordPerPage;
					int numRemainingRecord = num - page * c_recordPerPage;
					DEBUG("start:"+ start + " numRemain:"+numRemainingRecord);
					// The last page is short: with 20 listings, page 2 has start 16, 4 remaining,
					// and end 20.
					int end = start + Math.min(numRemainingRecord, c_recordPerPage);
					
					List<String> APN_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> Address_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> City_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> Beds_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> Baths_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> Sqft_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> PSchoolRank_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> MSchoolRank_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> HSchoolRank_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> Price_PerPriceRangePerCity = new ArrayList<String>();
		  			List<String> HouseType_PerPriceRangePerCity = new ArrayList<String>();
		  			
					for ( int i= start ; i< end; i++ )
					{
						DEBUG("Add APN" + getNodeValue(APN, i));
						APN_PerPriceRangePerCity.add(		getNodeValue(APN, i) );
		  				Address_PerPriceRangePerCity.add( getNodeValue(Address,i) );
		  				City_PerPriceRangePerCity.add( getNodeValue(City,i) );
		  				Beds_PerPriceRangePerCity.add( getNodeValue(Beds,i) );
		  				Baths_PerPriceRangePerCity.add( getNodeValue(Baths,i) );
		  				Sqft_PerPriceRangePerCity.add( getNodeValue(Sqft,i) );
		  				PSchoolRank_PerPriceRangePerCity.add( getNodeValue(PSchoolRank,i) );
		  				MSchoolRank_PerPriceRangePerCity.add( getNodeValue(MSchoolRank,i) );
		  				HSchoolRank_PerPriceRangePerCity.add( getNodeValue(HSchoolRank,i) );
		  				Price_PerPriceRangePerCity.add(	getNodeValue(Price,i) );
		  				HouseType_PerPriceRangePerCity.add ( getNodeValue(HouseType,i) );
					}
					// Every field map gets its list under the same key, which generateContentPage
					// relies on when it reads all of them by index.
					String key = formKey(RegionShortStr, cityIdx, priceRange, page);
					DEBUG ("key formed:"+key);
					m_APNMap.put( key, 	APN_PerPriceRangePerCity) ;
					m_CityMap.put(key, 	City_PerPriceRangePerCity);
					m_AddressMap.put(key, 	Address_PerPriceRangePerCity );
		  			
					m_BedsMap.put(key, 	Beds_PerPriceRangePerCity );
					m_BathsMap.put(key, 	Baths_PerPriceRangePerCity );
					m_SqftMap.put(key, 	Sqft_PerPriceRangePerCity );
					
					m_PSchoolRankMap.put(key, 	PSchoolRank_PerPriceRangePerCity) ;
		  			m_MSchoolRankMap.put(key, 	MSchoolRank_PerPriceRangePerCity );	
		  			m_HSchoolRankMap.put(key, 	HSchoolRank_PerPriceRangePerCity) ;
		  			
		  			m_PriceMap.put(key, 	Price_PerPriceRangePerCity);
		  			m_HouseTypeMap.put(key, HouseType_PerPriceRangePerCity);
					
				}
		} catch (Exception ex) {
			DEBUG(ex.toString());
			// Parse errors reach the user through errorLabel; the rendering steps that follow
			// still run against whatever the maps hold.
			errorLabel.setText("Error: " + ex.getMessage());
		}
	}
	
	
	/**
	 * Page key such as "R_2_3_1" for region "R", city 2, price range 3 and page 1.
	 */
	public String formKey(String RegionShortStr, int cityIdx, int priceRange, int page)
	{
		return RegionShortStr + "_" + cityIdx + "_"  + priceRange + "_" + page;
	}
	/**
	 * Query-level key such as "R_2_3", shared by the totals maps and, in onModuleLoad, by the XML
	 * cookie name.
	 */
	String getTotalPageKey(String RegionShortStr, int cityIdx, int priceRange)
	{
		return RegionShortStr + "_" + cityIdx + "_"  + priceRange;
	}

	/**
	 * Writes the total record and page counts for the query into the HouseInfoStatic container;
	 * the labels switch to Chinese when language is "CN".
	 */
	public void generateStaticPage(String  RegionShortStr, int cityIdx, int priceRange, String language, int page, String ClientIdStr)
	{
		String pageKey = getTotalPageKey(RegionShortStr, cityIdx, priceRange);
		Integer records = m_totalRecordMap.get(pageKey);
		Integer pages   = m_totalPageMap.get(pageKey);
		DEBUG("records got:" + records);
		// An unparsed query has no page total, so it is shown as 0.
		if ( pages == null ) pages = 0;
	
		StringBuffer statSb = new StringBuffer();
		statSb.append("<table border='0' cellpadding='1' cellspacing='0' align='left'><tbody>");
		String recordLabelStr = "Total Records";
		String pageLabelStr	  = "Total Pages";
		if ( language.compareTo("CN") == 0 ){
			recordLabelStr = "总房数";
			pageLabelStr = "总页数";
		}
		statSb.append("<td>" +  "&emsp;"+ recordLabelStr +": <strong>" + records + "</strong>" +"&emsp;&emsp;</td>" );
		statSb.append("<td>" + 	"&emsp;"+ pageLabelStr + ": <strong>"+ pages + "</strong>" +"&emsp;&emsp;</td>");
		statSb.append("</tbody></table>");
		 
		HTML statResult = new HTML( statSb.toString()	);
		RootPanel.get("HouseInfoStatic").add(statResult);
	}
	
	/**
	 * Builds the pager in HouseInfoFoot. URLs carry 0-based page numbers and labels are 1-based.
	 * For example, with 10 pages and page 3: a "<<" link to page 2, plain text "4", then links to
	 * pages 4 and 5 labelled "5" and "6", and a last link to page 6 labelled ">>".
	 */
	public void generateFootPage(String RegionShortStr, int  cityIdx, int priceRange, String language, int page, String ClientIdStr)
	{
		StringBuffer footSb = new StringBuffer();
		footSb.append("<table border='0' cellpadding='1' cellspacing='0' align='left'><tbody>");
		String pageKey = getTotalPageKey(RegionShortStr, cityIdx, priceRange);
		Integer pages = m_totalPageMap.get(pageKey);
		if ( pages == null ) pages = 0;
		int totalPage = pages;
		
		int currentPage = page;
		int count =0;
		 String langPL = "";
   	 	 // The "CN" suffix picks the Chinese host page, such as InfoHouseRCN.html.
   	 	 if (language.compareTo("CN") == 0)
   	 	 langPL = "CN";
   	 	 int pageNumInUrl = 0;
		 String pageNum2Display =Integer.toString(pageNumInUrl +1);
		
		// A back link appears only after the first page; it counts toward the five visible cells.
		if ( currentPage > 0 )
		{
			count ++;
			pageNumInUrl = currentPage -1;
			pageNum2Display = "<<";
			// ClientIdStr goes through String.valueOf, so a null id is written as the text "null",
			// and it is HTML-escaped before going into the attribute.
			footSb.append("<td><a href='"+"InfoHouse"+ RegionShortStr + langPL + ".html?City=" + cityIdx + "&Price=" + priceRange + "&Page="+pageNumInUrl +"&ClientId="+SafeHtmlUtils.htmlEscape(String.valueOf(ClientIdStr))+"' >&emsp;"+pageNum2Display+"&emsp;&emsp;</a></td>"  );
		}
		
		//display current page even if it is at position 0.
		count++;
		pageNumInUrl = currentPage ;
		pageNum2Display = Integer.toString(pageNumInUrl +1);
		footSb.append("<td>"+"&emsp;"+pageNum2Display+"&emsp;&emsp;</td>");
		
		//use the rest
		int remainingPages2Add = Math.min( c_numVisiblePageNum - count, totalPage - currentPage -1 ) ;
		// Forward links fill the cells left after the back link and the current page, limited by
		// the pages that remain. On the last page, or with no pages, the limit is 0 or negative,
		// and no forward links are added.
		if ( remainingPages2Add > 0 )
		{
			for (int i=0; i< remainingPages2Add;i++)
			{
				pageNumInUrl= currentPage + (i+1)  ;
				
				// The farthest visible link is labelled ">>" instead of its number, so with a
				// single forward link the only label is ">>".
				if ( i == remainingPages2Add-1   )
				{
					pageNum2Display = ">>" ;
				}
				else {
					pageNum2Display = Integer.toString(pageNumInUrl +1);
				}
				footSb.append("<td><a href='"+"InfoHouse"+ RegionShortStr + langPL + ".html?City=" + cityIdx + "&Price=" + priceRange + "&Page="+pageNumInUrl +"&ClientId="+ SafeHtmlUtils.htmlEscape(String.valueOf(ClientIdStr)) + "' >&emsp;"+pageNum2Display+"&emsp;&emsp;</a></td>"  );
			}
		}
		footSb.append("</tbody></table>");
		HTML footResult = new HTML( footSb.toString()	);
		RootPanel.get("HouseInfoFoot").add(footResult);
		
	}
 
	/**
	 * The price range index that switches generateContentPage to the commercial layouts.
	 */
	public static int c_commercialPropertyPriceRange = 4;
	
	/**
	 * Renders the rows of one page into HouseInfoContent, picking one of four layouts by language
	 * and by whether priceRange is the commercial range.
	 */
	public void generateContentPage(String RegionShortStr, int cityIdx, int priceRange, String language, int page, String ClientIdStr)
	{
		StringBuffer outSb = new StringBuffer();
		String key = formKey(RegionShortStr, cityIdx, priceRange, page);
		DEBUG ("key inputed:"+key);
		List<String> taxIds = m_APNMap.get(key) ;	
		DEBUG ("taxIds:" + taxIds);
		// No list is stored for a page past the last one, or when the data did not parse
		int size = taxIds == null ? 0 : taxIds.size();
		DEBUG("size:" + size);
	
		// With no listings, no table is built and an empty widget is still added to the container.
		if ( size > 0 )
		{
			List<String> address 	= m_AddressMap.get(key);
			List<String> beds 		= m_BedsMap.get(key);
		  	List<String> baths 		= m_BathsMap.get(key);
		  	List<String> sqft 		= m_SqftMap.get(key);
		 	List<String> pRank 		= m_PSchoolRankMap.get(key);
		  	List<String> mRank 		= m_MSchoolRankMap.get(key);
		  	List<String> hRank 		= m_HSchoolRankMap.get(key);
		  	List<String> price 		= m_PriceMap.get(key);
		  	List<String> houseType 	= m_HouseTypeMap.get(key);
		 

			outSb.append("<table border='0' cellpadding='1' cellspacing='0' align='left'><tbody>");
			for (int i=0; i< size; i++ )
			{
				// The inner commercial test has its own else, so the next else belongs to this
				// language test. Non-CN pages use the English layouts and CN pages use the Chinese
				// ones.
				if ( language.compareTo("CN") != 0)
				if ( priceRange == c_commercialPropertyPriceRange) 
						singleRecordGenCommercialP( taxIds.get(i), address.get(i), houseType.get(i), price.get(i), beds.get(i), baths.get(i), sqft.get(i), pRank.get(i), mRank.get(i), hRank.get(i), outSb );
				else
						singleRecordGen( taxIds.get(i), address.get(i), houseType.get(i), price.get(i), beds.get(i), baths.get(i), sqft.get(i), pRank.get(i), mRank.get(i), hRank.get(i), outSb );
				else
					if ( priceRange == c_commercialPropertyPriceRange) 
						singleRecordGenCommercialPCN( taxIds.get(i), address.get(i), houseType.get(i), price.get(i), beds.get(i), baths.get(i), sqft.get(i), pRank.get(i), mRank.get(i), hRank.get(i), outSb );
					else
							singleRecordGenCN( taxIds.get(i), address.get(i), houseType.get(i), price.get(i), beds.get(i), baths.get(i), sqft.get(i), pRank.get(i), mRank.get(i), hRank.get(i), outSb );
			}
			outSb.append("</tbody></table>");
		}

		HTML searchResult = new HTML( outSb.toString()	);
		RootPanel.get("HouseInfoContent").add(searchResult);		
	}
	
	/**
	 * Rewrites the city, price and language links of the host page for the current selection and
	 * marks the selected city and price with a class. The host page is expected to hold elements
	 * HouseInfoC0 to HouseInfoC(n-1), HouseInfoP0 to HouseInfoP4, and HouseInfoLang.
	 */
	void highLightSelectedItems(String RegionShortStr, String[] c_city, int cityIdx, int priceRange, int page, String lang, String clientId )
	{
		// Price ranges 0 to 4 have links in the host page; 5 and above are client-specific
		// listings.
		final int maxNormalPriceRange = 5; //excluding by agent
		final String selectedStyleId = "HouseInfoSelected";
		
		 String langPL = "";
    	 if (lang.compareTo("CN") == 0)
    	 langPL = "CN";
    	 
		// For client-specific ranges the city and price links are left as the host page has them.
		if ( priceRange < maxNormalPriceRange )   {//only highlight cityIdx when not special prices ranges
			final String cityElemIdComm 		=  "HouseInfoC";  
		for (int i=0;i< c_city.length;i++)
		{
			String cityElemId = cityElemIdComm + i;	
			 DEBUG ("cityElemId:"+cityElemId);
			 Element cityElem = DOM.getElementById(cityElemId);
			 cityElem.setClassName("");
	 
			 // Each city link keeps the current price range and restarts at page 0; for example
			 // city 1 on a Chinese page gives InfoHouseRCN.html?City=1&Price=3&Page=0&Lang=CN.
			 cityElem.setAttribute("href",  "InfoHouse"+ RegionShortStr + langPL +".html?City=" + i + "&Price=" + priceRange+ "&Page="+0  + "&Lang=" + lang);
		}
		//highlight selected
		final String cityElemId = cityElemIdComm + cityIdx;
		// All classes were cleared first, so only the selected city carries the highlight class.
		DOM.getElementById( cityElemId).setClassName(selectedStyleId);
		 
		}  
		
		DEBUG ("Finish Setting cities info");
		
		if ( priceRange < maxNormalPriceRange )   {//only highlight priceRange when not special prices ranges
			final String priceElemIdComm 		=  "HouseInfoP";
		//also do priceIdx-----------------------
		for (int i=0;i< maxNormalPriceRange;i++)
		{
			final String priceElemId = priceElemIdComm + i;	
			Element priceElem = DOM.getElementById(priceElemId);
			 priceElem.setClassName("");
			 // Each price link keeps the current city and restarts at page 0.
			 priceElem.setAttribute("href",  "InfoHouse"+ RegionShortStr + langPL +".html?City=" + cityIdx + "&Price=" + i+ "&Page="+0+ "&Lang=" + lang);
		}
		final String priceElemId = priceElemIdComm+priceRange;
		DOM.getElementById( priceElemId).setClassName(selectedStyleId);
		}
		DEBUG ("finish setting style");
 
		//language-------------------------------------
		final String houseInfoLangId 		=  "HouseInfoLang";
		// The language toggle points to the other language's host page at the same city, price
		// range and page.
		Element houseInfoLangUrl =  DOM.getElementById(houseInfoLangId);
		
		// English goes to the "CN" file suffix; Chinese goes back to the unsuffixed file with
		// Lang=EN.
		String reverseLang = "CN";
		String reverseLangPL = "CN";
		if ( lang.compareTo("CN") == 0 ){
			reverseLang = "EN";
			reverseLangPL = "";
		}
		
		if ( priceRange < maxNormalPriceRange )   {//client id only kept for special price ranges
			houseInfoLangUrl.setAttribute("href",  "InfoHouse"+ RegionShortStr+reverseLangPL+".html?City=" + cityIdx + "&Price=" + priceRange + "&Page="+ page+ "&Lang=" + reverseLang);
		}else {
			houseInfoLangUrl.setAttribute("href",  "InfoHouse"+ RegionShortStr+reverseLangPL+".html?City=" + cityIdx + "&Price=" + priceRange + "&Page="+ page+ "&Lang=" + reverseLang + "&ClientId=" + clientId);	
		}
		
		DEBUG ( "finish setting Language");
		DEBUG ( "finished all settings" );
	}
	
	/**
	 * Default cookie lifetime, used for both the exchange rate and the cached listing XML.
	 */
	public static final int COOKIE_EXPIRE_DAYS = 7;
	/**
	 * 24 × 60 × 60 × 1000 milliseconds, so 7 days is 604,800,000 ms.
	 */
	public static final long MILLISECS_PER_DAY = 86400000L;
	public static void setMyCookie(String name, String value)
	{
		setMyCookie(name, value, COOKIE_EXPIRE_DAYS);
	}
	
	/**
	 * A null value removes the cookie instead of storing it.
	 */
	public static void setMyCookie(String name, String value, int days)
	{
		if (value == null) 
		{
			Cookies.removeCookie(name);
			return;
		}
		Date d = new Date();
		// days is widened to long by the long constant, so the offset is computed in long
		// arithmetic.
		d.setTime(d.getTime() +  MILLISECS_PER_DAY*days);
		Cookies.setCookie(name, value, d);
	}
	
	/**
	 * Puts every stack frame of t into the label, joined with no separator.
	 */
	void  printLongerTrace(Exception t,  Label errLabel)
	{
		StringBuffer sb = new StringBuffer();
		StackTraceElement[] stackTrace = t.getStackTrace();
        for (StackTraceElement e : stackTrace) {
        		sb.append(e.toString());
        }
        errLabel.setText( sb.toString() );
	}
	
	/**
	 * Dollars-to-RMB rate read by USD2RMB; onModuleLoad replaces it for Chinese pages before
	 * anything is rendered.
	 */
	private double c_USD2RMBRate = 6.5626;
	
	/**
	 * Reads the URL parameters and host-page fields, sets up navigation and the exchange rate,
	 * then renders from a cached XML cookie or from an HTTP fetch. Without a cache, rendering
	 * waits for the response.
	 */
	@Override
	public void onModuleLoad() {	
		String cityStr = Window.Location.getParameter("City");
		String priceStr = Window.Location.getParameter("Price");
		String pageStr = Window.Location.getParameter("Page");
	
		//for language
		String langStr = Window.Location.getParameter("Lang");
		String ClientIdStr = Window.Location.getParameter("ClientId");
		// A real ClientId forces price range 5, which selects a client-specific listing file,
		// whatever Price says.
		if ( ClientIdStr != null &&  ClientIdStr.compareTo("null") != 0 ) {
			priceStr = "5";
		}
		 
		DEBUG ( " ClientId:" + ClientIdStr);
		//city list is read from a hidden element of the host page
		String cityArrStr = com.google.gwt.dom.client.Document.get().getElementById("CityArr").getPropertyString("value");
		DEBUG ( " cityArrStr:" + cityArrStr);
		// Splits on commas with any surrounding whitespace, so "A , B,C" gives A, B and C; city
		// indexes refer to this order.
		final String regex = "\\s*,\\s*";
		String[] c_city = cityArrStr.split(regex);
		
		String RegionShortStrIn = com.google.gwt.dom.client.Document.get().getElementById("RegionShort").getPropertyString("value");
		if ( RegionShortStrIn == null ) RegionShortStrIn = "";
		
		final String RegionShortStr = RegionShortStrIn;
		
		// Missing parameters default to city 0, price range 3 and page 0.
		if ( cityStr == null ) cityStr = "0";
		if ( priceStr == null ) priceStr = "3";
		if ( pageStr == null ) pageStr = "0";
 
		// Without a Lang parameter, the host page's Lang field decides, and EN is used if it is
		// absent.
		if ( langStr == null  ) {
			String defaultLang = com.google.gwt.dom.client.Document.get().getElementById("Lang").getPropertyString("value");
			if ( defaultLang != null )
				langStr = defaultLang;
			else 
				langStr = "EN";
		}
		
		// A non-numeric City, Price or Page throws NumberFormatException here, and the module
		// stops before anything is rendered.
		final int cityIdx = Integer.parseInt(cityStr);
		final int priceRange = Integer.parseInt(priceStr);
		final int page = Integer.parseInt( pageStr );
		
		//let's do simple mapping of the langStr from client terminal. otherly assigned to EN or CN.
		String lang = "EN";
		// Any value other than "CN" is treated as English.
		if ( langStr.compareTo("CN") == 0 ) lang = "CN";
		final String language = lang;

		DEBUG ("cityIdx:"+cityIdx+" priceRange:"+priceRange);
		//before loading XML, we first serialize the site content related to cityIdx and priceIdx
		highLightSelectedItems(RegionShortStr, c_city, cityIdx, priceRange, page, lang, ClientIdStr);
		
		Label errorLabel = new Label();
		// Errors from parsing or fetching are all shown through this one label.
		RootPanel.get("errorLabelContainer").add(errorLabel);
		
		//for CN, get XRate info
		if ( language.compareTo( "CN") == 0 ) {
			// For Chinese pages, a rate saved in a cookie takes precedence, so later pages reuse
			// the same rate.
			final String xRateCookieKey = "XRate";
			String xRateStr = Cookies.getCookie(xRateCookieKey);
			if ( xRateStr != null ){
				c_USD2RMBRate = Double.parseDouble(xRateStr);
			}
			else { //use default provided value instead of using the real time value		
					// Otherwise the host page's DefaultRate is used, or the built-in rate if that
					// field is absent. It is saved for seven days.
					String DefaultRateStr = com.google.gwt.dom.client.Document.get().getElementById("DefaultRate").getPropertyString("value");
					if ( DefaultRateStr == null ) DefaultRateStr = Double.toString(c_USD2RMBRate);
					c_USD2RMBRate = Double.parseDouble(DefaultRateStr);
					setMyCookie(xRateCookieKey, c_USD2RMBRate+"");
			} 
		}
		// client-specific listings are cached per client
		final String cookieKey = getTotalPageKey(RegionShortStr, cityIdx, priceRange) + (priceRange >= 5 ? "_" + ClientIdStr : "");
		// Cookie names such as "R_2_3", or "R_0_5_" followed by the client id for client-specific
		// listings.
		String xmlStream = Cookies.getCookie(cookieKey);
	
		if ( xmlStream != null ) // to save HTTP requests 
		{
			DEBUG("use cookie content to get pages");
			// Parsing fills the maps that the three generators read, so it has to run first.
			parseHouseXml( RegionShortStr, xmlStream, cityIdx, priceRange, errorLabel) ;
			DEBUG("finish parse xml file");
			generateStaticPage( RegionShortStr, cityIdx, priceRange, language, page, ClientIdStr);
			DEBUG("finish generate static page!");
			generateContentPage( RegionShortStr, cityIdx, priceRange, language, page, ClientIdStr);
			DEBUG("finish generate content page!");
			generateFootPage( RegionShortStr, cityIdx, priceRange, language, page, ClientIdStr);
			DEBUG("finish generate foot page!");
		}
		else 
		{
		
			String tmpUrl = "";

			if ( priceRange >= 5 )  { // client-specific listing
				tmpUrl =  "./dataSource/"+ClientIdStr +".xml";
			}
			else {
				 // cityIdx indexes the host page's city list; an index past its end throws before
				 // any request is made.
				 tmpUrl =  "./dataSource/House_" + c_city[cityIdx] + "_"+ priceRange +".xml";
			}
			
			final String url = tmpUrl;
			DEBUG(url);
			// URL.encode escapes characters such as spaces in city names within the file path.
			RequestBuilder builder = new RequestBuilder(RequestBuilder.GET, URL.encode(url));
		    try {
		    	  builder.sendRequest(null, new RequestCallback() {
					
					@Override
					public void onError(Request request, Throwable exception) {
		 
						// Network-level failures show the requested path; HTTP errors are handled
						// in onResponseReceived.
						errorLabel.setText("Error: no file exist?" + url);
					}
					
					@Override
					public void onResponseReceived(Request request, Response response) {
						
						if (200 == response.getStatusCode()) {
							DEBUG(response.getText());
							// The raw XML is cached for seven days under cookieKey, so the next
							// page of the same query skips the request.
							setMyCookie(cookieKey, response.getText());
							parseHouseXml( RegionShortStr,response.getText(), cityIdx, priceRange, errorLabel);
							generateStaticPage(RegionShortStr, cityIdx, priceRange, language, page, ClientIdStr);
							DEBUG("finish generate static page!");
							generateContentPage(RegionShortStr, cityIdx, priceRange, language, page, ClientIdStr);
							DEBUG("finish generate content page!");
							generateFootPage(RegionShortStr, cityIdx, priceRange, language, page, ClientIdStr);
							DEBUG("finish generate foot page!");
							 
						} else {
							// Any status other than 200 renders nothing and reports the code.
							errorLabel.setText("Error status code: " + response.getStatusCode());						
						}
					}					
				});
		    } catch (RequestException e) {
		    	
		    	// sendRequest failing to start is reported with a bare "Error".
		    	errorLabel.setText("Error");
		    }
		}
		
		
	}
	 
}
