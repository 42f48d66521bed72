/*
 * Builds a list of zip codes with their cities and states from a database query, downloads two web
 * pages per zip code, scrapes race counts, average income and education ratios from those pages
 * into two CSV files, then reads the CSVs back and fills HTML templates, one page per zip code and
 * topic. main runs these steps in order: initial must come first because it fills the four
 * parallel arrays that downAllPages, findCity and both parsers read, the parsers read the download
 * folder, and generateEduPages reads the CSVs the parsers wrote. Most steps print errors and carry
 * on, so a failed step leaves later steps with partial or empty input.
 */
package com.obnevio;

import com.obnevio.util.FileTool;
import com.obnevio.util.UsCityPageGen;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import lombok.SneakyThrows;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVParser;
import org.apache.commons.csv.CSVRecord;

public class CommunityInfo
{
	/**
	 * The four arrays are parallel: index i in each refers to the same kept database row. They
	 * start empty, so before initial runs downAllPages loops zero times and findCity returns "".
	 */
	public String[] c_cities = new String[0];
	public String[] c_zipCodes = new String[0];
	public String[] c_states = new String[0];
    public String[] c_statesFull = new String[0];
    
    public static void main(String[] args) {
    	CommunityInfo info = new CommunityInfo();
        info.initial();

        //Download the pages for every zip code
        String folder = "d:/_D_DISK/50-SmallBusiness/10-DataSource/19_CommunityInfo/DownloadedPages/";
        // Each zip code gets two files here, named zip plus "_Race.html" and zip plus "_Edu.html",
        // which the two parse steps below find by those suffixes.
        info.downAllPages(folder);
        
        //For Educational Info
        String folder_o = "d:/_D_DISK/50-SmallBusiness/10-DataSource/19_CommunityInfo/";
        String eduDbFile_o = folder_o+"eduDb.csv";
        info.parseEduPages(folder, eduDbFile_o);
        //For Race Info
        String raceDbFile_o = folder_o+"raceDb.csv";
        info.parseRacePages(folder, raceDbFile_o);
        
        
        info.generateEduPages(folder_o+"GeneratedPages/", folder_o+"Template/", eduDbFile_o, raceDbFile_o);

    }
    
    /**
     * The connection is closed after the try even when the query fails, because the catch only
     * prints the exception.
     */
    public void initial(){
    	// 1. Connect to Database
    	ExportDbAsXml tool = new ExportDbAsXml();
    	tool.setupConnection();
    		
    	try{
    		// 2. specify a query to get all the zipcodes
    		String queryStr = buildQuery();
    		handleQuery(tool.m_stmt, queryStr);	
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
    		
    	tool.closeConnection();
    }
    
	/**
	 * Each row's state comes from its county through UsCityPageGen and may be replaced by the zip
	 * exception table. Kept values are joined with commas and split again at the end, so the
	 * arrays are only replaced when the whole pass succeeds.
	 */
	public void handleQuery(Statement stmt, String queryStr){
		try{
			StringBuffer zipCodes = new StringBuffer();
			StringBuffer cities = new StringBuffer();
			StringBuffer states = new StringBuffer();
			StringBuffer stateFulls = new StringBuffer();
			String sep = ",";
			
			ResultSet rs = stmt.executeQuery(queryStr);
			String regex= "\\d+"; 
			String zipCode, city, county, state, stateFull;
			while(rs.next()){
				zipCode = rs.getString("zipcode");
				city = rs.getString("city");
				county = rs.getString("county");
				
				state = UsCityPageGen.getState(county);
				stateFull = UsCityPageGen.getStateFull(county);
				
				// The loop runs to the end without a break, so if a zip code appears more than
				// once in the exception table the last matching entry wins.
				for(int i=0; i<UsCityPageGen.c_zipExceptionHandling.length; i++)
				{
					if(zipCode.compareTo(UsCityPageGen.c_zipExceptionHandling[i])==0)
					{
						state = UsCityPageGen.c_zipExceptionHandlingState[i];
						stateFull = UsCityPageGen.c_zipExceptionHandlingStateFull[i];
					}
				}
				
				// matches needs the whole string to be digits, and trimming only happens
				// afterwards, so "60601-1234" or a zip with surrounding spaces is dropped, as is
				// any row whose county gives an empty state.
				if(zipCode.matches(regex) && state.compareTo("")!=0)
				{
					zipCodes.append(zipCode.trim()+sep);
					cities.append(city.trim()+sep);
					states.append(state.trim()+sep);
					stateFulls.append(stateFull.trim()+sep);
				}
			}
			rs.close();
			
			String zipCodesStr = zipCodes.toString();
			String citiesStr = cities.toString();
			String statesStr = states.toString();
			String stateFullsStr = stateFulls.toString();
			
			int idx;
			// This drops the trailing separator. If no row was kept, lastIndexOf returns -1 and
			// substring throws; the exception is caught below and the arrays keep their previous
			// values (empty at first).
			idx = zipCodesStr.lastIndexOf(sep);
			zipCodesStr = zipCodesStr.substring(0, idx); //remove the last part
			idx = citiesStr.lastIndexOf(sep);
			citiesStr = citiesStr.substring(0, idx); //remove the last part
			idx = statesStr.lastIndexOf(sep);
			statesStr = statesStr.substring(0, idx); //remove the last part
			idx = stateFullsStr.lastIndexOf(sep);
			stateFullsStr = stateFullsStr.substring(0, idx); //remove the last part

			System.out.println(zipCodesStr);
			System.out.println(citiesStr);
			System.out.println(statesStr);
			System.out.println(stateFullsStr);
			
			c_zipCodes = zipCodesStr.split(sep);
			c_cities = citiesStr.split(sep);
			c_states = statesStr.split(sep);
			c_statesFull = stateFullsStr.split(sep);
			
			return;
		}
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }
	}
	
	/**
	 * Rows are grouped by zip code and counted as NoRecord, so the arrays, and the download order,
	 * list the most frequent zip codes first. County names must match ushouseinfo as stored, with
	 * underscores.
	 */
	public String buildQuery()
	{
		String queryStr="select zipcode, city, county, count(zipcode) as NoRecord from ushouseinfo "
				+ " where county IN ( "
				+ "	'Cook','Dupage','Will','Lake', "
				+ "	'District_Of_Columbia','Fairfax','Fairfax_City','Loudoun','Montgomery', "
				+ "	'Dallas','Collin','Denton','Rockwall','Eastland','Wise',                "
				+ "	'Harris','Fort_Bend','Dimmit','Brazoria',                               "
				+ "	'Travis','Hays','Williamson',	                                        "
				+ "	'San_Diego',                                                            "
				+ "	'Philadelphia','Bucks',                                                 "
				+ "	'Fulton','Dekalb','Paulding',                                           "
				+ "	'Miami-dade',                                                           "
				+ "	'Orange_FL',                                                            "
				+ "	'Multnomah','Clackamas','Washington',                                   "
				+ "	'Maricopa',                                                            "
				+ "	'ElPaso','Douglas','SantaClara'                                                            "
				+ "	) "
				+ "	group by ZipCode order by NoRecord desc;";
		
		return queryStr;
	}
	
	/**
	 * Linear search returning the city at the first matching index; an unknown zip code, or a call
	 * before initial, gives "".
	 */
	public String findCity(String zipCode){
		for(int i=0; i< c_zipCodes.length; i++){
			if(c_zipCodes[i].equals(zipCode)){
				return c_cities[i];
			}
		}
		
		return "";
	}
	
	/**
	 * The two loops are independent, so a zip code present in only one CSV gets only that kind of
	 * page. Output names are the zip code plus "_EduCN.html" or "_RaceCN.html".
	 */
	public void generateEduPages(String folder_o, String folder_t, String eduDBFile, String raceDBFile){
		List<CommunityEduInfo> eInfoList = new ArrayList<CommunityEduInfo>();
		List<CommunityRaceInfo> rInfoList = new ArrayList<CommunityRaceInfo>();
		
		getAllRecords(eduDBFile, raceDBFile, eInfoList, rInfoList);
		
		for (int i = 0; i < eInfoList.size(); i++) {
			CommunityEduInfo eInfo = eInfoList.get(i);
			String sourceFile = folder_t+"EduCN_Template.html";
        	String targetFile = folder_o+eInfo.m_ZipCode+"_EduCN.html";
        	generateSingleHtmlEdu(sourceFile, targetFile, eInfo);
		}
		
		for (int i = 0; i < rInfoList.size(); i++) {
			CommunityRaceInfo rInfo = rInfoList.get(i);
			String sourceFile = folder_t+"RaceCN_Template.html";
        	String targetFile = folder_o+rInfo.m_ZipCode+"_RaceCN.html";
        	generateSingleHtmlRace(sourceFile, targetFile, rInfo);
		}
	}
	
	/**
	 * Each {##name} placeholder is replaced everywhere it occurs. If the template cannot be loaded
	 * or is empty, sHtml stays null and no output file is written.
	 */
	public void generateSingleHtmlEdu(String sourceFile, String targetFile, CommunityEduInfo info){
		StringBuffer sb = new StringBuffer();
		FileTool.loadFile2SB(sourceFile, sb);
		String sHtml=null;
		if (sb.length() != 0) {
			sHtml = sb.toString();
			String regex=null;
			String replacement=null;
			
			regex="\\{##m_ZipCode\\}";
			replacement=info.m_ZipCode;
			sHtml = sHtml.replaceAll(regex, replacement);
			
			regex="\\{##m_HighEdu\\}";
			// The high-education value adds two ratios, for example bachelors 0.4 plus college 0.1
			// gives "0.5".
			replacement = "" + (info.m_Bachelors+info.m_College);
			sHtml = sHtml.replaceAll(regex, replacement);

			regex="\\{##m_HighSchool\\}";
			replacement = info.m_HighSchool + "";
			sHtml = sHtml.replaceAll(regex, replacement);

			regex="\\{##m_School\\}";
			// The template's m_School placeholder takes the less-than-high-school ratio.
			replacement = info.m_LessThanHighSchool + "";
			sHtml = sHtml.replaceAll(regex, replacement);

			regex="\\{##m_NoSchool\\}";
			replacement = info.m_NoSchooling + "";
			sHtml = sHtml.replaceAll(regex, replacement);
		}
		
		if (sHtml != null) {
			FileTool.saveStr2File(sHtml, targetFile);
		}
	}
	
	/**
	 * Works like generateSingleHtmlEdu, but each value is a count divided by the total and printed
	 * in Java's double-to-string form, so 300 out of 1000 gives "0.3".
	 */
	public void generateSingleHtmlRace(String sourceFile, String targetFile, CommunityRaceInfo info){
		StringBuffer sb = new StringBuffer();
		FileTool.loadFile2SB(sourceFile, sb);
		String sHtml=null;
		if (sb.length() != 0) {
			sHtml = sb.toString();
			String regex=null;
			String replacement=null;

			//White (%) = White / Total Population
			//"{##m_White}": 0.13, which means 13% in the html page
			double total = info.totalPopulation();
			
			regex="\\{##m_ZipCode\\}";
			replacement=info.m_ZipCode;  
			sHtml = sHtml.replaceAll(regex, replacement);
			
			regex="\\{##m_White\\}";
			replacement=info.m_White/total+"";  
			sHtml = sHtml.replaceAll(regex, replacement);
			
			regex="\\{##m_Black\\}";
			replacement=info.m_Black/total+"";  
			sHtml = sHtml.replaceAll(regex, replacement);
			
			regex="\\{##m_Asian\\}";
			replacement=info.m_Asian/total+"";  
			sHtml = sHtml.replaceAll(regex, replacement);
			
			regex="\\{##m_HispanicOrLatino\\}";
			replacement=info.m_HispanicOrLatino/total+"";  
			sHtml = sHtml.replaceAll(regex, replacement);
			
			regex="\\{##m_OtherRace\\}";
			// Four smaller groups are merged into one share, for example (10 + 5 + 20 + 15) / 1000
			// gives "0.05".
			replacement=(info.m_AmericanIndian + info.m_NativeHawaiian + info.m_TwoOrMoreRaces + info.m_OtherRace)/total+"";
			sHtml = sHtml.replaceAll(regex, replacement);
		}
		
		if (sHtml != null) {
			FileTool.saveStr2File(sHtml, targetFile);
		}
	}
	
	/**
	 * Both files are fully read before any record is converted, and the first record of each is
	 * skipped as its header. A failure while opening or reading either file goes to the catch with
	 * both lists still empty.
	 */
	public void getAllRecords(String eduDBPath, String raceDBPath, List<CommunityEduInfo> eInfoList, List<CommunityRaceInfo> rInfoList) {
		try {
			File ef = new File(eduDBPath);
			File rf = new File(raceDBPath);
			List<CSVRecord> eRecords, rRecords;
			// Both parsers are closed when this block ends, so the record lists must be copied out
			// inside it, as they are.
			try (CSVParser efInParser = CSVParser.parse(ef, StandardCharsets.UTF_8, CSVFormat.DEFAULT);
					CSVParser rfInParser = CSVParser.parse(rf, StandardCharsets.UTF_8, CSVFormat.DEFAULT)) {
				eRecords = efInParser.getRecords();
				rRecords = rfInParser.getRecords();
			}

			CSVRecord eRecord, rRecord;
			boolean headerSkipped=false;
			for (int i = 0; i <eRecords.size(); i++) {
				if(headerSkipped==false){
					headerSkipped=true;
				} else {
					eRecord = eRecords.get(i);
					CommunityEduInfo eInfo = new CommunityEduInfo();
					eInfo.loadRecord(eRecord, 0);
					eInfoList.add(eInfo);
				}
			}
			
			headerSkipped=false;
			for (int i = 0; i <rRecords.size(); i++) {
				if(headerSkipped==false){
					headerSkipped=true;
				} else {
					rRecord = rRecords.get(i);
					CommunityRaceInfo rInfo = new CommunityRaceInfo();
					rInfo.loadRecord(rRecord, 0);
					rInfoList.add(rInfo);
				}				
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * SneakyThrows lets checked exceptions from the CSV writer calls escape without a throws
	 * clause. folder must be an existing directory, because listFiles returns null otherwise and
	 * the loop then throws.
	 */
	@SneakyThrows
	public void parseRacePages(String folder, String outPath) {
		Writer out = FileTool.save2Csv_init(outPath);
		FileTool.save2Csv_save(out, CommunityRaceInfo.header2CsvRow());
		
		File dir = new File(folder);
		File[] fList = dir.listFiles();
		for(File file : fList){
		    String fileName = file.getName(); //i.e. 85308_Race.html
        	String RACEFile = "_Race.html";
        	if(fileName.contains(RACEFile)){
        		// The zip code is whatever precedes the suffix, for example "85308_Race.html"
        		// gives "85308".
        		int idx=fileName.indexOf(RACEFile);
        		String zipCode = fileName.substring(0, idx);

        		// For these zip codes the race counts come from the constants below rather than
        		// from the page, and only the income line is read. Their row is written even when
        		// no income line is found, leaving m_AAGI at the value CommunityRaceInfo starts
        		// with.
        		if(zipCode.contains("98074") || zipCode.contains("98075")){
        			CommunityRaceInfo raceInfo = new CommunityRaceInfo();
        			raceInfo.m_City = findCity(zipCode);
        			raceInfo.m_ZipCode = zipCode;
        			raceInfo.m_White=34076.0;
        			raceInfo.m_Black=304.0;
        			raceInfo.m_AmericanIndian=121.0;
        			raceInfo.m_Asian=11054.0;
        			raceInfo.m_NativeHawaiian=92.0;
        			raceInfo.m_OtherRace=171.0;
        			raceInfo.m_TwoOrMoreRaces=1792.0;
        			raceInfo.m_HispanicOrLatino=1805.0;
        			// To get AAGI value
        			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
	        			// Reading stops at the first line containing the income label.
	        			String line=null, incomeKeyword="Average Adjusted Gross Income (AGI) in 2012:";
	        			while((line = br.readLine()) != null){
	        				if(line.contains(incomeKeyword)){
	        					raceInfo.m_AAGI = getIncomeInfo(line);
	        					break;
	        				}
	        			}
	        			br.close();
        			}
        			catch(Exception ex){
        				ex.printStackTrace();
        			}
        			StringBuffer sb = new StringBuffer();
        			raceInfo.toCsvRow(sb);
        			FileTool.save2Csv_save(out, sb.toString());
        		}else if(zipCode.contains("98050")){
        			CommunityRaceInfo raceInfo = new CommunityRaceInfo();
        			raceInfo.m_City = findCity(zipCode);
        			raceInfo.m_ZipCode = zipCode;
        			raceInfo.m_White=22736.0;
        			raceInfo.m_Black=422.0;
        			raceInfo.m_AmericanIndian=115.0;
        			raceInfo.m_Asian=5322.0;
        			raceInfo.m_NativeHawaiian=36.0;
        			raceInfo.m_OtherRace=559.0;
        			raceInfo.m_TwoOrMoreRaces=1244.0;
        			raceInfo.m_HispanicOrLatino=1764.0;
        			
        			// To get AAGI value
        			try (BufferedReader br = new BufferedReader(new FileReader(file))) {
	        			String line=null, incomeKeyword="Average Adjusted Gross Income (AGI) in 2012:";
	        			while((line = br.readLine()) != null){
	        				if(line.contains(incomeKeyword)){
	        					raceInfo.m_AAGI = getIncomeInfo(line);
	        					break;
	        				}
	        			}
	        			br.close();
        			}
        			catch(Exception ex){
        				ex.printStackTrace();
        			}
        			
        			StringBuffer sb = new StringBuffer();
        			raceInfo.toCsvRow(sb);
        			FileTool.save2Csv_save(out, sb.toString());
        		}else {
	        		// After the white-population line, the next seven lines must give, in this
	        		// order, Black, American Indian, Asian, Native Hawaiian, other, two or more
	        		// races and Hispanic. If the file ends first, readLine returns null,
	        		// getRaceInfo throws, and the catch skips the file with no row written.
	        		String keyword = "</span>White population</li>";
	        		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
	        			String line=null;
	        			while((line = br.readLine()) != null){
	        				if(line.contains(keyword)){
	        					CommunityRaceInfo raceInfo = new CommunityRaceInfo();
	        					raceInfo.m_City = findCity(zipCode);
	        					raceInfo.m_ZipCode = zipCode;
	        					raceInfo.m_White = getRaceInfo(line);
	        					raceInfo.m_Black = getRaceInfo(br.readLine());
	        					raceInfo.m_AmericanIndian= getRaceInfo(br.readLine());
	        					raceInfo.m_Asian = getRaceInfo(br.readLine());
	        					raceInfo.m_NativeHawaiian = getRaceInfo(br.readLine());
	        					raceInfo.m_OtherRace = getRaceInfo(br.readLine());
	        					raceInfo.m_TwoOrMoreRaces = getRaceInfo(br.readLine());
	        					raceInfo.m_HispanicOrLatino = getRaceInfo(br.readLine());
	        					
	        					// To get AAGI value; the row is only saved when it is found
	        					String incomeKeyword="Average Adjusted Gross Income (AGI) in 2012:";
	        					while((line = br.readLine()) != null){
		        					if(line.contains(incomeKeyword)){
		        						raceInfo.m_AAGI = getIncomeInfo(line);
		        						StringBuffer sb = new StringBuffer();
		        						raceInfo.toCsvRow(sb);
		        						FileTool.save2Csv_save(out, sb.toString());
		        						break;
		        					}
		        				}
	        					// Only the first white-population line is used, so each file
	        					// yields at most one row.
	        					break;
	        				}
	        			}
	        			br.close();
	        		}
	        		catch(Exception ex){
	        			ex.printStackTrace();
	        		}
        		}
        	}
        }
        
        FileTool.save2Csv_close(out);
	}
	
	/**
	 * Takes the text between the bold label and the tax-return marker, then trims it and removes
	 * commas. For example "...</b> $ 85,120 <b>(Individual Income Tax Returns)</b><br>" gives
	 * "85,120", then 85120.
	 */
	private int getIncomeInfo(String text){
		String lStr = "<b>Average Adjusted Gross Income (AGI) in 2012:</b> $";
        int lIdx = text.indexOf(lStr)+lStr.length();
		String rStr = "<b>(Individual Income Tax Returns)</b><br>";
		int rIdx=text.indexOf(rStr);
		String str = text.substring(lIdx, rIdx);
		str=str.trim().replaceAll(",", "");
		return Integer.parseInt(str);
	}
	
	/**
	 * Takes the text between the badge span and the first "</span>" and removes commas. For
	 * example "...<span class='badge'>12,345</span>White population</li>" gives 12345.0.
	 */
	private double getRaceInfo(String text){
		String lStr = "<li class='list-group-item'><span class='badge'>";
        int lIdx = text.indexOf(lStr)+lStr.length();
		String rStr = "</span>";
		int rIdx=text.indexOf(rStr);
		String str = text.substring(lIdx, rIdx);
		str=str.replaceAll(",", "");
		return Double.parseDouble(str);
	}
    
    /**
     * Finds the first line containing "var data3" and reads the next five lines as, in order, the
     * bachelors, college, high school, less-than-high-school and no-schooling ratios, so each file
     * gives at most one row. A short file or a line that does not parse sends that file to the
     * catch with no row written.
     */
    @SneakyThrows
    public void parseEduPages(String folder, String outPath){
    	Writer out = FileTool.save2Csv_init(outPath);
    	FileTool.save2Csv_save(out, CommunityEduInfo.header2CsvRow());
    	File dir = new File(folder);
    	File[] fList = dir.listFiles();
    	for(File file : fList){
    		String fileName = file.getName(); //i.e. 85308_Edu.html
        	String EDUFile = "_Edu.html";
        	if(fileName.contains(EDUFile)){
        		int idx=fileName.indexOf(EDUFile);
        		String zipCode = fileName.substring(0, idx);

        		String keyword = "var data3";
        		try (BufferedReader br = new BufferedReader(new FileReader(file))) {
        			String line=null;
        			while((line = br.readLine()) != null){
        				if(line.contains(keyword)){
        					CommunityEduInfo eduInfo = new CommunityEduInfo();
        					eduInfo.m_Bachelors = getEduRatio(br.readLine());
        					eduInfo.m_College = getEduRatio(br.readLine());
        					eduInfo.m_HighSchool = getEduRatio(br.readLine());
        					eduInfo.m_LessThanHighSchool = getEduRatio(br.readLine());
        					eduInfo.m_NoSchooling = getEduRatio(br.readLine());
        					// findCity gives "" for a zip code that initial did not load, and the
        					// row is still written.
        					eduInfo.m_City = findCity(zipCode);
        					eduInfo.m_ZipCode = zipCode;
        					
        					StringBuffer sb = new StringBuffer();
        					eduInfo.toCsvRow(sb);
        					FileTool.save2Csv_save(out, sb.toString());        					
        					break;
        				}
        			}
        			br.close();
        		}
        		catch(Exception ex){
        			ex.printStackTrace();
        		}
        	}
        }
        
        FileTool.save2Csv_close(out);
    }
	
    /**
     * The value is the second comma-separated field, so "x,0.25,y" gives 0.25. parseDouble ignores
     * surrounding whitespace, and a line without a comma throws an exception that the caller
     * catches.
     */
    private double getEduRatio(String text){
    	String[] tokens = text.split(",");
    	return Double.parseDouble(tokens[1]);
    }
	
	/**
	 * Uses index i in all three arrays, so it depends on c_states and c_statesFull being at least
	 * as long as c_zipCodes. Each zip code's race page is fetched before its education page.
	 */
	public void downAllPages(String folder){
		String zipCode, state, stateFull;
		String outPage;
		
    	for(int i=0; i<c_zipCodes.length; i++){
    		zipCode = c_zipCodes[i];
    		state = c_states[i];
    		stateFull = c_statesFull[i];
    		
    		outPage = folder + "/" + zipCode + "_Race.html";
    		downloadPage(raceInfoUrl(zipCode), outPage);
    		
    		outPage = folder + "/" + zipCode + "_Edu.html";
    		downloadPage(eduInfoUrl(zipCode, state, stateFull), outPage);
    	}
    }
    
    //1. Race & Income ( i.e. yearly income)
    public String raceInfoUrl(String zipCode){
    	  return "http://www.city-data.com/zips/" +zipCode+".html";
    }

    //2. Education (i.e. Bachelors degree)
    public String eduInfoUrl(String zipCode, String state, String stateFull){
    	 // For zip 85308, state AZ and full name Arizona the path is
    	 // Arizona/Education/85308-Zipcode-AZ-Education-data.html, so both state forms must be
    	 // filled in for this page.
    	 return "http://www.towncharts.com/"+stateFull+"/Education/"+zipCode+"-Zipcode-"+state+"-Education-data.html";
    }    
    
    /**
     * Catching here lets one failed download leave its file absent without stopping the loop. The
     * parsers then find no file for that zip code and write no row for it.
     */
    public void downloadPage(String url, String outputFile){
    	try{
    		FileTool.saveUrlPage(url, outputFile);
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }    	
    }
}
