/*
 * Generates the static English and Chinese ("CN") HTML pages of a property-listing site from
 * template files: one house index page per region, a city introduction page per city and school
 * ranking pages per city and school level. Every region is an index from 0 to 19 into
 * c_regionShort, c_region and c_regionCN. Each region also owns a family of parallel arrays (short
 * name, display name, Chinese name, counties, video, image, house identifiers), and the lookup
 * methods search these in a fixed region order. Each page generator loads a template, replaces
 * {##Name} placeholders one after another with regex replaceAll, splices in tab menus built by the
 * gen*Menu methods, and saves the result. School pages need loadSchoolInfo to fill
 * m_CitySchoolListMap from SQL queries first, and generateSchoolHtml does that before it writes
 * any page.
 */
package com.obnevio.util;

import com.obnevio.ExportDbAsXml;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Instance state is the per-region city arrays, the school-level arrays, the row width
 * c_itemPerRow and m_CitySchoolListMap; the static arrays describe counties and zip codes and are
 * shared by every instance.
 */
public class UsCityPageGen 
{
	/**
	 * Runs the three generators in sequence against one site folder; generateSchoolHtml runs last
	 * and is the only one that opens a database connection, inside loadSchoolInfo.
	 */
	public static void main(String args[ ])
	{
		UsCityPageGen gen=new UsCityPageGen();
		// Templates are read from the HouseInfoTemplate subfolder and pages are written to the
		// folder above it; the generators append file names directly to these strings, so both
		// must end with a slash.
		String commFolder="d:/_D_DISK/50-SmallBusiness/10-DataSource/www.obnevio.com/";
		String templateFolder=commFolder+"HouseInfoTemplate/";
		String targetFolder=commFolder+"/";
		
		// House index pages, two per region (English and CN).
		gen.generateHtml(
			templateFolder,
			targetFolder);		
		
		// City introduction pages, per city and per region, in both languages.
		gen.generateCityHtml(
			templateFolder,
			targetFolder);		
		
		// School pages, which first query the database for every city and level.
		gen.generateSchoolHtml(
			templateFolder,
			targetFolder);
	}
	
	/**
	 * County names, matched without regard to case by getState, getStateFull, getStateImg and
	 * getStateUrl. An index here selects the same county in c_countyImg, c_countyPropertyUrl,
	 * c_stateList and c_stateFullList, so entries must be added, removed or reordered in all five
	 * arrays together. SantaClara is listed twice, and because the lookups stop at the first
	 * match, its earlier index supplies the returned values.
	 */
	public static String[] c_countyList={
		"King",
		"Snohomish",
		
		"LosAngeles",
		"Orange",
		"SanBernardino",
		"Riverside",
		
		"SanFrancisco",
		"SantaClara",
		"Tuolumne",
		
		"Suffolk",
		"Middlesex",
		"Norfolk",
		"Essex",
		
		"NewYork",
		"Catawba",
		"Queens",
		"Wake",
		"Richmond",
		
		"Cook",
		"Dupage",
		"Will",
		"Lake",
		
		"DistrictofColumbia",
		"Fairfax", 
		"FairfaxCity",
		"Loudoun",
		"Montgomery", 
		
		"Dallas",
		"Collin",
		"Denton",
		"Rockwall",
		"Eastland",
		"Wise",
		
		"Harris",
		"FortBend",
		"Dimmit",
		"Brazoria",
		
		"Travis",
		"Hays",
		"Williamson",
		
		"SanDiego",
		
		"Philadelphia",
		"Bucks",
		
		"Fulton", 
		"Dekalb", 
		"Paulding",
		
		"Miami-dade",
		
		"Orange_FL", 
		
		"Multnomah", 
		"Clackamas", 
		"Washington",
		
		"Maricopa",
		
		"ElPaso",
		
		"Douglas",
		
		"SantaClara"	
	};
	
	/**
	 * Image file name for the county at the same index in c_countyList, returned by getStateImg;
	 * several entries share one file, such as both Fairfax entries.
	 */
	public static String[] c_countyImg={
		"KingCounty.jpg",
		"SnohomishCounty.jpg",
		
		"LosAngelesCounty.jpg",
		"OrangeCounty.jpg",
		"SanBernardinoCounty.jpg",
		"RiversideCounty.jpg",
		
		"SanFranciscoCounty.jpg",
		"SantaClaraCounty.jpg",
		"TuolumneCounty.jpg",
		
		"SuffolkCounty.jpg",
		"MiddlesexCounty.jpg",
		"NorfolkCounty.jpg",
		"EssexCounty.jpg",
		
		"NewYorkCounty.jpg",
		"CatawbaCounty.jpg",
		"QueensCounty.jpg",
		"WakeCounty.jpg",
		"RichmondCounty.jpg",
		
		"CookCounty.jpg",
		"DupageCounty.png",
		"WillCounty.png",
		"LakeCounty.png",
		
		"DCCounty.jpg",
		"FairfaxCounty.gif", 
		"FairfaxCounty.gif",
		"LoudounCounty.jpg",
		"MontgomeryCounty.png", 
		
		"DallasCounty.jpg",
		"CollinCounty.jpg",
		"DentonCounty.png",
		"RockwallCounty.jpg",
		"EastlandCounty.png",
		"WiseCounty.png",
		
		"HarrisCounty.jpg",
		"FortBendCounty.png",
		"DimmitCounty.png",
		"BrazoriaCounty.jpg",
		
		"TravisCounty.png",
		"HaysCounty.jpg",
		"WilliamsonCounty.jpg",
		
		"SanDiegoCounty.jpg",
		
		"PhiladelphiaCounty.png",
		"BucksCounty.gif",
		
		"FultonCounty.png", 
		"DekalbCounty.jpg", 
		"PauldingCounty.png",
		
		"MiamidadeCounty.jpg",
		
		"OrangeFLCounty.png", 
		
		"MultnomahCounty.jpg", 
		"ClackamasCounty.png", 
		"WashingtonORCounty.gif",
			
		"MaricopaCounty.png",
		
		"ElPasoCounty.png",
		
		"DouglasCounty.jpg",
		
		"CitiesSanJose.jpg"
	};
	
	/**
	 * Property record reference for the county at the same index in c_countyList, returned by
	 * getStateUrl; the first eighteen entries hold image file names, so callers get whichever kind
	 * of string sits at that index.
	 */
	public static String[] c_countyPropertyUrl={
		"KingCounty.jpg",
		"SnohomishCounty.jpg",
		
		"LosAngelesCounty.jpg",
		"OrangeCounty.jpg",
		"SanBernardinoCounty.jpg",
		"RiversideCounty.jpg",
		
		"SanFranciscoCounty.jpg",
		"SantaClaraCounty.jpg",
		"TuolumneCounty.jpg",
		
		"SuffolkCounty.jpg",
		"MiddlesexCounty.jpg",
		"NorfolkCounty.jpg",
		"EssexCounty.jpg",
		
		"NewYorkCounty.jpg",
		"CatawbaCounty.jpg",
		"QueensCounty.jpg",
		"WakeCounty.jpg",
		"RichmondCounty.jpg",
		
		"http://www.cookcountyil.gov/recorder-of-deeds-registrar-of-titles/",
		"https://www.dupageco.org/PropertyInfo/PropertyLookup.aspx",
		"http://www.willcountyillinois.com/Residents/Property-Taxes-and-Fees",
		"http://www.lakecountyil.gov/376/Search-by-Address",
		
		"http://otr.cfo.dc.gov/",
		"http://www.fairfaxcounty.gov/dta/real-estate-assessments.htm", 
		"http://www.fairfaxcounty.gov/dta/real-estate-assessments.htm",
		"http://reparcelasmt.loudoun.gov/pt/search/commonsearch.aspx?mode=address",
		"http://propertyrecords.montcopa.org/Main/Home.aspx", 
		
		"http://www.dallascounty.org/department/countyclerk/erecording.php",
		"http://www.collincountytx.gov/tax_assessor/Pages/property.aspx",
		"http://dentoncounty.com/Departments/Tax-Assessor-Collector/Property-Tax/Search-Property-Tax-Records.aspx",
		"http://www.rockwallcountytexas.com/205/Tax-Office",
		"http://www.eastlandcad.org/",
		"http://www.texasonlinerecords.com/tax/?office_id=10",
		
		"http://www.hcad.org/records/",
		"http://www.fortbendcountytx.gov/index.aspx?page=122",
		"http://www.dimmit-cad.org/tax-information/",
		"http://www.brazoriacad.org/",
		
		"http://www.traviscad.org/property_search.html",
		"http://hayscountytax.com/taxes",
		"http://www.williamson-county.org/CountyDepartments/TaxAssessor/Collector/PropTaxSearch/tabid/3271/Default.aspx",
		
		"https://iwr.sdtreastax.com/SanDiegoTTCPaymentApplication/Search.aspx",
		
		"http://property.phila.gov/",
		"http://www.buckscountyboa.org/pt/Search/Disclaimer.aspx?FromUrl=../search/commonsearch.aspx?mode=owner",
		
		"http://www.fultoncountyga.gov/fcgis-property-profile", 
		"http://taxcommissioner.dekalbcountyga.gov/PropertyAppraisal/realSearch.asp",
		"http://www.paulding.gov/index.aspx?nid=252",
		
		"http://www.miamidade.gov/pa/property_search.asp",
		
		"http://www.ocpafl.org/", 
		
		"https://multco.us/records/property-ownership-information", 
		"https://cmap.clackamas.us/", 
		"http://www.co.washington.or.us/AssessmentTaxation/",
			
		"http://mcassessor.maricopa.gov/property/residential-rental-property/",
		
		"http://www.epcad.org/Search",
		
		"http://www.dcassessor.org/valuation",

		"https://www.sccassessor.org/index.php/property-information/homeowners/property-search"
	};
	
	/**
	 * Two-letter state code per county index, returned by getState; every county in the block that
	 * starts at DistrictofColumbia maps to "DC".
	 */
	public static String[] c_stateList={
		"WA",
		"WA",
		
		"CA",
		"CA",
		"CA",
		"CA",
		
		"CA",
		"CA",
		"CA",
		
		"MA",
		"MA",
		"MA",
		"MA",
		
		"NY",
		"NY",
		"NY",
		"NY",
		"NY",	
		"IL", 
		"IL",
		"IL",
		"IL",
		
		"DC",
		"DC",
		"DC",
		"DC",
		"DC",
		
		"TX",
		"TX",
		"TX",
		"TX",
		"TX",
		"TX",
		
		"TX",
		"TX",
		"TX",
		"TX",	
		
		"TX",		
		"TX",
		"TX",	
		
		"CA",
		
		"PA",
		"PA",
		
		"GA",
		"GA",
		"GA",
		
		"FL",
		
		"FL",
		
		"OR",
		"OR",
		"OR",
		
		"AZ",
		
		"CO",
		
		"NE",
		
		"CA"
	};
	/**
	 * Full state name per county index, returned by getStateFull exactly as stored, with words
	 * joined by hyphens or underscores such as "New-York" and "District_Of_Columbia".
	 */
	public static String[] c_stateFullList={
		"Washington",
		"Washington",
		
		"California",
		"California",
		"California",
		"California",
		
		"California",
		"California",
		"California",
		
		"Massachusetts",
		"Massachusetts",
		"Massachusetts",
		"Massachusetts",
		
		"New-York",
		"New-York",
		"New-York",
		"New-York",
		"New-York",	
		
		"Illinois", 
		"Illinois",
		"Illinois",
		"Illinois",
		
		"District_Of_Columbia",
		"District_Of_Columbia",
		"District_Of_Columbia",
		"District_Of_Columbia",
		"District_Of_Columbia",
		
		"Texas",
		"Texas",
		"Texas",
		"Texas",
		"Texas",
		"Texas",
		
		"Texas",
		"Texas",
		"Texas",
		"Texas",	
		
		"Texas",		
		"Texas",
		"Texas",	
		
		"California",
		
		"Pennsylvania",
		"Pennsylvania",
		
		"Georgia",
		"Georgia",
		"Georgia",
		
		"Florida",
		
		"Florida",
		
		"Oregon",
		"Oregon",
		"Oregon",
		
		"Arizona",
		
		"Colorado",
		
		"Nebraska",
		
		"California"
	};	
	
	/**
	 * Linear search of c_countyList, ignoring case, that returns the state code at the first
	 * matching index. It returns an empty string when nothing matches, and a null county throws at
	 * toLowerCase. For example "KING" and "king" both give "WA", "Orange" gives "CA" and
	 * "Orange_FL" gives "FL".
	 */
	public static String getState(String county)
	{
		for(int i=0; i<c_countyList.length; i++)
		{
			if(county.toLowerCase().compareTo(c_countyList[i].toLowerCase())==0)
				return c_stateList[i];
		}
		
		return "";
	}
	/**
	 * Same search as getState but reads c_stateFullList, so "Dupage" gives "Illinois"; no match
	 * gives an empty string.
	 */
	public static String getStateFull(String county)
	{
		for(int i=0; i<c_countyList.length; i++)
		{
			if(county.toLowerCase().compareTo(c_countyList[i].toLowerCase())==0)
				return c_stateFullList[i];
		}
		
		return "";
	}	
	/**
	 * Same search, returning the image file from c_countyImg, e.g. "Cook" gives "CookCounty.jpg";
	 * no match gives an empty string.
	 */
	public static String getStateImg(String county)
	{
		for(int i=0; i<c_countyList.length; i++)
		{
			if(county.toLowerCase().compareTo(c_countyList[i].toLowerCase())==0)
				return c_countyImg[i];
		}
		
		return "";
	}
	
	/**
	 * Same search, returning the c_countyPropertyUrl entry at the matching index; for "King" that
	 * entry is "KingCounty.jpg".
	 */
	public static String getStateUrl(String county)
	{
		for(int i=0; i<c_countyList.length; i++)
		{
			if(county.toLowerCase().compareTo(c_countyList[i].toLowerCase())==0)
				return c_countyPropertyUrl[i];
		}
		
		return "";
	}	

	/**
	 * Zip codes paired by index with c_zipExceptionHandlingState and
	 * c_zipExceptionHandlingStateFull, so the three arrays must keep the same length and order;
	 * index 0, "28609", maps to "NC" and "North-Carolina".
	 */
	public static String[] c_zipExceptionHandling={
		"28609",
		"28610",
		
		"92882",
		
		"10314",
		
		"22030",
		"22033", 
		"22066",
		"22031",
		"22032",
		
		"20007",
		"20002",
		"20009", 
		"20016", 
		"20011",
		"20003",
		"20001", 
		"20005",
		"20010", 
		"20019",
		"20008",
		"20037",
		"20024",
		"22180",
		"20018",	
		"20020",
		"20036",
		"20015",
		"20017",
		"20004",
		"20124",
		"20032",
		"20171",
		
		"20814",
		"20815",
		"20816",
		"20817"
	};

	/**
	 * State code per zip index; the Virginia entries sit among the DC ones, e.g. "22180" at index
	 * 22 maps to "VA" while its neighbours map to "DC".
	 */
	public static String[] c_zipExceptionHandlingState={
		"NC",
		"NC",
		
		"CA",
		
		"NY",
		
		"VA", 
		"VA", 
		"VA",
		"VA",
		"VA",
		
		"DC",
		"DC",
		"DC", 
		"DC", 
		"DC",
		"DC",
		"DC", 
		"DC",
		"DC", 
		"DC",
		"DC",
		"DC",
		"DC",
		"VA", 		
		"DC",
		"DC",
		"DC",
		"DC",
		"DC",
		"DC",
		"VA",
		"DC",
		"VA",
		
		"MD",
		"MD",
		"MD",
		"MD"
	};
	/**
	 * Full state name per zip index, spelled with hyphens ("District-of-Columbia"), which differs
	 * from the underscore spelling c_stateFullList uses for the same place.
	 */
	public static String[] c_zipExceptionHandlingStateFull={
		"North-Carolina",
		"North-Carolina",
		
		"California",
		
		"New-York",
		
		"Virginia", 
		"Virginia", 
		"Virginia",
		"Virginia",
		"Virginia",
		
		"District-of-Columbia",
		"District-of-Columbia",
		"District-of-Columbia", 
		"District-of-Columbia", 
		"District-of-Columbia",
		"District-of-Columbia",
		"District-of-Columbia", 
		"District-of-Columbia",
		"District-of-Columbia", 
		"District-of-Columbia",
		"District-of-Columbia",
		"District-of-Columbia",
		"District-of-Columbia",
		"Virginia", 	
		"District-of-Columbia",
		"District-of-Columbia",
		"District-of-Columbia",
		"District-of-Columbia",
		"District-of-Columbia",
		"District-of-Columbia",
		"Virginia",
		"District-of-Columbia",
		"Virginia",
		
		"Maryland",
		"Maryland",
		"Maryland",
		"Maryland"
	};		
	
	
	/**
	 * Region index 0 to 19 selects the matching entry here, in c_region, in c_regionCN and in the
	 * switches of getCityShortList and getCountyList. This short form goes into page file names,
	 * so region 0's empty string yields "InfoHouse.html" and region 1 yields "InfoHouseLos.html".
	 * Its length sets how many regions every generator loops over.
	 */
	public String[] c_regionShort={
		"",		
		"Los",
		"San",
		"Bos",
		"NY",
		"Chi",
		"DC",
		"Dal",
		"Hou",
		"Aus",
		"Die",
		"Phi",
		"Atl",
		"Mia",
		"Orl",
		"Por",
		"Pho",
		"Col",
		"Oma",
		"SanJ"
	};	
	
	/**
	 * English region label for {##Region} and the region tabs, indexed like c_regionShort;
	 * getRegionId returns these same indices.
	 */
	public String[] c_region={
			"Seattle",
			"Los Angeles",
			"San Francisco",
			"Boston",
			"New York",
			"Chicago",
			"DC",
			"Dallas",
			"Houston",
			"Austin",
			"SanDiego",
			"Philadelphia",
			"Atlanta",
			"Miami",
			"Orlando",
			"Portland",
			"Phoenix",
			"Colorado",
			"Omaha",
			"SanJose"				
	};
	
	/**
	 * Chinese region label for {##Region} on CN pages and the left half of the "Chinese/English"
	 * text in region tabs, indexed like c_regionShort.
	 */
	public String[] c_regionCN={
			"西雅图",
			"洛杉矶",
			"旧金山",
			"波士顿",
			"纽约",
			"芝加哥",
			"华盛顿DC",
			"达拉斯",
			"休斯顿",
			"奥斯汀",
			"圣地亚哥",
			"费城",
			"亚特兰大",
			"迈阿密",
			"奥兰多",
			"波特兰",
			"凤凰城",
			"科罗拉多",
			"奥马哈",
			"圣何西"				
	};	
	
	/**
	 * Region 0 city keys. getCityImg, getCityVideo, getHouseList and getCityName search these, and
	 * the city and school pages use them in file names such as "InfoCitiesBellevue.html". Keys
	 * must be unique across all regions because the lookups stop at the first region that matches.
	 * Index i here lines up with CityName, CityNameCN, CityVideo, CityImg and CityHouses.
	 */
	String[] CityShortName={
			"Seattle",
			"Bellevue",
			"Kirkland",
			"Redmond",
			"Sammamish",
			"Issaquah",
			"Island",
			"Others"};

	/**
	 * Display names for region 0, used in menus, titles and the {##CityArr} list; getCityNameCN
	 * searches these, not the short names.
	 */
	String[]  CityName={
			"Seattle",
			"Bellevue",
			"Kirkland",
			"Redmond",
			"Sammamish",
			"Issaquah",
			"Mercer Island",
			"Bothell"};
	
	/**
	 * Chinese names at the same indices as CityName.
	 */
	String[]  CityNameCN={
			"西雅图",
			"贝尔维尤",
			"柯克兰",
			"雷德蒙德",
			"瑟马米什",
			"伊瑟阔",
			"默瑟岛",
			"博塞尔及其他"};
	
	/**
	 * Counties of region 0; every school query for a region 0 city puts all of them in its County
	 * IN clause, and getRegionId maps them to 0.
	 */
	String[]  CityCounty={
			"King",
			"Snohomish"};
	
	/**
	 * Per-city value for {##CityVideo}, inserted as is; entries may be embed addresses or local
	 * image paths under resource/.
	 */
	String[] CityVideo={
		     "https://www.youtube.com/embed/DwKHJo1TBtE",
	         "https://www.youtube.com/embed/oqbSjh0V4mM",
	         "https://www.youtube.com/embed/XdIlkxLVVrg",
	         "https://www.youtube.com/embed/LRjhlw-LA9E",
	         "resource/sammamish.jpg",
	         "https://www.youtube.com/embed/8h2RT68z29A",

	         "resource/MercerIsland.png",
	         "https://www.youtube.com/embed/8Ik_8cwkgXI" };	
	
	
	/**
	 * Per-city image file name for {##CityImg}, at the same index as CityShortName.
	 */
	String[] CityImg={
		     "Seattle-08.jpg",
			 "Bellevue-07.jpg",
	         "Kirkland-01.jpg",
	         "ms-20.jpg",
	         "sammamish.jpg",
	         "Issaquah-20.jpg",

	         "MercerIsland.png",
	         "Bothell_Family.jpg" };		
	
	
	/**
	 * One string per city, each a comma-separated list of house identifiers that listHouses places
	 * into image and page paths. Identifiers are used verbatim apart from trimming, and houses are
	 * laid out two per table row.
	 */
	String[]  CityHouses={
	 "5530510190,1959702135,6094680330,1118000246,1725049007,1370803202,1118000135,1370803265",//Seattle
	         
			 "5494400090,5493100038,2225059366,5494400040,8964800360,8964800330,4389200723,4389200970", //Bellevue
			  
			 "3760500030,1248100065,3761100211,9522300100,1049200070,1234000430,9354900150,1245500815", //Kirkland	   
			  
			 "8682290510,0725069024,8856700010,3526069086,0225069023,3526069072,1125069076,8155800340", //Redmond
	         
			 "3575300740,0724069092,0924069199,2327000100,3425069072,7768800320,6352600460,1240700080", //Sammamish
			  
			 "8956000530,3630120140,2323069070,5608000110,1723069099,8562710460,3629971030,3630200020", //Issaquah	   
			  
			 "0824059108,2175100180,2524049030,2579500135,2524049174,2287300130,5093300006,5451210170", //Mercer Island
			  
			 "5690500120,27052000301900,27053200304300,7308600270,6662100240,2024079063,00761200005300,8854100170"//Bothell
			  };
	     
	
	/**
	 * Region 1 keys; the entry containing "others" must stay last, because buildQuery drops the
	 * last element when it turns that entry into a NOT IN list of the others.
	 */
	String[] LosCityShortName={
			"Arcadia",
			"Hills",
			"Bar",
			"Irvine",
			"Gabriel",
			"Walnut",
			"LosOthers"};
	String[] LosCityName={
			"Arcadia",
			"Chino Hills",
			"Diamond Bar",
			"Irvine",
			"San Gabriel",
			"Walnut",
			"Others"
		};
	String[] LosCityNameCN={
			"阿凯迪亚",
			"奇诺岗",
			"钻石吧",
			"尔湾",
			"圣盖博谷",
			"核桃市",
			"其他"};

	String[] LosCityCounty={
			"LosAngeles",
			"Orange",
			"SanBernardino",
			"Riverside"};
	
	String[] LosCityVideo={
			"https://www.youtube.com/embed/bTvr_2v-0HI",
			"https://www.youtube.com/embed/bTvr_2v-0HI",
			"https://www.youtube.com/embed/bTvr_2v-0HI",
			"https://www.youtube.com/embed/bTvr_2v-0HI",
			"https://www.youtube.com/embed/bTvr_2v-0HI",
			"https://www.youtube.com/embed/bTvr_2v-0HI",
			"https://www.youtube.com/embed/bTvr_2v-0HI"
		};	
	
	String[] LosCityImg={
		     "CitiesArcadia.jpg",
			 "CitiesChinoHills.jpg",
			 "CitiesDiamondBar.jpg",
	         "CitiesIrvine.jpg",
	         "CitiesSanGabriel.jpg",
	         "CitiesWalnut.jpg",
	         "CitiesLos.jpg"};	
	
	/**
	 * Some lists here put a space after each comma; getHouseList keeps those spaces and listHouses
	 * trims them before building paths.
	 */
	String[] LosCityHouses={
			 "5769006007, 5770006007, 5769017014, 5771033002, 5769009015, 5785005008, 5785005008, 5770029024"//Arcadia	         
			 ,"1017983080000, 1000261120000, 1024061320000, 1024471410000, 1000281080000, 1017913270000, 1000201020000, 1024481440000"//Chino Hills	  
			 ,"8713035001, 8713037010, 8713013001, 8713021016, 8713021033, 8713021021, 8713022030, 8713026005"//Diamond Bar     
			 ,"48116226, 48117106, 46405134, 46403116, 48114322, 46403118, 48116209, 46405151"//Irvine
			 ,"5381022011, 5363021014, 5376006025, 5386006022, 5374026032, 5333033002, 5381010002, 5364012001"//San Gabriel
			 ,"8709102008, 8709076048, 8735069020, 8735070022, 8735069013, 8712026009, 8735069007, 8709102034"//Walnut
			 ,"45831203, 5388019035, 43449231, 8482037032, 5385024036, UBH_1f3b4c7c-8bc3-3614-b730-41fd8dd550cd,UBH_896b485d-f8c9-305a-ab7a-8c28b9c0a1d8,UBH_f2b60271-09fd-30c8-b0f5-a621dacc987c" //Others
			  };
	
	
	/**
	 * Region 2 keys, with "SanOthers" last for the same buildQuery reason as LosCityShortName.
	 */
	String[] SanCityShortName={
			"Francisco",
			"Alto",
			"View",
			"Cupertino",
			"Saratoga",
			"SanOthers"};
	String[] SanCityName={
			"San Francisco",
			"Palo Alto",
			"Mountain View",
			"Cupertino",
			"Saratoga",
			"Others"
		};
	String[] SanCityNameCN={
			"旧金山",
			"帕罗奥图",
			"山景城",
			"库布蒂诺",
			"萨拉托加",
			"其他"};

	String[] SanCityCounty={
			"SanFrancisco",
			"SantaClara",
			"Tuolumne"
		};
	
	String[] SanCityVideo={
			"https://www.youtube.com/embed/Oo6iAxf4si0",
			"https://www.youtube.com/embed/Oo6iAxf4si0",
			"https://www.youtube.com/embed/Oo6iAxf4si0",
			"https://www.youtube.com/embed/Oo6iAxf4si0",
			"https://www.youtube.com/embed/Oo6iAxf4si0",
			"https://www.youtube.com/embed/Oo6iAxf4si0"
		};	
	
	String[] SanCityImg={
		     "CitiesSan.jpg",
			 "CitiesPaloAlto.jpeg",
			 "CitiesMountainView.jpg",
	         "CitiesCupertino.jpg",
	         "CitiesSaratoga.jpg",
	         "CitiesSan.jpg"
	         };	
	
	/**
	 * Identifiers mix several formats; all are treated as opaque path segments. The last entry has
	 * two identifiers, which makes one table row.
	 */
	String[] SanCityHouses={
			"UBH_34f96e95-6d94-3b62-92fa-57aaed041454,UBH_b9d87c0c-268d-3377-9775-b5155b20827c,0910+016,3764+191,UBH_8044a0e4-2e43-33a1-961d-31d98de108c5,0585+003,0990+002,1026+007"
			
	         ,"00353005, 00307031, 00311005,UBH_ec04606f-8d7f-3fa7-b050-9aa5c2800133, 00311024, 00313005, 00336049, 12416064"//Palo Alto	  
			 ,"19722056, 15435045, 19709050, 15017014, 15824047, 15811021, 15804044, 19316048"//Mountain View     
			 ,"36603065, 35705077, 35918013, 32639006, 37513029, 37517015, 31646043, 35919043"//Cupertino
			 ,"50369040, 50329120, 51725069, 51719041, 50323027,UBH_6eadf25b-2aa9-3ae7-b889-293c12e1de11, 39719014, 39718003"//Saratoga
			 ,"51026018, 19809005" //Others	        
			  };
	     
	/**
	 * Region 3 keys; the last one doubles as the display name "BosOthers" in BosCityName.
	 */
	String[] BosCityShortName={
			"Boston",
			"Cambridge",
			"Brookline",
			"Arlington",
			"BosOthers"};
	String[] BosCityName={
			"Boston",
			"Cambridge",
			"Brookline",
			"Arlington",
			"BosOthers"
		};
	String[] BosCityNameCN={
			"波士顿",
			"剑桥",
			"布鲁克莱恩",
			"阿灵顿",
			"其他"};

	String[] BosCityCounty={
			"Suffolk",
			"Middlesex",
			"Norfolk",
			"Essex"};
	
	String[] BosCityVideo={
			"https://www.youtube.com/embed/e5cm2SDuHxA",
			"https://www.youtube.com/embed/e5cm2SDuHxA",
			"https://www.youtube.com/embed/e5cm2SDuHxA",
			"https://www.youtube.com/embed/e5cm2SDuHxA",
			"https://www.youtube.com/embed/e5cm2SDuHxA"
			};	
	
	String[] BosCityImg={
		     "CitiesBos.jpg",
	         "CitiesCambridge.jpg",
	         "CitiesBrookline.jpg",
	         "CitiesArlington.jpg",
	         "CitiesBos.jpg"
	         };	
	
	String[] BosCityHouses={
			"UBH_1e86ae08-fa7e-316d-9b6a-dee5cb3518cd,W_3A05+P_3A02856+S_3A022,W_3A05+P_3A02344+S_3A000,UBH_de835177-0ba3-333b-ae9d-fbe9ea816638,W_3A04+P_3A01037+S_3A840,UBH_0f98e2ed-f45b-3d47-b77c-b8e013842f49,UBH_62144f2e-91ad-35b0-9b37-7c845d95fe71,UBH_b373d18f-6bb3-381d-a01f-03c5943af556",//Boston
			"UBH_b0f0e150-675b-3b12-b993-5d7cbeb1f9db,UBH_e40909ce-0a11-3b77-815a-7f19fc295707,UBH_6b953337-fef3-3b6e-bf36-dcf8e7fef551,UBH_1de0da8e-293e-3535-afe5-841102ff78d6,UBH_027348ba-c0a3-3d28-b922-30957f2dbae9,UBH_fe36341c-b394-310b-ae7a-47767a204687,UBH_b0ddbe5c-9e8a-3483-9599-1a0552f4feff,UBH_26e91f22-d084-34ce-b387-000fb31c18ce",//Cambridge
			"B_3A043++L_3A0031+S_3A0000,B_3A012++L_3A0002+S_3A0001,B_3A330++L_3A0020+S_3A0001,B_3A099++L_3A0011+S_3A0000,B_3A254++L_3A0010+S_3A0000,B_3A127++L_3A0005+S_3A0000,UBH_2c053085-7192-3a2a-9127-9e1b0cd7ce29,B_3A231++L_3A0043+S_3A0000",//Brookline
			"UBH_34f4ac19-38ea-3a34-bd58-f23c746d350a,UBH_338cc40a-dc56-3861-94f1-213f0e47b08d,UBH_2dee6b34-3f56-3d26-af84-b91709b58d61,UBH_8f432b1e-788d-3af8-82b8-80769ba31fab,UBH_74741d4d-e787-3e33-b96f-56f7136f68e1,UBH_e92aef51-2354-31bd-ad47-ac82c6a8a0cd,UBH_7f4da92a-2c77-3a9d-8628-ef5b9f4aba31,UBH_39a305bd-efec-3e54-a281-0ae493b6eeff",//Arlington
			"B_3A439++L_3A0081+S_3A0004,W_3A04+P_3A00444+S_3A000,B_3A437++L_3A0070+S_3A0000,B_3A420++L_3A0002+S_3A0000,B_3A419++L_3A0016+S_3A0000,B_3A339++L_3A0012+S_3A0000,B_3A431++L_3A0004+S_3A0000,UBH_5652e52d-d528-3e40-b587-32e11f1e6393"//Others
			  };
	
	/**
	 * Region 4 has two cities, while NYCityCounty lists five counties, and all five go into both
	 * cities' school queries.
	 */
	String[] NYCityShortName={
			"York",
			"Catawba"
			};
	String[] NYCityName={
			"Manhattan",
			"Long Island"
		};
	String[] NYCityNameCN={
			"曼哈顿",
			"长岛"
			};

	String[] NYCityCounty={
			"NewYork",
			"Catawba",
			"Queens",
			"Wake",
			"Richmond"
		};
	
	String[] NYCityVideo={
			"https://www.youtube.com/embed/MtCMtC50gwY",
			"https://www.youtube.com/embed/MtCMtC50gwY"
			};	
	
	String[] NYCityImg={
		     "CitiesNY.jpg"
		     , "CitiesLongIsland.jpg"
		     };	
	
	String[] NYCityHouses={
			"07937508,UBH_72d7dafd-f8ef-3749-8ceb-67319cae0e80,UBH_0de0d9dd-901e-3095-8cb5-6da96511a206,UBH_8a3100a4-b1c3-3b27-b26c-dd52916759bc,UBH_43dcf5b5-9dd4-378a-8605-748b1f4519ab,UBH_acb2b12e-a9d3-3e3b-b786-a5bb86716960,05870044000590000000003,08591335"
			,"4710045407230000,4700029899170000,4710045303750000,4710012654100000,3678028919360000,3679047077510000,4700029975610000,4701027529260000"
			  };
	     
	String[] ChiCityShortName={
			"Chicago",
			"Naperville",
			"Hinsdale",
			"Evanston"
			};
	String[] ChiCityName={
			"Chicago",
			"Naperville",
			"Hinsdale",
			"Evanston"
		};
	String[] ChiCityNameCN={
			"芝加哥",
			"内珀维尔",
			"欣斯代尔",
			"埃文斯顿"
			};

	String[] ChiCityCounty={
			"Cook",
			"Dupage",
			"Will",
			"Lake"
		};
	
	String[] ChiCityVideo={
			"https://www.youtube.com/embed/c7Z5H_KNb3E",
			"https://www.youtube.com/embed/c7Z5H_KNb3E",
			"https://www.youtube.com/embed/c7Z5H_KNb3E",
			"https://www.youtube.com/embed/c7Z5H_KNb3E"
			};	
	
	String[] ChiCityImg={
		     "CitiesChi.jpg"
		     , "CitiesNaperville.jpg"
		     , "CitiesHinsdale.jpg"
		     , "CitiesEvanston.jpg"
		     };	
	
	String[] ChiCityHouses={
			"UBH_54d1ee6b-3569-34cf-a958-5ce1588c9620,UBH_2c6e0bfe-b99d-3901-8215-6f619a01efbb,UBH_9e4e999d-21d6-3f67-9267-97abc009e8d6,14183010280000,14313010421003,UBH_e4e5c04c-60d2-3369-88b1-4c1f6de06791,UBH_c790dfb6-11c0-3906-a1f5-6572ed0f628b,13134060480000"
			,"0820410043,0828201003,0725107033,1202053010280000,1202053010280000,1202051130100000,0821312001,1202052120200000"
	        ,"0912409009,0912209002,0912206015,UBH_18a38692-6c8d-38cf-9e94-ffa0c72ccf22,18073090480000,0902410003,0912411014,0912207023"
	        ,"11192160110000,11184210230000,05343130060000,10113040330000,05343110340000,UBH_4aa6aa9e-7907-33ff-b15f-61a5c8ab7949,UBH_351f1de3-bbd1-397d-868b-f6cf8d18a053,11194050220000,05334200020000"
			  };
	
	String[] DCCityShortName={
			"Washington",
			"Fairfax",
			"Bethesda",
			"Falls",
			"McLean"
			};
	String[] DCCityName={
			"DC",
			"Fairfax",
			"Bethesda",
			"Great Falls",
			"McLean"
		};
	String[] DCCityNameCN={
			"华盛顿特区",
			"费尔法克斯",
			"贝塞斯达",
			"大瀑布城",
			"麦克莱恩"
			};

	String[] DCCityCounty={
			"DistrictofColumbia",
			"Fairfax", 
			"FairfaxCity",
			"Loudoun",
			"Montgomery"
		};
	
	String[] DCCityVideo={
			"https://www.youtube.com/embed/_96GLNO9mCc",
			"https://www.youtube.com/embed/_96GLNO9mCc",
			"https://www.youtube.com/embed/_96GLNO9mCc",
			"https://www.youtube.com/embed/_96GLNO9mCc",
			"https://www.youtube.com/embed/_96GLNO9mCc"
			};	
	
	String[] DCCityImg={
		     "CitiesDC.jpg"
		     , "CitiesFairfax.jpg"
		     , "CitiesBethesda.jpg"
		     , "CitiesGreatFalls.jpg"
		     , "CitiesMcLean.jpg"
		     };	
	
	/**
	 * The Bethesda and McLean entries are empty; split turns "" into a one-element array holding
	 * "", and listHouses then writes no row for those cities.
	 */
	String[] DCCityHouses={
			"2504++++0022,1949++++0832,1509++++0821,1281++++0836,1341++++0876,UBH_d3e76b35-0d4a-3ddd-a370-6c817f27d1a3,1933++++0036,0151++++0156",
			"055402++0027,58+1+27++++044,57+3+02++++008+B,058307A+0034,046402++0104,57+2+02++++102,035422++0039,067107++0010A", //Fairfax	 
			"",//Bethesda	 
			"007401++0022,UBH_be3d75d3-41be-3c80-82d1-474bdeb7424c,007408++0007,012413++++++C,013201++0011,002203020009,UBH_ff36f5bb-627a-3084-87bf-cb24aed2153c,006101++0001",//Great Falls	 
			""//McLean	        
			  };
	
	String[] DalCityShortName={
			"Dallas",
			"Plano",
			"Richardson",
			"McKinney",
			"Garland",
			"Allen",
			"Frisco"
			};
	String[] DalCityName={
			"Dallas",
			"Plano",
			"Richardson",
			"McKinney",
			"Garland",
			"Allen",
			"Frisco"
		};
	String[] DalCityNameCN={
			"达拉斯",
			"普莱诺",
			"理查森",
			"麦金尼",
			"加兰",
			"艾伦",
			"弗里斯克"
			};

	String[] DalCityCounty={
	        "Dallas", 
			"Collin", 
			"Denton",
			"Rockwall",
			"Eastland",
			"Wise"
		};
	
	String[] DalCityVideo={
			"https://www.youtube.com/embed/vjlwDZ3DtkI",
			"https://www.youtube.com/embed/vjlwDZ3DtkI",
			"https://www.youtube.com/embed/vjlwDZ3DtkI",
			"https://www.youtube.com/embed/vjlwDZ3DtkI",
			"https://www.youtube.com/embed/vjlwDZ3DtkI",
			"https://www.youtube.com/embed/vjlwDZ3DtkI",
			"https://www.youtube.com/embed/vjlwDZ3DtkI"
			};	
	
	String[] DalCityImg={
		     "CitiesDal.jpg"
		     , "CitiesPlano.jpg"
		     , "CitiesRichardson.jpg"
		     , "CitiesMcKinney.jpg"
		     , "CitiesGarland.jpg"
		     , "CitiesAllen.jpg"
		     , "CitiesFrisco.jpg"
		     };	
	
	String[] DalCityHouses={
				"00000415582000000,00000422344000000,00000424969000000,00000358243000000,00000407566000000,00000420751000000,00000410425000000,00000422209000000",//Dallas
	         "R245200B03RB1,R358000E00701,R372600B01501,R245000A01801,R261400C01101,R300200A01101,R963600A00201,R287700C02401",//Plano
	         "R944000B00801,42134500030070000,R011508401101,R011005702601,42027500190110000,42035500310610000,42133500020020000,420713000A0110000",//Richardson
	         "R946000I00701,R507800B03301,R088100000101,R103270BB04501,UBH_f912089c-d99c-36e1-8787-823aa148fd56,UBH_2d13dec5-4d35-3fa3-839d-bed39ce8b6c2,UBH_3244ac1f-4608-36b1-b2f3-406974a42c4b,UBH_691b2ec6-3c58-355d-bff0-d963140df511",//McKinney
	         "UBH_7aa742fc-d6c9-387f-a5ff-0cd4827283f5,UBH_acfb45bf-f715-3b50-ab55-e7b7a19d6ae1,UBH_74a14ef0-de28-344b-9731-3385d789b3b9,UBH_cd4864b5-82c5-3258-bd77-347d540fd431,UBH_f97f493f-01f8-3348-a84c-60d198716a40,26110600020180000,UBH_c26944f3-e485-327c-8f9e-42745fb4bd5d,26457560100040000",//Garland
	         "R932100J00901,R926200P00101,R861000C01701,R96080BB00601,R926300C04801,R350500G19101,R847600C07501,R142500002701",//Allen
	         "R900800B00901,R338500E00501,R339800A00101,R1022702200301,R497769,R613123,R156221,R253853"//Frisco
	         };	
	
	
	String[] HouCityShortName={
			"Houston",
			"Land",
			"Katy",
			"Cypress",
			"Bellaire",
			"City"
			};
	String[] HouCityName={
			"Houston",
			"Sugar Land",
			"Katy",
			"Cypress",
			"Bellaire", 
			"Missouri City",
		};
	String[] HouCityNameCN={
			"休士顿",
			"糖城",
			"卡蒂",
			"赛普里斯",
			"贝莱尔",
			"密苏里城"
			};

	String[] HouCityCounty={
			"Harris",
			"FortBend",
			"Dimmit",
			"Brazoria"
		};
	
	String[] HouCityVideo={
			"https://www.youtube.com/embed/zxDq5aq24ZE",
			"https://www.youtube.com/embed/zxDq5aq24ZE",
			"https://www.youtube.com/embed/zxDq5aq24ZE",
			"https://www.youtube.com/embed/zxDq5aq24ZE",
			"https://www.youtube.com/embed/zxDq5aq24ZE",
			"https://www.youtube.com/embed/zxDq5aq24ZE"
			};	
	
	String[] HouCityImg={
		     "CitiesHouston.jpg"
		     , "CitiesSugarLand.jpg"
		     , "CitiesKaty.jpg"
		     , "CitiesCypress.jpg"
		     , "CitiesBellaire.jpg"
		     , "CitiesMissouriCity.jpg"
		     };	
	
	String[] HouCityHouses={
			"0872700000003,0690420040027,UBH_3c220106-6ba9-3032-a218-3e270e0cafbf,0591300080027,0601550420012,0641720060029,0806240000007,UBH_c2ee550c-9a93-320b-bd8e-c5cbc7388905",// Houston	         
			"4896000020070907,5673010010050907,1286010010110907,1286010030140907,4902020010040907,1286050010350907,4277020010220907,1286010030170907",//Land
			"0480030000091,0460620000030,UBH_e8a79452-4606-36ad-a5ed-feee68f667f3,UBH_2e0f417d-9700-3af8-98ca-2c3e96f6d7ea,UBH_fb786172-228c-37e7-8149-bc5607b856dd,0480510000020,1209060040002,UBH_57f5ca65-227e-3f35-8738-e3c98bf8ff01",//Katy
			"0770130120001,0670100100010,0670090030003,0670100160014,0761930110010,0811900000002,0752030000030,0770130010004",//Cypress
			"5381022011, 5363021014, 5376006025, 5386006022, 5374026032, 5333033002, 5381010002, 5364012001",//Bellaire
	        "UBH_b6ba9b8a-a5f8-3c52-bcd9-8093afc29536,0077000001303907,8955010010080907,0077000002024907,UBH_d187b8a0-831d-304b-aca3-12c217a0ee96,7215010010070907,UBH_bd947ca3-a3a2-3a0d-8e83-0c792ce9d29a,UBH_b59f1508-9ebc-3a13-9a47-6aa55e430e0d"//Missouri City	     
			};
	     
	
	/**
	 * Single-city regions still need a one-element array in every family, since initial, the menus
	 * and the region pages read index 0.
	 */
	String[] AusCityShortName={
			"Austin",
		};
	String[] AusCityName={
			"Austin"
		};
	String[] AusCityNameCN={
			"奥斯汀"
			};

	String[] AusCityCounty={
			"Travis",
			"Hays",
			"Williamson"
		};
	
	String[] AusCityVideo={
			"https://www.youtube.com/embed/5LCp_8C6hE0",
			};	
	
	String[] AusCityImg={
		     "CitiesAustin.jpg"
		     };	
	
	String[] AusCityHouses={
			"UBH_c8bce849-c889-39d3-b283-f00f074a4c57,473512,153967,437627,748566,134510,UBH_ac445591-c3d5-37ae-8ddb-83725441b1a3,126877" //Austin
			};
	     
			
	String[] DieCityShortName={
			"Diego",
		};
	String[] DieCityName={
			"San Diego"
		};
	String[] DieCityNameCN={
			"圣地亚哥"
			};

	String[] DieCityCounty={
			"SanDiego"
		};
	
	String[] DieCityVideo={
			"https://www.youtube.com/embed/LAjznAJe5uQ",
			};	
	
	String[] DieCityImg={
		     "CitiesDie.jpg"
		     };	
	
	String[] DieCityHouses={
			"5322402300,5322600500,3082501500,4435111100,2692503100,3046322000,3082920200,5321320900" //Diego
			};
			
	String[] PhiCityShortName={
			"Philadelphia",
		};
	String[] PhiCityName={
			"Philadelphia"
		};
	String[] PhiCityNameCN={
			"费城"
			};

	String[] PhiCityCounty={
			 "Philadelphia",
			 "Bucks"
		};
	
	String[] PhiCityVideo={
			"https://www.youtube.com/embed/5bQx7KUD0f4",
			};	
	
	String[] PhiCityImg={
		     "CitiesPhiladelphia.jpg"
		     };	
	
	String[] PhiCityHouses={
			"UBH_e9d0929d-af8e-31b9-9e71-51027a90eddb,081039100,UBH_fa5a1827-7c70-391d-86c8-f29a5781d191,UBH_c082f6c7-41ea-3804-87ed-f6bd2d60ec7f,UBH_f946548f-88d8-37f1-a991-d92ec9572fb5,092287410,UBH_a6a9b66a-b963-350f-a6be-c60ee0de59fa" //Philadelphia
			};
			
	String[] AtlCityShortName={
			"Atlanta",
		};
	String[] AtlCityName={
			"Atlanta"
		};
	String[] AtlCityNameCN={
			"亚特兰大"
			};

	String[] AtlCityCounty={
			 "Fulton", 
			 "Dekalb", 
			 "Paulding"
		};
	
	String[] AtlCityVideo={
			"https://www.youtube.com/embed/_b_groJc-1w",
			};	
	
	String[] AtlCityImg={
		     "CitiesAtlanta.jpg"
		     };	
	
	String[] AtlCityHouses={
			"17+0141++LL109,17+00560013011,17+01790001010,17+0233++LL072,17+01840001049,UBH_09563651-65bb-3bfa-96ea-d674571f72d8,UBH_e5320d18-5eb7-3a92-baa9-cece752e21da,17+01570001050"
			};
	     	
			
	String[] MiaCityShortName={
			"Miami",
		};
	String[] MiaCityName={
			"Miami"
		};
	String[] MiaCityNameCN={
			"迈阿密"
			};

	String[] MiaCityCounty={
			 "Miami-dade"
		};
	
	String[] MiaCityVideo={
			"https://www.youtube.com/embed/xGyG0dQ1kGI",
			};	
	
	String[] MiaCityImg={
		     "CitiesMiami.jpg"
		     };	
	
	String[] MiaCityHouses={
			"UBH_0de7b8b5-0f9c-368e-a879-8e555a1b24b7,UBH_53c30595-62d6-3ff5-a0cf-7badce25150c,UBH_e622edee-f248-38b2-a961-aaeacc8ea2c5,UBH_ce1cdb8e-a5d0-3f6d-a269-99427e454840,UBH_e0f84ef1-1a44-3e61-9bf5-f23956cdb1d9,0141390821030,0141390822710,UBH_490867b0-8fc1-34e0-aabb-c8b81a002970" //Miami
			};
	     	
			
	String[] OrlCityShortName={
			"Orlando",
		};
	String[] OrlCityName={
			"Orlando"
		};
	String[] OrlCityNameCN={
			"奥兰多"
			};

	String[] OrlCityCounty={
			 "Orange_FL"
		};
	
	String[] OrlCityVideo={
			"https://www.youtube.com/embed/oAnEB3ZZ35Q",
			};	
	
	String[] OrlCityImg={
		     "CitiesOrlando.jpg"
		     };	
	
	String[] OrlCityHouses={
			"232229364500010,162431513100520,172230052601069,152431512000190,232431466000550,162230053401713" //Orlando
			};
	     	
	
	String[] PorCityShortName={
			"Portland",
		};
	String[] PorCityName={
			"Portland"
		};
	String[] PorCityNameCN={
			"波特兰"
			};

	String[] PorCityCounty={
			 "Multnomah",
			 "Clackamas",
			 "Washington"
		};
	
	String[] PorCityVideo={
			"https://www.youtube.com/embed/3icMgMbAfe0",
			};	
	
	String[] PorCityImg={
		     "CitiesPortland.jpg"
		     };	
	
	String[] PorCityHouses={
			"R128316,R331617,00186337,R592465,R552564,R604515,R188331,R179375" //Portland
			};
	     	
	String[] PhoCityShortName={
			"Phoenix",
		};
	String[] PhoCityName={
			"Phoenix"
		};
	String[] PhoCityNameCN={
			"菲尼克斯"
			};

	String[] PhoCityCounty={
			 "Maricopa"
		};
	
	String[] PhoCityVideo={
			"https://www.youtube.com/embed/vovaRAk-olI",
			};	
	
	String[] PhoCityImg={
		     "CitiesPhoenix.jpg"
		     };	
	
	String[] PhoCityHouses={
			"16406025, 21238192,21250225,20141489, UBH_69dcf77a-cedd-36b2-8bb2-63c7686409a0,21516033,17141087,16112038" //Phoenix
			};
	
	
	String[] ColCityShortName={
			"Springs",
		};
	String[] ColCityName={
			"Colorado"
		};
	String[] ColCityNameCN={
			"科罗拉多"
			};

	String[] ColCityCounty={
			 "ElPaso"
		};
	
	String[] ColCityVideo={
			"https://www.youtube.com/embed/S-BleT4VntA",
			};	
	
	String[] ColCityImg={
		     "CitiesColorado.jpg"
		     };	
	
	String[] ColCityHouses={
			"7435217019,6507210009,7303203003,6506205072,6506303009,6228401009,6205302002,5231210006" //Colorado
			};
	
	
	String[] OmaCityShortName={
			"Omaha",
		};
	String[] OmaCityName={
			"Omaha"
		};
	String[] OmaCityNameCN={
			"奥马哈"
			};

	String[] OmaCityCounty={
			 "Douglas"
		};
	
	String[] OmaCityVideo={
			"https://www.youtube.com/embed/9fKhragHLCU",
			};	
	
	String[] OmaCityImg={
		     "CitiesOmaha.jpg"
		     };	
	
	String[] OmaCityHouses={
			"2434561002,2531221564,2304885136,0755170428,1014310958,0722075568,1533581035,2027550237" //Omaha
			};
	
	String[] SanJCityShortName={
			"Jose",
		};
	String[] SanJCityName={
			"SanJose"
		};
	String[] SanJCityNameCN={
			"圣何西"
			};

	String[] SanJCityCounty={
			 "SantaClara"
		};
	
	String[] SanJCityVideo={
			"https://www.youtube.com/embed/jYd4zyVEV8Y",
			};	
	
	String[] SanJCityImg={
		     "CitiesSanJose.jpg"
		     };	
	
	String[] SanJCityHouses={
			"42909031,45930079,58352032,43939047,26443064,44205038,44213035,58116052" //San Jose
			};
	
	/**
	 * Searches the regions' short-name arrays in region order, ignoring case, and returns the
	 * image at the first match; a name found in no region gives an empty string. For "kirkland"
	 * the first loop matches index 2 and returns "Kirkland-01.jpg".
	 */
	public String getCityImg(String city)
	 {
		 for(int i=0; i<CityShortName.length; i++)
		 {
			 if(CityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return CityImg[i];
		 }
		 for(int i=0; i<LosCityShortName.length; i++)
		 {
			 if(LosCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return LosCityImg[i];
		 }
		 for(int i=0; i<SanCityShortName.length; i++)
		 {
			 if(SanCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return SanCityImg[i];
		 }
		 for(int i=0; i<BosCityShortName.length; i++)
		 {
			 if(BosCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return BosCityImg[i];
		 }
		 for(int i=0; i<NYCityShortName.length; i++)
		 {
			 if(NYCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return NYCityImg[i];
		 }
		 for(int i=0; i<ChiCityShortName.length; i++)
		 {
			 if(ChiCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return ChiCityImg[i];
		 }
		 for(int i=0; i<DCCityShortName.length; i++)
		 {
			 if(DCCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DCCityImg[i];
		 }
		 for(int i=0; i<DalCityShortName.length; i++)
		 {
			 if(DalCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DalCityImg[i];
		 }
		 for(int i=0; i<HouCityShortName.length; i++)
		 {
			 if(HouCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return HouCityImg[i];
		 }
		 for(int i=0; i<AusCityShortName.length; i++)
		 {
			 if(AusCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return AusCityImg[i];
		 }	
		 for(int i=0; i<DieCityShortName.length; i++)
		 {
			 if(DieCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DieCityImg[i];
		 }	
		 for(int i=0; i<PhiCityShortName.length; i++)
		 {
			 if(PhiCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PhiCityImg[i];
		 }	
		 for(int i=0; i<AtlCityShortName.length; i++)
		 {
			 if(AtlCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return AtlCityImg[i];
		 }
		 for(int i=0; i<MiaCityShortName.length; i++)
		 {
			 if(MiaCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return MiaCityImg[i];
		 }		 		 
		 for(int i=0; i<OrlCityShortName.length; i++)
		 {
			 if(OrlCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return OrlCityImg[i];
		 }
		 for(int i=0; i<PorCityShortName.length; i++)
		 {
			 if(PorCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PorCityImg[i];
		 }		 
		 for(int i=0; i<PhoCityShortName.length; i++)
		 {
			 if(PhoCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PhoCityImg[i];
		 }
		 for(int i=0; i<ColCityShortName.length; i++)
		 {
			 if(ColCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return ColCityImg[i];
		 }		 		 
		 for(int i=0; i<OmaCityShortName.length; i++)
		 {
			 if(OmaCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return OmaCityImg[i];
		 }
		 for(int i=0; i<SanJCityShortName.length; i++)
		 {
			 if(SanJCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return SanJCityImg[i];
		 }		 		
		 return "";
	 }

	 /**
	  * Same region-by-region search as getCityImg, but over the video arrays; the result may be an
	  * embed address or an image path, e.g. "Sammamish" gives "resource/sammamish.jpg".
	  */
	 public String getCityVideo(String city)
	 {
		 for(int i=0; i<CityShortName.length; i++)
		 {
			 if(CityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return CityVideo[i];
		 }

		 for(int i=0; i<LosCityShortName.length; i++)
		 {
			 if(LosCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return LosCityVideo[i];
		 }

		 for(int i=0; i<SanCityShortName.length; i++)
		 {
			 if(SanCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return SanCityVideo[i];
		 }

		 for(int i=0; i<BosCityShortName.length; i++)
		 {
			 if(BosCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return BosCityVideo[i];
		 }

		 for(int i=0; i<NYCityShortName.length; i++)
		 {
			 if(NYCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return NYCityVideo[i];
		 }

		 for(int i=0; i<ChiCityShortName.length; i++)
		 {
			 if(ChiCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return ChiCityVideo[i];
		 }

		 for(int i=0; i<DCCityShortName.length; i++)
		 {
			 if(DCCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DCCityVideo[i];
		 }

		 for(int i=0; i<DalCityShortName.length; i++)
		 {
			 if(DalCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DalCityVideo[i];
		 }

		 for(int i=0; i<HouCityShortName.length; i++)
		 {
			 if(HouCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return HouCityVideo[i];
		 }

		 for(int i=0; i<AusCityShortName.length; i++)
		 {
			 if(AusCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return AusCityVideo[i];
		 }	
		 for(int i=0; i<DieCityShortName.length; i++)
		 {
			 if(DieCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DieCityVideo[i];
		 }	
		 for(int i=0; i<PhiCityShortName.length; i++)
		 {
			 if(PhiCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PhiCityVideo[i];
		 }	

		 for(int i=0; i<AtlCityShortName.length; i++)
		 {
			 if(AtlCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return AtlCityVideo[i];
		 }
		 for(int i=0; i<MiaCityShortName.length; i++)
		 {
			 if(MiaCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return MiaCityVideo[i];
		 }		 		 
		 for(int i=0; i<OrlCityShortName.length; i++)
		 {
			 if(OrlCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return OrlCityVideo[i];
		 }
		 for(int i=0; i<PorCityShortName.length; i++)
		 {
			 if(PorCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PorCityVideo[i];
		 }		 
		 for(int i=0; i<PhoCityShortName.length; i++)
		 {
			 if(PhoCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PhoCityVideo[i];
		 }
		 for(int i=0; i<ColCityShortName.length; i++)
		 {
			 if(ColCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return ColCityVideo[i];
		 }		 		 
		 for(int i=0; i<OmaCityShortName.length; i++)
		 {
			 if(OmaCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return OmaCityVideo[i];
		 }
		 for(int i=0; i<SanJCityShortName.length; i++)
		 {
			 if(SanJCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return SanJCityVideo[i];
		 }		 		
		 return "";
	 }
	 
	/**
	 * Finds the city's house string with the same search and splits it on commas without trimming,
	 * so "a, b" gives "a" and " b". An unknown city gives a one-element array holding an empty
	 * string, never null, which listHouses turns into no rows.
	 */
	public String[] getHouseList(String city)
	{
		// Bounded by CityName.length while indexing CityShortName and CityHouses, so those arrays
		// must keep the same length.
		for(int i=0; i<CityName.length; i++)
		 {
			 if(CityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return CityHouses[i].split(",");
		 }
		 for(int i=0; i<LosCityShortName.length; i++)
		 {
			 if(LosCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return LosCityHouses[i].split(",");
		 }
		 for(int i=0; i<SanCityShortName.length; i++)
		 {
			 if(SanCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return SanCityHouses[i].split(",");
		 }
		 for(int i=0; i<BosCityShortName.length; i++)
		 {
			 if(BosCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return BosCityHouses[i].split(",");
		 }
		 for(int i=0; i<NYCityShortName.length; i++)
		 {
			 if(NYCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return NYCityHouses[i].split(",");
		 }
		 for(int i=0; i<ChiCityShortName.length; i++)
		 {
			 if(ChiCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return ChiCityHouses[i].split(",");
		 }
		 for(int i=0; i<DCCityShortName.length; i++)
		 {
			 if(DCCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DCCityHouses[i].split(",");
		 }
		 for(int i=0; i<DalCityShortName.length; i++)
		 {
			 if(DalCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DalCityHouses[i].split(",");
		 }
		 for(int i=0; i<HouCityShortName.length; i++)
		 {
			 if(HouCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return HouCityHouses[i].split(",");
		 }
		 for(int i=0; i<AusCityShortName.length; i++)
		 {
			 if(AusCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return AusCityHouses[i].split(",");
		 }	
		 for(int i=0; i<DieCityShortName.length; i++)
		 {
			 if(DieCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DieCityHouses[i].split(",");
		 }	
		 for(int i=0; i<PhiCityShortName.length; i++)
		 {
			 if(PhiCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PhiCityHouses[i].split(",");
		 }	
		 for(int i=0; i<AtlCityShortName.length; i++)
		 {
			 if(AtlCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return AtlCityHouses[i].split(",");
		 }
		 for(int i=0; i<MiaCityShortName.length; i++)
		 {
			 if(MiaCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return MiaCityHouses[i].split(",");
		 }		 		 
		 for(int i=0; i<OrlCityShortName.length; i++)
		 {
			 if(OrlCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return OrlCityHouses[i].split(",");
		 }
		 for(int i=0; i<PorCityShortName.length; i++)
		 {
			 if(PorCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PorCityHouses[i].split(",");
		 }		 
		 for(int i=0; i<PhoCityShortName.length; i++)
		 {
			 if(PhoCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PhoCityHouses[i].split(",");
		 }
		 for(int i=0; i<ColCityShortName.length; i++)
		 {
			 if(ColCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return ColCityHouses[i].split(",");
		 }		 		 
		 for(int i=0; i<OmaCityShortName.length; i++)
		 {
			 if(OmaCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return OmaCityHouses[i].split(",");
		 }
		 for(int i=0; i<SanJCityShortName.length; i++)
		 {
			 if(SanJCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return SanJCityHouses[i].split(",");
		 }		 		
		return new String[]{""};
	}
	
	/**
	 * Maps a short name to its display name with the same search, e.g. "Island" gives "Mercer
	 * Island" and "Land" gives "Sugar Land". Unknown names give an empty string, and
	 * getCityNameCN("") also returns an empty string because no display name is empty.
	 */
	public String getCityName(String city)
	{
		 for(int i=0; i<CityName.length; i++)
		 {
			 if(CityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return CityName[i];
		 }
		 for(int i=0; i<LosCityShortName.length; i++)
		 {
			 if(LosCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return LosCityName[i];
		 }
		 for(int i=0; i<SanCityShortName.length; i++)
		 {
			 if(SanCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return SanCityName[i];
		 }
		 for(int i=0; i<BosCityShortName.length; i++)
		 {
			 if(BosCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return BosCityName[i];
		 }
		 for(int i=0; i<NYCityShortName.length; i++)
		 {
			 if(NYCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return NYCityName[i];
		 }

		 for(int i=0; i<ChiCityShortName.length; i++)
		 {
			 if(ChiCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return ChiCityName[i];
		 }
		 for(int i=0; i<DCCityShortName.length; i++)
		 {
			 if(DCCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DCCityName[i];
		 }
		 
		 for(int i=0; i<DalCityShortName.length; i++)
		 {
			 if(DalCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DalCityName[i];
		 }
		 for(int i=0; i<HouCityShortName.length; i++)
		 {
			 if(HouCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return HouCityName[i];
		 }
		 
		 for(int i=0; i<AusCityShortName.length; i++)
		 {
			 if(AusCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return AusCityName[i];
		 }	
		 for(int i=0; i<DieCityShortName.length; i++)
		 {
			 if(DieCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DieCityName[i];
		 }	
		 for(int i=0; i<PhiCityShortName.length; i++)
		 {
			 if(PhiCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PhiCityName[i];
		 }	
		 for(int i=0; i<AtlCityShortName.length; i++)
		 {
			 if(AtlCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return AtlCityName[i];
		 }
		 for(int i=0; i<MiaCityShortName.length; i++)
		 {
			 if(MiaCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return MiaCityName[i];
		 }		 		 
		 for(int i=0; i<OrlCityShortName.length; i++)
		 {
			 if(OrlCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return OrlCityName[i];
		 }
		 for(int i=0; i<PorCityShortName.length; i++)
		 {
			 if(PorCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PorCityName[i];
		 }		 
		 for(int i=0; i<PhoCityShortName.length; i++)
		 {
			 if(PhoCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return PhoCityName[i];
		 }
		 for(int i=0; i<ColCityShortName.length; i++)
		 {
			 if(ColCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return ColCityName[i];
		 }		 		 
		 for(int i=0; i<OmaCityShortName.length; i++)
		 {
			 if(OmaCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return OmaCityName[i];
		 }
		 for(int i=0; i<SanJCityShortName.length; i++)
		 {
			 if(SanJCityShortName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return SanJCityName[i];
		 }		 		
		return "";
	}

	/**
	 * Keyed by display name, not short name, so callers pass the short name through getCityName
	 * first. A display name repeated across regions, such as "Others" in regions 1 and 2, resolves
	 * to the earlier region's Chinese text.
	 */
	public String getCityNameCN(String city)
	{
		 for(int i=0; i<CityName.length; i++)
		 {
			 if(CityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return CityNameCN[i];
		 }
		 for(int i=0; i<LosCityName.length; i++)
		 {
			 if(LosCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return LosCityNameCN[i];
		 }
		 for(int i=0; i<SanCityName.length; i++)
		 {
			 if(SanCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return SanCityNameCN[i];
		 }
		 for(int i=0; i<BosCityName.length; i++)
		 {
			 if(BosCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return BosCityNameCN[i];
		 }
		 for(int i=0; i<NYCityName.length; i++)
		 {
			 if(NYCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return NYCityNameCN[i];
		 }
		 for(int i=0; i<ChiCityName.length; i++)
		 {
			 if(ChiCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return ChiCityNameCN[i];
		 }
		 for(int i=0; i<DCCityName.length; i++)
		 {
			 if(DCCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				 return DCCityNameCN[i];
		 }
		 for(int i=0; i<DalCityName.length; i++)
		  {
			  if(DalCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return DalCityNameCN[i];
		  }
		 for(int i=0; i<HouCityName.length; i++)
		  {
			  if(HouCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return HouCityNameCN[i];
		  }
		  
		  for(int i=0; i<AusCityName.length; i++)
		  {
			  if(AusCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return AusCityNameCN[i];
		  }
		  for(int i=0; i<DieCityName.length; i++)
		  {
			  if(DieCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return DieCityNameCN[i];
		  }
		  for(int i=0; i<PhiCityName.length; i++)
		  {
			  if(PhiCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return PhiCityNameCN[i];
		  }
		  for(int i=0; i<AtlCityName.length; i++)
		  {
			  if(AtlCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return AtlCityNameCN[i];
		  }		  
		  for(int i=0; i<MiaCityName.length; i++)
		  {
			  if(MiaCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return MiaCityNameCN[i];
		  }
		  for(int i=0; i<OrlCityName.length; i++)
		  {
			  if(OrlCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return OrlCityNameCN[i];
		  }
		  for(int i=0; i<PorCityName.length; i++)
		  {
			  if(PorCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return PorCityNameCN[i];
		  }
		  
		  for(int i=0; i<PhoCityName.length; i++)
		  {
			  if(PhoCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return PhoCityNameCN[i];
		  }
		  for(int i=0; i<ColCityName.length; i++)
		  {
			  if(ColCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return ColCityNameCN[i];
		  }		  
		  for(int i=0; i<OmaCityName.length; i++)
		  {
			  if(OmaCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return OmaCityNameCN[i];
		  }
		  for(int i=0; i<SanJCityName.length; i++)
		  {
			  if(SanJCityName[i].toLowerCase().compareTo(city.toLowerCase())==0)
				  return SanJCityNameCN[i];
		  }		  		  
		return "";
	}
	
	/**
	 * Maps a county name, ignoring case, to the index of the first region whose county list
	 * contains it. An unknown county returns 0, the same value as a region 0 county. "SantaClara"
	 * is listed in regions 2 and 19 and returns 2, while "Washington" returns 15 because only
	 * PorCityCounty lists it.
	 */
	public int getRegionId(String county)
	{
		for(int i=0; i<CityCounty.length; i++)
		{
			if(CityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 0;
		}
		for(int i=0; i<LosCityCounty.length; i++)
		{
			if(LosCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 1;
		}

		for(int i=0; i<SanCityCounty.length; i++)
		{
			if(SanCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 2;
		}
		for(int i=0; i<BosCityCounty.length; i++)
		{
			if(BosCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 3;
		}
		for(int i=0; i<NYCityCounty.length; i++)
		{
			if(NYCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 4;
		}
		for(int i=0; i<ChiCityCounty.length; i++)
		{
			if(ChiCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 5;
		}
		for(int i=0; i<DCCityCounty.length; i++)
		{
			if(DCCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 6;
		}
		for(int i=0; i<DalCityCounty.length; i++)
		{
			if(DalCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 7;
		}

		for(int i=0; i<HouCityCounty.length; i++)
		{
			if(HouCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 8;
		}

		for(int i=0; i<AusCityCounty.length; i++)
		{
			if(AusCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 9;
		}	
		for(int i=0; i<DieCityCounty.length; i++)
		{
			if(DieCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 10;
		}	
		for(int i=0; i<PhiCityCounty.length; i++)
		{
			if(PhiCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 11;
		}		
		for(int i=0; i<AtlCityCounty.length; i++)
		{
			if(AtlCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 12;
		}
		for(int i=0; i<MiaCityCounty.length; i++)
		{
			if(MiaCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 13;
		}		
		for(int i=0; i<OrlCityCounty.length; i++)
		{
			if(OrlCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 14;
		}
		for(int i=0; i<PorCityCounty.length; i++)
		{
			if(PorCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 15;
		}		
		for(int i=0; i<PhoCityCounty.length; i++)
		{
			if(PhoCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 16;
		}
		for(int i=0; i<ColCityCounty.length; i++)
		{
			if(ColCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 17;
		}		
		for(int i=0; i<OmaCityCounty.length; i++)
		{
			if(OmaCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 18;
		}
		for(int i=0; i<SanJCityCounty.length; i++)
		{
			if(SanJCityCounty[i].toLowerCase().compareTo(county.toLowerCase())==0)
				return 19;
		}		
		return 0;
	}

	/**
	 * Returns the region's own short-name array, not a copy, so a change through the result alters
	 * later lookups; an index outside 0 to 19 returns null.
	 */
	public String[] getCityShortList(int regionIndex)
	{
		switch(regionIndex)
		{
		case 0: return CityShortName;
		case 1: return LosCityShortName;
		case 2: return SanCityShortName;
		case 3: return BosCityShortName;
		case 4: return NYCityShortName;
		case 5: return ChiCityShortName;
		case 6: return DCCityShortName;
		case 7: return DalCityShortName;
		case 8: return HouCityShortName;
		case 9: return AusCityShortName;
		case 10: return DieCityShortName;
		case 11: return PhiCityShortName;
		case 12: return AtlCityShortName;
		case 13: return MiaCityShortName;
		case 14: return OrlCityShortName;
		case 15: return PorCityShortName;
		case 16: return PhoCityShortName;
		case 17: return ColCityShortName;
		case 18: return OmaCityShortName;
		case 19: return SanJCityShortName;
		}
		
		return null;		
	}
	
	/**
	 * Returns the region's county array that buildQuery quotes into SQL; the same range and null
	 * rule as getCityShortList apply.
	 */
	public String[] getCountyList(int regionIndex)
	{
		switch(regionIndex)
		{
		case 0: return CityCounty;
		case 1: return LosCityCounty;
		case 2: return SanCityCounty;
		case 3: return BosCityCounty;
		case 4: return NYCityCounty;
		case 5: return ChiCityCounty;
		case 6: return DCCityCounty;
		case 7: return DalCityCounty;
		case 8: return HouCityCounty;
		case 9: return AusCityCounty;
		case 10: return DieCityCounty;
		case 11: return PhiCityCounty;
		case 12: return AtlCityCounty;
		case 13: return MiaCityCounty;
		case 14: return OrlCityCounty;
		case 15: return PorCityCounty;
		case 16: return PhoCityCounty;
		case 17: return ColCityCounty;
		case 18: return OmaCityCounty;
		case 19: return SanJCityCounty;
		}
		
		return null;		
	}	
	 
	/**
	 * Appends, for one region, the short name, display name and Chinese name of each city to the
	 * three lists in step, so position i means the same city in all three. The loop is bounded by
	 * the display-name array, and the lists are not cleared first, so callers pass empty lists. An
	 * index outside 0 to 19 only prints to standard error and leaves the lists unchanged.
	 */
	public void initial(int regionIndex, List<String> cityShort, List<String> cityName, List<String> cityNameCN)
	{
		if(regionIndex==0)
		{
			for(int i=0; i<CityName.length; i++)
			{
				cityShort.add(CityShortName[i]);
				cityName.add(CityName[i]);
				cityNameCN.add(CityNameCN[i]);
			}
			
			return;
		}
		else if(regionIndex==1)
		{
			for(int i=0; i<LosCityName.length; i++)
			{
				cityShort.add(LosCityShortName[i]);
				cityName.add(LosCityName[i]);
				cityNameCN.add(LosCityNameCN[i]);
			}
			
			return;
		}
		else if(regionIndex==2)
		{
			for(int i=0; i<SanCityName.length; i++)
			{
				cityShort.add(SanCityShortName[i]);
				cityName.add(SanCityName[i]);
				cityNameCN.add(SanCityNameCN[i]);
			}
			
			return;
		}
		else if(regionIndex==3)
		{
			for(int i=0; i<BosCityName.length; i++)
			{
				cityShort.add(BosCityShortName[i]);
				cityName.add(BosCityName[i]);
				cityNameCN.add(BosCityNameCN[i]);
			}
			
			return;
		}	
		else if(regionIndex==4)
		{
			for(int i=0; i<NYCityName.length; i++)
			{
				cityShort.add(NYCityShortName[i]);
				cityName.add(NYCityName[i]);
				cityNameCN.add(NYCityNameCN[i]);
			}
			
			return;
		}
		else if(regionIndex==5)
		{
			for(int i=0; i<ChiCityName.length; i++)
			{
				cityShort.add(ChiCityShortName[i]);
				cityName.add(ChiCityName[i]);
				cityNameCN.add(ChiCityNameCN[i]);
			}
			
			return;
		}
		else if(regionIndex==6)
		{
			for(int i=0; i<DCCityName.length; i++)
			{
				cityShort.add(DCCityShortName[i]);
				cityName.add(DCCityName[i]);
				cityNameCN.add(DCCityNameCN[i]);
			}
			
			return;
		}
		else if(regionIndex==7)
		{
			for(int i=0; i<DalCityName.length; i++)
			{
				cityShort.add(DalCityShortName[i]);
				cityName.add(DalCityName[i]);
				cityNameCN.add(DalCityNameCN[i]);
			}
			
			return;
		}
		else if(regionIndex==8)
		{
			for(int i=0; i<HouCityName.length; i++)
			{
				cityShort.add(HouCityShortName[i]);
				cityName.add(HouCityName[i]);
				cityNameCN.add(HouCityNameCN[i]);
			}
			
			return;
		}
		else if(regionIndex==9)
		{
			for(int i=0; i<AusCityName.length; i++)
			{
				cityShort.add(AusCityShortName[i]);
				cityName.add(AusCityName[i]);
				cityNameCN.add(AusCityNameCN[i]);
			}
			
			return;
		}		
		else if(regionIndex==10)
		{
			for(int i=0; i<DieCityName.length; i++)
			{
				cityShort.add(DieCityShortName[i]);
				cityName.add(DieCityName[i]);
				cityNameCN.add(DieCityNameCN[i]);
			}
			
			return;
		}	
		else if(regionIndex==11)
		{
			for(int i=0; i<PhiCityName.length; i++)
			{
				cityShort.add(PhiCityShortName[i]);
				cityName.add(PhiCityName[i]);
				cityNameCN.add(PhiCityNameCN[i]);
			}
			
			return;
		}	
		else if(regionIndex==12)
		{
			for(int i=0; i<AtlCityName.length; i++)
			{
				cityShort.add(AtlCityShortName[i]);
				cityName.add(AtlCityName[i]);
				cityNameCN.add(AtlCityNameCN[i]);
			}
			
			return;
		}	
		else if(regionIndex==13)
		{
			for(int i=0; i<MiaCityName.length; i++)
			{
				cityShort.add(MiaCityShortName[i]);
				cityName.add(MiaCityName[i]);
				cityNameCN.add(MiaCityNameCN[i]);
			}
			
			return;
		}		
		else if(regionIndex==14)
		{
			for(int i=0; i<OrlCityName.length; i++)
			{
				cityShort.add(OrlCityShortName[i]);
				cityName.add(OrlCityName[i]);
				cityNameCN.add(OrlCityNameCN[i]);
			}
			
			return;
		}		
		else if(regionIndex==15)
		{
			for(int i=0; i<PorCityName.length; i++)
			{
				cityShort.add(PorCityShortName[i]);
				cityName.add(PorCityName[i]);
				cityNameCN.add(PorCityNameCN[i]);
			}
			
			return;
		}		
		else if(regionIndex==16)
		{
			for(int i=0; i<PhoCityName.length; i++)
			{
				cityShort.add(PhoCityShortName[i]);
				cityName.add(PhoCityName[i]);
				cityNameCN.add(PhoCityNameCN[i]);
			}
			
			return;
		}			
		else if(regionIndex==17)
		{
			for(int i=0; i<ColCityName.length; i++)
			{
				cityShort.add(ColCityShortName[i]);
				cityName.add(ColCityName[i]);
				cityNameCN.add(ColCityNameCN[i]);
			}
			
			return;
		}			
		else if(regionIndex==18)
		{
			for(int i=0; i<OmaCityName.length; i++)
			{
				cityShort.add(OmaCityShortName[i]);
				cityName.add(OmaCityName[i]);
				cityNameCN.add(OmaCityNameCN[i]);
			}
			
			return;
		}					
		else if(regionIndex==19)
		{
			for(int i=0; i<SanJCityName.length; i++)
			{
				cityShort.add(SanJCityShortName[i]);
				cityName.add(SanJCityName[i]);
				cityNameCN.add(SanJCityNameCN[i]);
			}
			
			return;
		}							
		else
		{
			System.err.println("Region not supported, "+regionIndex);
		}
		
	}
	/**
	 * Writes one house index page per region and language. For region i, English reads
	 * "InfoHouse_Temp.html" and writes "InfoHouse"+c_regionShort[i]+".html"; Chinese reads
	 * "InfoHouseCN_Temp.html" and writes the same name with "CN" before ".html", e.g.
	 * "InfoHouseDalCN.html" for region 7.
	 */
	public void generateHtml(
		String templateFolder,
		String targetFolder)
	{
		String[] files={
			"InfoHouse"
		};
		
		// The region count comes from c_regionShort, so every region array and both switch methods
		// must cover the same indices.
		for(int i=0; i<c_regionShort.length;i++)
		{
			for(int j=0; j<files.length; j++)
			{
				String lang="";
				String sourceFile=templateFolder+files[j]+lang+"_Temp.html";
				String targetFile=targetFolder+files[j]+c_regionShort[i]+lang+".html";
				
				generateSingleHtml(templateFolder,sourceFile,targetFile,i,lang);
				
				lang="CN";
				sourceFile=templateFolder+files[j]+lang+"_Temp.html";
				targetFile=targetFolder+files[j]+c_regionShort[i]+lang+".html";
				
				generateSingleHtml(templateFolder,sourceFile,targetFile,i,lang);
			}
		}
	}
	
	/**
	 * Fills one template for a region: it builds the city lists with initial, loads the source
	 * file, replaces each placeholder in turn and saves the result. An empty or unread template
	 * leaves sHtml null, so nothing is written. Each pattern includes its closing brace, so
	 * {##Region} never matches the start of {##RegionShort} or {##RegionMenu}.
	 */
	void generateSingleHtml(String tempFolder, String sourceFile, String targetFile, int regionIndex, String lang)
	{
		List<String> cityShort=new ArrayList<String>();
		List<String> cityName=new ArrayList<String>();
		List<String> cityNameCN=new ArrayList<String>();
		
		// Fresh lists on every call, because initial appends to whatever it is given.
		initial(
			regionIndex, 
			cityShort, 
			cityName, 
			cityNameCN);
		
		// Only the exact string "CN" selects Chinese text; any other lang value gives English.
		boolean isChinese=false;
		if(lang.compareTo("CN")==0)
			isChinese=true;
		
		StringBuffer sb=new StringBuffer();
		// FileTool reads the whole template into sb; the length check below treats an empty buffer
		// as a missing template.
		FileTool.loadFile2SB(sourceFile, sb);
		String sHtml=null;
		if(sb.length()!=0)
		{
			sHtml=sb.toString();
			String regex=null;
			String replacement=null;
			regex="\\{##Region\\}";
			if(isChinese)
				replacement=c_regionCN[regionIndex];
			else
				replacement=c_region[regionIndex];
			// replaceAll reads $ and backslash in the replacement as group syntax; the region
			// names contain neither.
			sHtml=sHtml.replaceAll(regex, replacement);

			// City display names, each followed by a comma, and on CN pages each also followed by
			// its Chinese name and another comma; the trailing comma is kept. Region 4 in English
			// gives "Manhattan,Long Island,".
			regex="\\{##CityArr\\}";
			replacement="";
			for(int i=0; i<cityName.size(); i++)
			{
				replacement+=cityName.get(i)+",";
				if(isChinese)
				{
					replacement+=cityNameCN.get(i)+",";
				}
			}
			
			sHtml=sHtml.replaceAll(regex, replacement);

			// Short names joined by commas with the last comma removed, e.g. region 4 gives
			// "York,Catawba". The charAt check needs at least one city, since on an empty string
			// charAt(-1) would throw.
			regex="\\{##CityDBArr\\}";
			replacement="";
			for(int i=0; i<cityShort.size(); i++)
			{
				replacement+=cityShort.get(i)+",";
			}
			if(replacement.charAt(replacement.length()-1)==',')
				replacement=replacement.substring(0, replacement.length()-1);
			
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##RegionShort\\}";
			replacement=c_regionShort[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);
			
			
			//refreshRegionMenu
			String pathOffset="";
			// The region, city-region and city tab bars are generated markup spliced in whole;
			// pathOffset is empty, so their links are relative to the page's own folder.
			regex="\\{##RegionMenu\\}";
			replacement=genRegionMenu(regionIndex, isChinese, pathOffset);
			sHtml=sHtml.replaceAll(regex, replacement);
			 
			//refreshCityRegionMenu
			regex="\\{##CityRegionMenu\\}";
			replacement=genCityRegionMenu(regionIndex, isChinese, pathOffset);
			sHtml=sHtml.replaceAll(regex, replacement);
			
			//refreshCityMenu
			regex="\\{##CityMenu\\}";
			// The first short name is passed as the selected city, so the house index page marks
			// the region's first city tab.
			replacement=genCityMenu(regionIndex, cityName, cityNameCN, isChinese, pathOffset, cityShort.get(0));
			sHtml=sHtml.replaceAll(regex, replacement);
		}
		
		// Only a template that loaded with content produces a file.
		if(sHtml!=null)
			FileTool.saveStr2File(sHtml, targetFile);
	}


	/**
	 * School levels in the order pages are built. The empty string stands for elementary and is
	 * what appears in keys and file names: Seattle's elementary key is "Seattle_" and its page
	 * "InfoSchoolsSeattle.html", while middle gives "Seattle_Middle" and
	 * "InfoSchoolsMiddleSeattle.html".
	 */
	String[] schoolTypes={
			"",
			"Middle",
			"High"};
	/**
	 * English level labels at the same indices as schoolTypes.
	 */
	String[] schoolTypesText={
			"Elementary",
			"Middle",
			"High"};
	/**
	 * Chinese level labels at the same indices as schoolTypes.
	 */
	String[] schoolTypesTextCN={
			"小学",
			"中学",
			"高中"};

	/**
	 * Exact, case-sensitive match of type against schoolTypes that returns the label at that index
	 * in the chosen language; "" gives "Elementary" and an unknown type gives an empty string.
	 */
	String getSchoolTypeText(String type, boolean isChinese)
	{
		for(int i=0; i<schoolTypes.length; i++)
		{
			if(schoolTypes[i].compareTo(type)==0)
			{
				if(isChinese)
					return schoolTypesTextCN[i];
				else
					return schoolTypesText[i];
			}
				
		}
		return "";
	}
	
	/**
	 * Maps city short name plus "_" plus school type to a two-element list: comma-terminated
	 * school names, then their ranks in the same order. loadSchoolInfo fills it and getSchoolRanks
	 * reads it, so it must be loaded before any school page is built.
	 */
	public HashMap<String, List<String>> m_CitySchoolListMap=new HashMap<String, List<String>>();
	
	/**
	 * Runs one query per school type, region and city, so three times the total number of cities
	 * across the twenty regions; each result lands in m_CitySchoolListMap under the key city_type.
	 */
	public void loadSchoolInfo()
	{
		ExportDbAsXml tool=new ExportDbAsXml();
		// ExportDbAsXml opens the connection and exposes the statement m_stmt used for every
		// query; closeConnection sits after the try block, so it is reached even when the loop
		// ends early.
		tool.setupConnection();
		
		try
		{
			// An exception that escapes handleSchoolInfoQuery's own catch, for example from
			// buildQuery, stops all remaining queries for every later type, region and city.
			for(int l=0;l<schoolTypes.length;l++)
			{
				String type=schoolTypes[l];
				
				for(int i=0; i<c_regionShort.length;i++)
				{
					String[] cities=getCityShortList(i);
					for(int j=0; j<cities.length; j++)
					{
						
						String city=cities[j];
						
						String[] countyList=getCountyList(i);
						String queryStr=buildQuery(
								city, 
								cities,
								countyList, 
								type);
						
						// Passes the unquoted short name, so the stored key matches the one
						// getSchoolRanks builds from cityShortName.
						handleSchoolInfoQuery(
							tool.m_stmt, 
							queryStr, 
							city,
							type,
							m_CitySchoolListMap);
					}				
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		

		tool.closeConnection();
	}
	
	/**
	 * Builds the school ranking SQL for one city of a region. A short name containing "others", in
	 * any case, becomes a NOT IN list of the region's other short names; any other city becomes a
	 * one-item IN list. The school column is PSchool by default, MSchool for "middle" and HSchool
	 * for "high" (compared ignoring case), with its Rank column alongside. The query is echoed to
	 * standard output before it is returned.
	 */
	public String buildQuery(String city, String[] c_city, String[] countyList, String type)
	{
		String revertStr="";
		String seperator=",";
		if(city.toLowerCase().contains("others"))
		{
			// "Others" selects every city of the region except the listed ones
			revertStr=" NOT ";
			// Drops the last short name, which is the Others entry itself; for the seven Los
			// Angeles keys this leaves six.
			int numCities=c_city.length-1;
			String cityStr="";
			city="";
			// The first numCities-1 names get a trailing comma and the last is added without one.
			// A one-element short-name array would make numCities zero and c_city[-1] throw, so
			// only multi-city regions can hold an Others entry. LosCityShortName yields
			// 'Arcadia','Hills','Bar','Irvine','Gabriel','Walnut'.
			for(int i=0; i<numCities-1; i++)
			{
				cityStr=c_city[i];
				city+="'"+cityStr+"'"+seperator;
			}
			
			cityStr=c_city[numCities-1];
			city+="'"+cityStr+"'";					
		}
		else
		{
			// Single-city form, e.g. 'Seattle'.
			city="'"+city+"'";
		}		
		
		String countyStr="";
		// Quotes every county and separates them with commas, adding the last one after the loop
		// so no trailing comma remains; region 0 gives 'King','Snohomish'. The county list must
		// not be empty, or the index length-1 is -1.
		for(int i=0; i<countyList.length-1; i++)
		{
			countyStr+="'"+countyList[i]+"'"+seperator;		
		}
		
		countyStr+="'"+countyList[countyList.length-1]+"'";
		
		String schoolColName="PSchool";
		if(type.toLowerCase().compareTo("middle")==0)
			schoolColName="MSchool";
		if(type.toLowerCase().compareTo("high")==0)
			schoolColName="HSchool";
		
		String rankColName=schoolColName+"Rank";
		// For Seattle middle schools the text reads SELECT MSchool as School, MSchoolRank as Rank
		// FROM USHouseInfo WHERE City IN ('Seattle') AND County IN ('King','Snohomish') GROUP BY
		// School ORDER BY RANK DESC; with extra spaces from the padded fragments.
		String sqlTemplate=
				"SELECT "+schoolColName+" as School, "+rankColName+" as Rank "+
				" FROM USHouseInfo     "+
				" WHERE "+			
				" City "+ revertStr+" IN ("+city+")"+				 
				" AND "+
				"County IN ("+countyStr+")"+
				" GROUP BY School ORDER BY RANK DESC"+
				";";		
		System.out.println(sqlTemplate);
		return sqlTemplate;
	}
	
	/**
	 * Runs one query and stores its rows as two parallel comma-terminated strings under city_type.
	 * It writes to the m_CitySchoolListMap field directly, and the results argument is that same
	 * map in loadSchoolInfo's call. Any exception, including a failed query, is printed, and the
	 * key then gets two empty strings.
	 */
	public void handleSchoolInfoQuery(
		Statement stmt, 
		String queryStr, 
		String city,
		String type,
		HashMap<String, List<String>> results)
	{
		try
		{
			StringBuffer schools=new StringBuffer();
			StringBuffer ranks=new StringBuffer();
			String sep=",";
			
			ResultSet rs=stmt.executeQuery(queryStr);
			// Rows arrive in the query's rank-descending order, and both buffers keep that order,
			// so position n in each list describes the same school.
			while(rs.next())
			{
				String school=rs.getString("School");
				String rank=rs.getString("Rank");
				// Rows with a null or blank school name, or a null rank or a rank of exactly "0",
				// are skipped.
				if(school==null || rank==null || school.trim().compareTo("")==0 || rank.trim().compareTo("0")==0)
					continue;
				
				// Removes every non-word character, meaning anything other than ASCII letters,
				// digits and underscore, so "North Hill Elem." becomes "NorthHillElem" and no
				// comma inside a name can shift the school list against the ranks.
				school=school.replaceAll("\\W", "");
				schools.append(school.trim()+sep);
				ranks.append(rank.trim()+sep);
			}
			rs.close();	
			
			// The key format must match getSchoolRanks: short name, underscore, type, e.g.
			// "Redmond_High", or "Redmond_" for elementary.
			String key=city+"_"+type;
			List<String> value=new ArrayList<String>();
			value.add(schools.toString());
			value.add(ranks.toString());
			
			m_CitySchoolListMap.put(key, value);			
			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			// A failed query leaves the city with empty lists, so its pages are still written.
			m_CitySchoolListMap.put(city+"_"+type, Arrays.asList("", ""));
		}
	}
	

	/**
	 * Writes the school pages. It loads every ranking first, then for each school type, region and
	 * city writes "InfoSchools"+type+city in English and CN, followed by a region page
	 * "InfoSchools"+c_regionShort[i] built for the first city. The region page name carries no
	 * type, so each of the three type passes rewrites it and the high-school pass's version is the
	 * one that remains.
	 */
	public void generateSchoolHtml(
		String templateFolder,
		String targetFolder)
	{
		String[] files={
			"InfoSchools"
		};
		
		// Must run before any page is built, since getSchoolRanks reads the map without a null
		// check.
		loadSchoolInfo();
		
		for(int l=0;l<schoolTypes.length;l++)
		{
			for(int i=0; i<c_regionShort.length;i++)
			{
				for(int j=0; j<files.length; j++)
				{
					//Per-City
					String[] cities=getCityShortList(i);
					for(int k=0; k<cities.length; k++)
					{
						//Per-City
						String lang="";
						String sourceFile=templateFolder+files[j]+lang+"_Temp.html";
						// Type "Middle" and city "Kirkland" write
						// "InfoSchoolsMiddleKirkland.html"; elementary, type "", writes
						// "InfoSchoolsKirkland.html", which the city and region tabs link to.
						String targetFile=targetFolder+files[j]+schoolTypes[l]+cities[k]+lang+".html";
						generatePerSchoolHtml(templateFolder,sourceFile,targetFile,i,lang,cities[k],schoolTypes[l],targetFolder);
						
						lang="CN";
						sourceFile=templateFolder+files[j]+lang+"_Temp.html";
						targetFile=targetFolder+files[j]+schoolTypes[l]+cities[k]+lang+".html";
						generatePerSchoolHtml(templateFolder,sourceFile,targetFile,i,lang,cities[k],schoolTypes[l],targetFolder);
					}
					
					// The region page for region 3 is "InfoSchoolsBos.html", filled with the first
					// city, "Boston", as the selected one.
					String lang="";
					String sourceFile=templateFolder+files[j]+lang+"_Temp.html";
					String targetFile=targetFolder+files[j]+c_regionShort[i]+lang+".html";
					generatePerSchoolHtml(templateFolder,sourceFile,targetFile,i,lang,cities[0],schoolTypes[l],targetFolder);

					lang="CN";
					sourceFile=templateFolder+files[j]+lang+"_Temp.html";
					targetFile=targetFolder+files[j]+c_regionShort[i]+lang+".html";
					generatePerSchoolHtml(templateFolder,sourceFile,targetFile,i,lang,cities[0],schoolTypes[l],targetFolder);
				}
			}
		}
	}
	
	/**
	 * Fills the school template for one city and level: the region and city lists, tab bars for
	 * region, city and level, the English ranking iframe, the Chinese ranking iframe and an
	 * optional left menu. Both ranking placeholders are filled on every page whatever its
	 * language, and getSchoolRankingData always reads the map, so every page needs an entry for
	 * its city_type key.
	 */
	void generatePerSchoolHtml(String tempFolder, String sourceFile, String targetFile, int regionIndex, String lang, String cityShortName, String type, String targetFolder)
	{
		List<String> cityShort=new ArrayList<String>();
		List<String> cityName=new ArrayList<String>();
		List<String> cityNameCN=new ArrayList<String>();
		
		initial(
			regionIndex, 
			cityShort, 
			cityName, 
			cityNameCN);
		
		boolean isChinese=false;
		// Only the exact string "CN" switches to Chinese text.
		if(lang.compareTo("CN")==0)
			isChinese=true;
		
		StringBuffer sb=new StringBuffer();
		FileTool.loadFile2SB(sourceFile, sb);
		String sHtml=null;
		if(sb.length()!=0)
		{
			sHtml=sb.toString();
			String regex=null;
			String replacement=null;
			regex="\\{##Region\\}";
			if(isChinese)
				replacement=c_regionCN[regionIndex];
			else
				replacement=c_region[regionIndex];
			// Most replacements from here on go through myReplace, which removes the placeholder
			// instead of throwing if replaceAll fails.
			sHtml=myReplace(sHtml,regex, replacement);

			regex="\\{##CityArr\\}";
			replacement="";
			for(int i=0; i<cityName.size(); i++)
			{
				replacement+=cityName.get(i)+",";
				if(isChinese)
				{
					replacement+=cityNameCN.get(i)+",";
				}
			}
			sHtml=myReplace(sHtml,regex, replacement);

			regex="\\{##CityDBArr\\}";
			replacement="";
			for(int i=0; i<cityShort.size(); i++)
			{
				replacement+=cityShort.get(i)+",";
			}
			// Same trailing-comma trim as the house page; it needs at least one city.
			if(replacement.charAt(replacement.length()-1)==',')
				replacement=replacement.substring(0, replacement.length()-1);
			sHtml=myReplace(sHtml,regex, replacement);

			regex="\\{##RegionShort\\}";
			replacement=c_regionShort[regionIndex];
			sHtml=myReplace(sHtml,regex, replacement);

			//refreshRegionMenu
			String pathOffset="";
			regex="\\{##RegionMenu\\}";
			replacement=genRegionMenu(regionIndex, isChinese, pathOffset);
			sHtml=myReplace(sHtml,regex, replacement);

			//refreshCityName
			regex="\\{##cityShortName\\}";
			replacement=cityShortName;
			sHtml=myReplace(sHtml,regex, replacement);

			// Display name of the page's city, e.g. "Chino Hills" for short name "Hills".
			regex="\\{##CityIndexName\\}";
			replacement=getCityName(cityShortName);
			sHtml=myReplace(sHtml,regex, replacement);

			regex="\\{##CityIndexNameCN\\}";
			replacement=getCityNameCN(getCityName(cityShortName));
			sHtml=myReplace(sHtml,regex, replacement);
			
			//refreshSchoolType
			regex="\\{##SchoolType\\}";
			replacement=type;
			// Plain replaceAll with the raw type, so elementary pages receive an empty string
			// here.
			sHtml=sHtml.replaceAll(regex, replacement);

			//refreshSchoolRegionMenu
			regex="\\{##SchoolRegionMenu\\}";
			replacement=genSchoolRegionMenu(regionIndex, isChinese, pathOffset);
			sHtml=myReplace(sHtml,regex, replacement);
			
			//refreshSchoolCityMenu
			regex="\\{##SchoolCityMenu\\}";
			// City tabs link to each city's elementary page and mark cityShortName as selected.
			replacement=genSchoolCityMenu(regionIndex, cityName, cityNameCN, isChinese, pathOffset, cityShort, cityShortName);
			sHtml=myReplace(sHtml,regex, replacement);

			//refreshSchoolPMHMenu
			regex="\\{##SchoolPMHMenu\\}";
			replacement=genSchoolPMHMenu(regionIndex, isChinese, pathOffset, cityShortName, type);
			sHtml=myReplace(sHtml,regex, replacement);
			
			//refreshSchoolRanking
			regex="\\{##SchoolRankingData\\}";
			// Reads m_CitySchoolListMap for cityShortName_type; a key that loadSchoolInfo never
			// stored makes getSchoolRanks throw.
			replacement=getSchoolRankingData(cityShortName, type);
			sHtml=myReplace(sHtml,regex, replacement);
			
			//refreshSchoolRanking
			regex="\\{##SchoolRankingDataCN\\}";
			replacement=getSchoolRankingDataCN(cityShortName, type, targetFolder);
			sHtml=myReplace(sHtml,regex, replacement);
			
			// Only the six cities keyed in schoolLeftMenu load a file; every other city gets an
			// empty string.
			regex="\\{##SchoolLeftMenu\\}";
			replacement=loadSchoolLeftMenu(cityShortName, type, targetFolder);
			sHtml=sHtml.replaceAll(regex, replacement);
		}
		
		if(sHtml!=null)
		{
			System.out.println(targetFile);
			FileTool.saveStr2File(sHtml, targetFile);
		}
	}
	
	/**
	 * Height in pixels for a ranking iframe: 50 per comma-separated item plus 100. split drops
	 * trailing empty strings, so "A,B,C," counts 3 and gives 250, while an empty list still counts
	 * one item and gives 150.
	 */
	public int getIframeLen(String strArr)
	{
		int pxPerItem=50;
		int offset=100;
		String[] items=strArr.split(",");
		return items.length*pxPerItem+offset;
	}
	
	/**
	 * Builds an iframe whose source is SchoolRank.html, with the title, school list and rank list
	 * in its query string and a height from getIframeLen. The title uses the display name and the
	 * English level text, so short name "Bellevue" with type "" gives
	 * Title=Bellevue%20Elementary%20Ranking. The two lists are inserted as stored, trailing commas
	 * included.
	 */
	public String getSchoolRankingData(String cityShortName, String type)
	{
		String iframeBeg="<iframe class=\"SchoolIFrame\" id=\"iFrameBlog\"  scrolling=\"no\" style=\"height:{##frameLength}px;\" src=\"";
		String iframeEnd="\"></iframe>";		
		String regex="";
		// {##cityShortName} in this query template receives the display name, not the short name.
		String sHtml="SchoolRank.html?Title={##cityShortName}%20{##SchoolType}%20Ranking&schoolArr={##SchoolList}&RateArr={##schoolRanks}&HAxisStr=Ranking&VAxisStr=School";

		regex="\\{##cityShortName\\}";
		String replacement=getCityName(cityShortName);
		sHtml=sHtml.replaceAll(regex, replacement);	
		
		regex="\\{##SchoolType\\}";
		replacement=getSchoolTypeText(type, false);
		sHtml=sHtml.replaceAll(regex, replacement);
		
		String[] results=getSchoolRanks(cityShortName, type);

		regex="\\{##frameLength\\}";
		// The height placeholder lives in iframeBeg, so it is replaced there and not in sHtml.
		iframeBeg=iframeBeg.replaceAll(regex, getIframeLen(results[0])+"");
		
		regex="\\{##SchoolList\\}";
		replacement=results[0];
		sHtml=sHtml.replaceAll(regex, replacement);	
		regex="\\{##schoolRanks\\}";
		replacement=results[1];
		sHtml=sHtml.replaceAll(regex, replacement);	
		return iframeBeg+sHtml+iframeEnd;
	}
	
	/**
	 * Flat list of pairs, key then file name, read by loadSchoolLeftMenu; keys use the city_type
	 * form, with "" for elementary.
	 */
	public String[] schoolLeftMenu={
			"Seattle_","SeattlePSchools.html",
			"Seattle_Middle","SeattleMSchools.html",
			"Seattle_High","SeattleHSchools.html",	
			"Bellevue_","BellevuePSchools.html",
			"Bellevue_Middle","BellevueMSchools.html",
			"Bellevue_High","BellevueHSchools.html",
			"Redmond_","RedmondPSchools.html",
			"Redmond_Middle","RedmondMSchools.html",
			"Redmond_High","RedmondHSchools.html",	
			"Kirkland_","KirklandPSchools.html",
			"Kirkland_Middle","KirklandMSchools.html",
			"Kirkland_High","KirklandHSchools.html",
			"Sammamish_","SammamishPSchools.html",
			"Sammamish_Middle","SammamishMSchools.html",
			"Sammamish_High","SammamishHSchools.html",	
			"Issaquah_","IssaquahPSchools.html",
			"Issaquah_Middle","IssaquahMSchools.html",
			"Issaquah_High","IssaquahHSchools.html",	
	};
	
	/**
	 * Scans schoolLeftMenu for the city_type key and reads the file that follows it from
	 * folder+"/HouseInfoTemplate/0/0/schools/"; generatePerSchoolHtml passes the target folder
	 * here. No match returns an empty string.
	 */
	public String loadSchoolLeftMenu(String cityShortName, String type, String folder)
	{
		String key=cityShortName+"_"+type;
		
		// The scan also visits file-name slots, which never equal a key, because every key
		// contains "_" and no file name does.
		for(int i=0; i<schoolLeftMenu.length; i++)
		{
			if(key.compareTo(schoolLeftMenu[i])==0)
			{
				String file=schoolLeftMenu[i+1];
				
				StringBuffer sb=new StringBuffer();
				FileTool.loadFile2SB(folder+"/HouseInfoTemplate/0/0/schools/"+file, sb);
				return sb.toString();
			}
		}
		
		return "";
	}
	/**
	 * Returns the school names and ranks for city_type in a new two-element array holding the
	 * stored strings. A missing key makes values null and get(0) throw, which is why
	 * generateSchoolHtml loads the map first.
	 */
	public String[] getSchoolRanks(String cityShortName, String type)
	{
		String[] results=new String[2];
		List<String> values=m_CitySchoolListMap.get(cityShortName+"_"+type);
		results[0]=values.get(0);
		results[1]=values.get(1);
		return results;
	}
	/**
	 * Triples of key, Chinese ranking page and iframe height in pixels, read by
	 * getSchoolRankingDataCN at offsets i+1 and i+2 from the matching key. Redmond, Kirkland and
	 * Sammamish share the same three pages and heights.
	 */
	public String[] schoolInfoCNPages={
		"Seattle_","InfoSchoolSeattlePCN.html","2450",
		"Seattle_Middle","InfoSchoolSeattleMCN.html","1650",
		"Seattle_High","InfoSchoolSeattleHCN.html","2400",	

		"Bellevue_","InfoSchoolBelleavuePCN.html","3245",
		"Bellevue_Middle","InfoSchoolBelleavueMCN.html","2550",
		"Bellevue_High","InfoSchoolBelleavueHCN.html","1550",

		"Redmond_","InfoSchoolWLPCN.html","1800",
		"Redmond_Middle","InfoSchoolWLMCN.html","3680",
		"Redmond_High","InfoSchoolWLHCN.html","1550",

		"Kirkland_","InfoSchoolWLPCN.html","1800",
		"Kirkland_Middle","InfoSchoolWLMCN.html","3680",
		"Kirkland_High","InfoSchoolWLHCN.html","1550",		
		
		"Sammamish_","InfoSchoolWLPCN.html","1800",
		"Sammamish_Middle","InfoSchoolWLMCN.html","3680",
		"Sammamish_High","InfoSchoolWLHCN.html","1550",

		"Issaquah_","InfoSchoolIssaquahPCN.html","1400",
		"Issaquah_Middle","InfoSchoolIssaquahMCN.html","2000",
		"Issaquah_High","InfoSchoolIssaquahHCN.html","1850",		
	};
	
	/**
	 * For a key listed in schoolInfoCNPages, returns an iframe over that fixed page with the
	 * listed height. Otherwise it builds the same SchoolRank.html iframe as getSchoolRankingData,
	 * titled with the city's Chinese name, the Chinese level text and a ranking suffix, and sized
	 * by getIframeLen.
	 */
	public String getSchoolRankingDataCN(String cityShortName, String type, String folder)
	{
		String iframeBeg="<iframe class=\"SchoolIFrame\" id=\"iFrameBlog\"  scrolling=\"no\" style=\"height:{##frameLength}px;\" src=\"";
		String iframeEnd="\"></iframe>";		
		String key=cityShortName+"_"+type;
		// Page and height slots are compared too, but they never equal a key, because keys contain
		// "_" and those slots do not.
		for(int i=0; i<schoolInfoCNPages.length; i++)
		{
			if(key.compareTo(schoolInfoCNPages[i])==0)
			{
				String regex="\\{##frameLength\\}";
				iframeBeg=iframeBeg.replaceAll(regex, schoolInfoCNPages[i+2]);			
				// "Issaquah_High" gives an iframe 1850 pixels high over
				// "InfoSchoolIssaquahHCN.html".
				return iframeBeg+schoolInfoCNPages[i+1]+iframeEnd;
			}				
		}
		
		String regex=null;
		String sHtml="SchoolRank.html?Title={##cityShortName}{##SchoolType}排名&schoolArr={##SchoolList}&RateArr={##schoolRanks}&HAxisStr=Ranking&VAxisStr=School";

		regex="\\{##cityShortName\\}";
		// Only keys missing from schoolInfoCNPages reach this point. The short name is turned
		// into its display name first, which getCityNameCN looks up.
		String replacement=getCityNameCN(getCityName(cityShortName));
		sHtml=sHtml.replaceAll(regex, replacement);
		
		regex="\\{##SchoolType\\}";
		replacement=getSchoolTypeText(type, true);
		sHtml=sHtml.replaceAll(regex, replacement);
		
		String[] results=getSchoolRanks(cityShortName, type);

		regex="\\{##frameLength\\}";
		iframeBeg=iframeBeg.replaceAll(regex, getIframeLen(results[0])+"");
		
		regex="\\{##SchoolList\\}";
		replacement=results[0];
		sHtml=sHtml.replaceAll(regex, replacement);	
		regex="\\{##schoolRanks\\}";
		replacement=results[1];
		sHtml=sHtml.replaceAll(regex, replacement);	
		return iframeBeg+sHtml+iframeEnd;
	}
	/**
	 * Builds the school-level tab row: a label tab, then one tab per schoolTypes entry linking to
	 * InfoSchools+type+city (plus "CN" on Chinese pages), with the current type marked
	 * "HouseInfoSelected". For "Kirkland" the English links are InfoSchoolsKirkland.html,
	 * InfoSchoolsMiddleKirkland.html and InfoSchoolsHighKirkland.html, the names
	 * generateSchoolHtml writes. The row is returned without an enclosing list element.
	 */
	public String genSchoolPMHMenu(int regionIndex, boolean isChinese, String pathOffset, String cityShortName, String type)
	{
		String header="    <li ><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\">\t\t<div style=\"font-size:1em;\">Schools : </div></a></li>";
		if(isChinese)
			header="    <li ><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\">\t\t<div style=\"font-size:1em;\">学校 : </div></a></li>";
		
		String totalStr=header;
				
	 
		for(int i=0;i<schoolTypes.length;i++) 
		{ 
			// Chinese tabs show the Chinese level text with a ranking suffix and link to the
			// CN.html variant.
			String sHtml="<li ><a class=\"{##Selected}\" style=\"width:130px;\" href=\"InfoSchools{##SchoolType}{##cityShortName}.html\" >\t\t<div style=\"font-size:1em;\">{##SchoolTypeText} Schools</div></a></li>";
			if(isChinese)
			{
				sHtml="<li ><a class=\"{##Selected}\" style=\"width:130px;\" href=\"InfoSchools{##SchoolType}{##cityShortName}CN.html\" > \t\t<div style=\"font-size:1em;\">{##SchoolTypeText}排名</div></a></li>\t";
			}

			String regex="\\{##cityShortName\\}";
			String replacement=cityShortName;
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##SchoolType\\}";
			replacement=schoolTypes[i];
			sHtml=sHtml.replaceAll(regex, replacement);
			
			regex="\\{##SchoolTypeText\\}";
			replacement=schoolTypesText[i];
			if(isChinese)
				replacement=schoolTypesTextCN[i];
			sHtml=sHtml.replaceAll(regex, replacement);	

			regex="\\{##Selected\\}";
			// Exact comparison, so type must be spelled as in schoolTypes.
			if(type.compareTo(schoolTypes[i])==0)
				replacement="HouseInfoSelected";
			else
				replacement="";
			sHtml=sHtml.replaceAll(regex, replacement);
			
			totalStr+=sHtml; 
		}
		
		return totalStr;	
	}	 
	
	/**
	 * Region tab bar for school pages, with one tab per region linking to the school page of that
	 * region's first city, e.g. "InfoSchoolsSeattle.html" for region 0, which is that city's
	 * elementary page. Tabs wrap into a new list every c_itemPerRow regions, repeating the label
	 * header at each break. The tab for targetIndex gets the "HouseInfoSelected" class.
	 */
	public String genSchoolRegionMenu(int targetIndex, boolean isChinese, String pathOffset)
	{
		String header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
						"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">Region : </a></li>";

		if(isChinese)
			header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
					"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">大都市圈 : </a></li>";
			
		
		String foot="</ul>";
		
		String totalStr=header;
		for(int regionIndex=0; regionIndex<c_region.length; regionIndex++)
		{
			String sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoSchools{##RegionShort}.html\" ><div>{##Region}</div></a></li>";
			
			if(isChinese)
				sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoSchools{##RegionShort}CN.html\" >\t<div>{##RegionCN}/{##Region}</div></a></li>";
				
			String replacement=null;
			String regex="\\{##RegionShort\\}";
			replacement=getCityShortList(regionIndex)[0];
			sHtml=sHtml.replaceAll(regex, replacement);
			
			regex="\\{##Region\\}";
			replacement=c_region[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);
			
			regex="\\{##RegionCN\\}";
			replacement=c_regionCN[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##Selected\\}";
			if(regionIndex==targetIndex)
				replacement="HouseInfoSelected";
			else
				replacement="";
			sHtml=sHtml.replaceAll(regex, replacement);
			
			totalStr+=sHtml;
			// With 20 regions and 5 per row the break fires after indices 4, 9 and 14; index 19 is
			// excluded, so no empty list follows the last row.
			if(c_region.length>c_itemPerRow  && regionIndex%c_itemPerRow==c_itemPerRow-1 && regionIndex!=c_region.length-1)
				totalStr+=foot+header;
		}
		

		totalStr+=foot;				
		
		return totalStr;		
	}  


	/**
	 * City tab bar for school pages, each tab linking to the city's elementary page
	 * InfoSchools+short name and marked selected when the short name equals cityShortName. Chinese
	 * tabs show "Chinese/English" text. Region 0 also gets three fixed tabs appended before the
	 * closing list tag.
	 */
	public String genSchoolCityMenu(
			int regionIndex, 
			List<String> cityName, 
			List<String> cityNameCN, 
			boolean isChinese, 
			String pathOffset, 
			List<String> cityShortNames,
			String cityShortName)
	{
		String addonMenu="<li class=\"\"><a href=\"InfoSchoolsUW.html\" class=\"\" id=\"\" target=\"\">University of WA&emsp;&emsp;</a></li>"+
			"<li class=\"\"><a href=\"InfoSchoolsLibrary.html\" id=\"\" target=\"\">Library&emsp;&emsp;</a></li>"+
			"<li class=\"\"><a href=\"InfoSchoolsPrivate.html\" id=\"\" target=\"\">Private Schools&emsp;&emsp;</a></li>";
				
		if(isChinese)
			addonMenu="<li class=\"\"><a href=\"InfoSchoolsUWCN.html\" class=\"\" id=\"\" target=\"\">&emsp;华盛顿大学&emsp;&emsp;</a></li>"+
			"<li class=\"\"><a href=\"InfoSchoolsLibraryCN.html\" id=\"\" target=\"\">公共图书馆&emsp;&emsp;</a></li>"+
			"<li class=\"\"><a href=\"InfoSchoolsPrivateCN.html\" id=\"\" target=\"\">私立学校&emsp;&emsp;</a></li>";

		String header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
						"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">City Area : </a></li>";

		if(isChinese)
			header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
					"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">城市区域 : </a></li>";
			
		
		String foot="</ul>";
		
		String totalStr=header;
		for(int i=0; i<cityName.size(); i++)
		{			
			String sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoSchools{##cityShortName}.html\" ><div>{##CityIndexName}</div></a></li>";
			
			if(isChinese)
				sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoSchools{##cityShortName}CN.html\" >\t<div>{##CityIndexNameCN}/{##CityIndexName}</div></a></li>";

			String replacement="";
			String CityIndexName=cityName.get(i);
			String CityIndexNameCN=cityNameCN.get(i);
			
			String regex="\\{##cityShortName\\}";
			replacement=cityShortNames.get(i);
			sHtml=sHtml.replaceAll(regex, replacement);	
			
			regex="\\{##CityIndexName\\}";
			replacement=CityIndexName;
			sHtml=sHtml.replaceAll(regex, replacement);



			regex="\\{##Selected\\}";
				
			// Compares short names exactly, case included.
			if(cityShortName.compareTo(cityShortNames.get(i))==0)
				replacement="HouseInfoSelected";
			else
				replacement="";
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##CityIndexNameCN\\}";
			replacement=CityIndexNameCN;
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##RegionShort\\}";
			replacement=c_regionShort[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);

			totalStr+=sHtml;
			// Breaks after every c_itemPerRow-th city; region 0's eight cities get one break,
			// after index 4.
			if(cityName.size()>c_itemPerRow  && i%c_itemPerRow==c_itemPerRow-1)
				totalStr+=foot+header;
		}
		
		if(regionIndex==0)
			return totalStr+addonMenu+foot;
		
		return totalStr+foot;		
	}
	
	//Add city description to each city
	public void generateCityHtml(
		String templateFolder,
		String targetFolder)
	{
		// Writes the city introduction pages. For each region, every city gets "InfoCities"+short
		// name in English and CN, with its position k passed as the city index. The region page
		// "InfoCities"+c_regionShort[i] is then built for the first city with index 0, so region
		// 0's page is "InfoCities.html" and its first city page is "InfoCitiesSeattle.html".
		String[] files={
			"InfoCities"
		};
		
		for(int i=0; i<c_regionShort.length;i++)
		{
			for(int j=0; j<files.length; j++)
			{
				//Per-City
				String[] cities=getCityShortList(i);
				for(int k=0; k<cities.length; k++)
				{
					//Per-City
					String lang="";
					String sourceFile=templateFolder+files[j]+lang+"_Temp.html";
					String targetFile=targetFolder+files[j]+cities[k]+lang+".html";
					generatePerCityHtml(templateFolder,sourceFile,targetFile,i,lang,cities[k],k);
					
					lang="CN";
					sourceFile=templateFolder+files[j]+lang+"_Temp.html";
					targetFile=targetFolder+files[j]+cities[k]+lang+".html";
					generatePerCityHtml(templateFolder,sourceFile,targetFile,i,lang,cities[k],k);
				}
				
				String lang="";
				String sourceFile=templateFolder+files[j]+lang+"_Temp.html";
				String targetFile=targetFolder+files[j]+c_regionShort[i]+lang+".html";
				generatePerCityHtml(templateFolder,sourceFile,targetFile,i,lang,cities[0],0);

				lang="CN";
				sourceFile=templateFolder+files[j]+lang+"_Temp.html";
				targetFile=targetFolder+files[j]+c_regionShort[i]+lang+".html";
				generatePerCityHtml(templateFolder,sourceFile,targetFile,i,lang,cities[0],0);
			}
		}
	}
	
	/**
	 * Fills the city template for one city: region data and tab bars, the city's names, image,
	 * video, description fragments, house table and its index within the region. The replacement
	 * order works because each pattern includes its closing brace, so {##CityIndex} matches
	 * neither {##CityIndexName} nor {##CityIndexNameCN}.
	 */
	void generatePerCityHtml(String tempFolder, String sourceFile, String targetFile, int regionIndex, String lang, String cityShortName, int cityIdx)
	{
		List<String> cityShort=new ArrayList<String>();
		List<String> cityName=new ArrayList<String>();
		List<String> cityNameCN=new ArrayList<String>();
		
		initial(
			regionIndex, 
			cityShort, 
			cityName, 
			cityNameCN);
		
		boolean isChinese=false;
		// Only the exact string "CN" selects the Chinese fragments and labels.
		if(lang.compareTo("CN")==0)
			isChinese=true;
		
		StringBuffer sb=new StringBuffer();
		FileTool.loadFile2SB(sourceFile, sb);
		String sHtml=null;
		if(sb.length()!=0)
		{
			sHtml=sb.toString();
			String regex=null;
			String replacement=null;
			regex="\\{##Region\\}";
			if(isChinese)
				replacement=c_regionCN[regionIndex];
			else
				replacement=c_region[regionIndex];
			sHtml=myReplace(sHtml,regex, replacement);

			regex="\\{##CityArr\\}";
			replacement="";
			for(int i=0; i<cityName.size(); i++)
			{
				replacement+=cityName.get(i)+",";
				if(isChinese)
				{
					replacement+=cityNameCN.get(i)+",";
				}
			}
			sHtml=myReplace(sHtml,regex, replacement);

			regex="\\{##CityDBArr\\}";
			replacement="";
			for(int i=0; i<cityShort.size(); i++)
			{
				replacement+=cityShort.get(i)+",";
			}
			// Same trailing-comma trim as the other generators; the region must have at least one
			// city.
			if(replacement.charAt(replacement.length()-1)==',')
				replacement=replacement.substring(0, replacement.length()-1);
			sHtml=myReplace(sHtml,regex, replacement);

			
			
			regex="\\{##RegionShort\\}";
			replacement=c_regionShort[regionIndex];
			sHtml=myReplace(sHtml,regex, replacement);

			
			//refreshRegionMenu
			String pathOffset="";
			regex="\\{##RegionMenu\\}";
			replacement=genRegionMenu(regionIndex, isChinese, pathOffset);
			sHtml=myReplace(sHtml,regex, replacement);
			
			//refreshCityRegionMenu
			regex="\\{##CityRegionMenu\\}";
			replacement=genCityRegionMenu(regionIndex, isChinese, pathOffset);
			sHtml=myReplace(sHtml,regex, replacement);
			
			//refreshCityMenu
			regex="\\{##CityMenu\\}";
			// Marks this page's city as selected, while generateSingleHtml always marks the
			// region's first city.
			replacement=genCityMenu(regionIndex, cityName, cityNameCN, isChinese, pathOffset, cityShortName);
			sHtml=myReplace(sHtml,regex, replacement);
			
			//refreshCityIntroductionMenu
			regex="\\{##CityIntroductionMenu\\}";
			replacement=
				genCityIntroductionMenu(
					regionIndex, 
					cityName, 
					cityNameCN, 
					isChinese, 
					pathOffset,
					cityShort,
					cityShortName
					);
			sHtml=myReplace(sHtml,regex, replacement);			
			
			// Runs after the menus are spliced in; the menus leave no placeholders of their own,
			// so only the template's occurrences change.
			regex="\\{##cityShortName\\}";
			replacement=cityShortName;
			sHtml=myReplace(sHtml,regex, replacement);			
			
			//refreshCityName
			regex="\\{##CityIndexName\\}";
			replacement=getCityName(cityShortName);
			sHtml=myReplace(sHtml,regex, replacement);

			regex="\\{##CityIndexNameCN\\}";
			replacement=getCityNameCN(getCityName(cityShortName));
			sHtml=myReplace(sHtml,regex, replacement);
			
			//refreshCityImg
			regex="\\{##CityImg\\}";
			// Image and video are looked up by short name across all regions, e.g. "Bar" gives
			// "CitiesDiamondBar.jpg".
			replacement=getCityImg(cityShortName);
			sHtml=myReplace(sHtml,regex, replacement);	
			
			
			//refreshCityVideo
			regex="\\{##CityVideo\\}";
			replacement=getCityVideo(cityShortName);
			sHtml=myReplace(sHtml,regex, replacement);	
			
			regex="\\{##CityDescription\\}";
			// The description fragment comes from the template folder's 0/0/parts/ directory:
			// short name plus ".html" for Chinese, plus "EN.html" for English.
			replacement=getCityDesc(tempFolder, cityShortName, isChinese);
			sHtml=myReplace(sHtml,regex, replacement);

			// CityDescriptionAdd
			regex="\\{##CityDescriptionAdd\\}";
			// An extra fragment, non-empty only for Issaquah, Seattle and Others on Chinese pages.
			replacement=getCityDescAdd(tempFolder, cityShortName, isChinese);
			sHtml=myReplace(sHtml,regex, replacement);
			
			//CityHouses
			regex="\\{##CityHouses\\}";
			// Table rows of house thumbnails built from the city's identifier list.
			replacement=listHouses(cityShortName);
			sHtml=myReplace(sHtml,regex, replacement);
			
			//CityIndex
			regex="\\{##CityIndex\\}";
			// Position of the city in its region's short-name array; region pages pass 0.
			replacement=cityIdx+"";
			sHtml=myReplace(sHtml,regex, replacement);
		}
		
		if(sHtml!=null)
		{
			System.out.println(targetFile);
			FileTool.saveStr2File(sHtml, targetFile);
		}
	}

	/**
	 * Wraps replaceAll: if it throws, for example because info holds $ followed by text that is
	 * not a valid group reference, the error is printed and the placeholder is removed, so the
	 * page is still written.
	 */
	String myReplace(String s2Replace, 
			String regex,
			String info)
	{
		try
		{

			return s2Replace.replaceAll(regex, info);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return s2Replace.replaceAll(regex, "");
		}			
	}
	
	/**
	 * Lays out the city's houses two per table row. Each house gives two cells, a map image and a
	 * photo, both linking to 1/<id>/0/1.html and showing 0/<id>/0/gMap.jpg and 0/<id>/0/2/0.jpg;
	 * houseItem closes and opens a cell itself, so a row holds four cells. Eight identifiers give
	 * four rows; with an odd count the last identifier has no partner and is not written, so seven
	 * give three rows.
	 */
	public String listHouses(String cityShortName)
	{
		String houseItem="<a href=\"1/{##APN}/0/1.html\" ><img width=\"180\" height=\"80\" src=\"0/{##APN}/0/gMap.jpg\"></a></td>"
				+ "<td><a href=\"1/{##APN}/0/1.html\" ><img width=\"180\" height=\"80\" src=\"0/{##APN}/0/2/0.jpg\"></a>";
		String tBegin="<tr><td>";
		String sep="</td><td>";
		String tEnd="</td></tr>";
		String regex="\\{##APN\\}";
		String[] houseList=getHouseList(cityShortName);
		
		String sHtml="";
		for(int i=0; i<houseList.length; i+=2)
		{
			// Only complete pairs produce a row.
			if(i+1<houseList.length)
			{
				String APN1=houseList[i].trim();
				String APN2=houseList[i+1].trim();

				sHtml+=tBegin;
				String house1=houseItem.replaceAll(regex, APN1);
				sHtml+=house1+sep;
				
				String house2=houseItem.replaceAll(regex, APN2);
				sHtml+=house2+tEnd;
			}
		}
		
		return sHtml;
	}

	
	/**
	 * Returns an extra Chinese fragment, folder+"0/0/parts/"+city+"Add.html", for the short names
	 * Issaquah, Seattle and Others only. Those names on English pages, and every other city, get
	 * an empty string. Exceptions are printed and give an empty string.
	 */
	public String getCityDescAdd(String folder, String city, boolean isChinese)
	{
		try
		{
			if(city.compareTo("Issaquah")!=0 && city.compareTo("Seattle")!=0 && city.compareTo("Others")!=0)
				return "";	
			
			StringBuffer sb=new StringBuffer();
			if(isChinese)
			{
				FileTool.loadFile2SB(folder+"0/0/parts/"+city+"Add.html", sb);
			}
			return sb.toString();			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Returns the description fragment from folder+"0/0/parts/", e.g. "Kirkland.html" on Chinese
	 * pages and "KirklandEN.html" on English ones; exceptions are printed and give an empty
	 * string.
	 */
	public String getCityDesc(String folder, String city, boolean isChinese)
	{
		try
		{
			StringBuffer sb=new StringBuffer();
			if(isChinese)
			{
				FileTool.loadFile2SB(folder+"0/0/parts/"+city+".html", sb);
			}
			else
			{
				FileTool.loadFile2SB(folder+"0/0/parts/"+city+"EN.html", sb);				
			}
			
			return sb.toString();			
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			return "";
		}
	}	
	
	/**
	 * Region tab bar for city pages, built like genSchoolRegionMenu but linking to InfoCities plus
	 * the region's first short name, e.g. "InfoCitiesArcadia.html" for region 1, which
	 * generateCityHtml writes as that city's page.
	 */
	public String genCityRegionMenu(int targetIndex, boolean isChinese, String pathOffset)
	{
		String header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
						"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">Region : </a></li>";

		if(isChinese)
			header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
					"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">大都市圈 : </a></li>";
			
		
		String foot="</ul>";
		
		String totalStr=header;
		for(int regionIndex=0; regionIndex<c_region.length; regionIndex++)
		{
			String sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoCities{##RegionShort}.html\" ><div>{##Region}</div></a></li>";
			
			if(isChinese)
				sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoCities{##RegionShort}CN.html\" >\t<div>{##RegionCN}/{##Region}</div></a></li>";
				
			String replacement=null;
			String regex="\\{##RegionShort\\}";
			replacement=getCityShortList(regionIndex)[0];
			sHtml=sHtml.replaceAll(regex, replacement);
			
			regex="\\{##Region\\}";
			replacement=c_region[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);
			
			regex="\\{##RegionCN\\}";
			replacement=c_regionCN[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##Selected\\}";
			if(regionIndex==targetIndex)
				replacement="HouseInfoSelected";
			else
				replacement="";
			sHtml=sHtml.replaceAll(regex, replacement);
			
			totalStr+=sHtml;
			if(c_region.length>c_itemPerRow  && regionIndex%c_itemPerRow==c_itemPerRow-1 && regionIndex!=c_region.length-1)
				totalStr+=foot+header;
		}
		

		totalStr+=foot;				
		
		return totalStr;		
	}
	
	/**
	 * Region tab bar for house index pages. It links by c_regionShort to InfoHouse plus the short
	 * form, the files generateHtml writes, and adds a query string for city 0, price option 3,
	 * page 0 and the page language. Region 0 links to
	 * "InfoHouse.html?City=0&Price=3&Page=0&Lang=EN".
	 */
	public String genRegionMenu(int targetIndex, boolean isChinese, String pathOffset)
	{
		String header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
						"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">Region : </a></li>";

		if(isChinese)
			header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
					"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">大都市圈 : </a></li>";
			
		
		String foot="</ul>";
		
		String totalStr=header;
		for(int regionIndex=0; regionIndex<c_region.length; regionIndex++)
		{
			String sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoHouse{##RegionShort}.html?City=0&Price=3&Page=0&Lang=EN\" ><div>{##Region}</div></a></li>";
			
			if(isChinese)
				sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoHouse{##RegionShort}CN.html?City=0&Price=3&Page=0&Lang=CN\" >\t<div>{##RegionCN}/{##Region}</div></a></li>";
				
			String replacement="";
			String regex="\\{##RegionShort\\}";
			replacement=c_regionShort[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);
			
			regex="\\{##Region\\}";
			replacement=c_region[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);
			
			regex="\\{##RegionCN\\}";
			replacement=c_regionCN[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##Selected\\}";
			if(regionIndex==targetIndex)
				replacement="HouseInfoSelected";
			else
				replacement="";
			sHtml=sHtml.replaceAll(regex, replacement);
			
			totalStr+=sHtml;
			// Same wrapping rule as the other region menus: a new list after every fifth region
			// except the last.
			if(c_region.length>c_itemPerRow  && regionIndex%c_itemPerRow==c_itemPerRow-1 && regionIndex!=c_region.length-1)
				totalStr+=foot+header;
		}
		

		totalStr+=foot;				
		
		return totalStr;		
	}
	
	/**
	 * Tabs per row before a menu closes its list and opens another, shared by every menu builder;
	 * it is declared after methods that read it, which works because instance fields are
	 * initialized when the object is constructed.
	 */
	public int c_itemPerRow=5;
	/**
	 * City tab bar linking to the InfoCities pages. With at most c_itemPerRow cities the bar uses
	 * the header with an empty style; with more, the first row uses the border-bottom header and
	 * every later row the empty-style one. With 8 cities: 5 tabs under the border-bottom header, a
	 * break, then 3 tabs under the other.
	 */
	public String genCityIntroductionMenu(
			int regionIndex, 
			List<String> cityName, 
			List<String> cityNameCN, 
			boolean isChinese, 
			String pathOffset, 
			List<String> cityShortNames,
			String cityShortName)
	{
		String header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
						"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">City Area : </a></li>";

		if(isChinese)
			header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
					"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">城市区域 : </a></li>";
			
		String headerWUnderline="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"\">"+
				"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">City Area : </a></li>";

		if(isChinese)
			headerWUnderline="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"\">"+
					"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">城市区域 : </a></li>";
		
		
		String foot="</ul>";
		
		String totalStr=header;
		if(cityName.size()<=c_itemPerRow)
			totalStr=headerWUnderline;
		
		for(int i=0; i<cityName.size(); i++)
		{			
			String sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoCities{##cityShortName}.html\" ><div>{##CityIndexName}</div></a></li>";
			
			if(isChinese)
				sHtml="\t<li class=\"\"><a style=\"width:130px;\" class=\"{##Selected}\" href=\""+pathOffset+"InfoCities{##cityShortName}CN.html\" >\t<div>{##CityIndexNameCN}/{##CityIndexName}</div></a></li>";

			String replacement="";
			String CityIndexName=cityName.get(i);
			String CityIndexNameCN=cityNameCN.get(i);
			
			String regex="\\{##cityShortName\\}";
			replacement=cityShortNames.get(i);
			sHtml=sHtml.replaceAll(regex, replacement);	
			
			regex="\\{##CityIndexName\\}";
			replacement=CityIndexName;
			sHtml=sHtml.replaceAll(regex, replacement);



			regex="\\{##Selected\\}";
				
			if(cityShortName.compareTo(cityShortNames.get(i))==0)
				replacement="HouseInfoSelected";
			else
				replacement="";
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##CityIndexNameCN\\}";
			replacement=CityIndexNameCN;
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##RegionShort\\}";
			replacement=c_regionShort[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);

			totalStr+=sHtml;
			// Breaks after indices 4, 9 and so on, each new row starting with the empty-style
			// header.
			if(cityName.size()>c_itemPerRow  && i%c_itemPerRow==c_itemPerRow-1)
				totalStr+=foot+headerWUnderline;
		}
		
		return totalStr+foot;		
	}	
	
	/**
	 * City tab bar for house index pages: tab i links to the region's InfoHouse page with City=i,
	 * so the index is the city's position in the lists initial builds, the same order as
	 * {##CityDBArr}. Each tab also gets the id HouseInfoC plus i. For region 1, tab 2 in English
	 * links to "InfoHouseLos.html?City=2&Price=3&Page=0&Lang=EN".
	 */
	public String genCityMenu(int regionIndex, List<String> cityName, List<String> cityNameCN, boolean isChinese, String pathOffset, String cityShort)
	{
		String header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
						"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">City Area : </a></li>";

		if(isChinese)
			header="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"border-bottom:0px solid red;\">"+
					"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">城市区域 : </a></li>";
			
		String headerWUnderline="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"\">"+
				"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">City Area : </a></li>";

		if(isChinese)
			headerWUnderline="<ul class=\"tabs\" id=\"sectionTab-main\"  style=\"\">"+
					"\t<li class=\"\"><a style=\"font-weight: bolder;color: black;width:100px;\" href=\"#\" id=\"\" target=\"\">城市区域 : </a></li>";
		
		
		String foot="</ul>";
		
		String totalStr=header;
		for(int i=0; i<cityName.size(); i++)
		{			
			String sHtml="\t<li class=\"\"><a style=\"width:130px;\" id=\"HouseInfoC{##CityIndex}\" class=\"{##Selected}\" href=\""+pathOffset+"InfoHouse{##RegionShort}.html?City={##CityIndex}&Price=3&Page=0&Lang=EN\" ><div>{##CityIndexName}</div></a></li>";
			
			if(isChinese)
				sHtml="\t<li class=\"\"><a style=\"width:130px;\" id=\"HouseInfoC{##CityIndex}\" class=\"{##Selected}\" href=\""+pathOffset+"InfoHouse{##RegionShort}CN.html?City={##CityIndex}&Price=3&Page=0&Lang=CN\" >\t<div>{##CityIndexNameCN}/{##CityIndexName}</div></a></li>";

			String replacement="";
			String CityIndexName=cityName.get(i);
			String CityIndexNameCN=cityNameCN.get(i);
			
			// Replaced first; the pattern includes the closing brace, so {##CityIndexName} and
			// {##CityIndexNameCN} are left for their own steps.
			String regex="\\{##CityIndex\\}";
			replacement=i+"";
			sHtml=sHtml.replaceAll(regex, replacement);
			
			regex="\\{##CityIndexName\\}";
			replacement=CityIndexName;
			sHtml=sHtml.replaceAll(regex, replacement);



			regex="\\{##Selected\\}";
				
			// Selection compares the region's short name at this index with cityShort, so exactly
			// one tab is marked.
			if(getCityShortList(regionIndex)[i].compareTo(cityShort)==0)
				replacement="HouseInfoSelected";
			else
				replacement="";
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##CityIndexNameCN\\}";
			replacement=CityIndexNameCN;
			sHtml=sHtml.replaceAll(regex, replacement);

			regex="\\{##RegionShort\\}";
			replacement=c_regionShort[regionIndex];
			sHtml=sHtml.replaceAll(regex, replacement);

			totalStr+=sHtml;
			// Wraps after every c_itemPerRow-th city, reusing the border-bottom header for each
			// new row.
			if(cityName.size()>c_itemPerRow  && i%c_itemPerRow==c_itemPerRow-1)
				totalStr+=foot+header;
		}
		
		return totalStr+foot;		
	}
}
