/*
 * Exports rows from a local MySQL database into XML data files and prints lookup diagnostics. main
 * opens one connection and a shared Statement through setupConnection, calls exportHouseInfo2Xml
 * once per UsCityPageGen region, runs findCountyByCity, then closes the connection. Because m_conn
 * and m_stmt are shared fields, setupConnection must run before any query method and
 * closeConnection last. Other methods write contact batches framed by configuration templates,
 * empty data files, or printed command lines.
 */
package com.obnevio;

import com.obnevio.util.FileTool;
import com.obnevio.util.UsCityPageGen;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ExportDbAsXml {
	/**
	 * Set by setupConnection; m_stmt is reused by every plain-query method, and since a Statement
	 * keeps one open ResultSet, each method reads all its rows before the next query.
	 */
	public Connection m_conn;
	public Statement m_stmt;
	

	public static void main(String args[]) {
		ExportDbAsXml tool = new ExportDbAsXml();		
		UsCityPageGen gen = new UsCityPageGen();
		
		tool.setupConnection();

		// Relies on getCityShortList and getCountyList using the same region index as
		// c_regionShort.
		for (int i=0; i < gen.c_regionShort.length; i++) {
			tool.exportHouseInfo2Xml(gen.getCityShortList(i), gen.getCountyList(i));
		}
		tool.findCountyByCity();
		
		tool.closeConnection();
	}
	
	/**
	 * Uses its own PreparedStatement with the tax id bound to the apn column, not m_stmt. Returns
	 * true once any matching row has a non-empty address; no rows, or an exception before any
	 * match, give false.
	 */
	public boolean isTaxIdRecordExist(String taxId) {
		boolean isExist = false;
		String queryStr = "select address from ushouseinfo where apn = ?";
		try {
			PreparedStatement ps = m_conn.prepareStatement(queryStr);
			ps.setString(1, taxId);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				String addr = rs.getString("address");
				if (!addr.isEmpty() && !isExist) {
					isExist = true;
				}
			}

			rs.close();
			ps.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return isExist;
	}

	
	/**
	 * Prints the counties of the houses found for each city.
	 * 
	 */
	void findHouseListByCity() {
		// Each short name is expanded by getCityName and then cut to the text after its first
		// space, so a name such as "Palo Alto" becomes "Alto", and "WashingtonDC" becomes
		// "Washington". Grouping by zip code prints one county per zip code, comma separated, then
		// an end marker.
		String queryT1 = "select city, ZipCode, County from ushouseinfo where city like \"";
		String queryT2 = "\" group by zipcode order by zipcode ";
		UsCityPageGen gen = new UsCityPageGen();
		String[] regionShort = gen.c_regionShort;
		for (int i=0; i<regionShort.length; i++) {
			String[] cityShorts = gen.getCityShortList(i);
			for (int j=0; j<cityShorts.length; j++) {
				String city = cityShorts[j];
				city = gen.getCityName(city);
				System.out.println(city);
				int idx = city.trim().indexOf(" ");
				if (idx > 0) {
					city = city.substring(idx + 1, city.length());
				}
				if (city.compareTo("WashingtonDC") == 0) {
					city = "Washington";
				}
				String queryStr = queryT1 + city + queryT2;
				
				try {
					ResultSet rs = m_stmt.executeQuery(queryStr);
					while (rs.next()) {
						System.out.print(rs.getString("County"));
						System.out.print(",");
					}
					rs.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				System.out.println("\n----------End\n");
			}
		}
	}
	
	/**
	 * Same per-city county listing, but it uses the short names directly without getCityName and
	 * also prints each query; main runs this after all exports.
	 */
	void findCountyByCity() {
		String queryT1 = "select city, ZipCode, County from ushouseinfo where city like \"";
		String queryT2 = "\" group by zipcode order by zipcode ";
		UsCityPageGen gen = new UsCityPageGen();
		String[] regionShort = gen.c_regionShort;
		for (int i=0; i<regionShort.length; i++) {
			String[] cityShorts = gen.getCityShortList(i);
			for (int j=0; j<cityShorts.length; j++) {
				String city = cityShorts[j];
				System.out.println(city);
				int idx = city.trim().indexOf(" ");
				if (idx > 0) {
					city = city.substring(idx + 1, city.length());
				}
				if (city.compareTo("WashingtonDC") == 0) {
					city = "Washington";
				}
				String queryStr = queryT1 + city + queryT2;
				System.out.println(queryStr);
				
				try {
					ResultSet rs = m_stmt.executeQuery(queryStr);
					while (rs.next()) {
						System.out.print(rs.getString("County"));
						System.out.print(",");
					}
					rs.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				
				System.out.println("\n----------End\n");
			}
		}
	}
	
	/**
	 * Generates an empty data xml file for these cities.
	 */
	void generateEmptyCommercialRecord() {
		// Writes a file with only an empty <DATA> root for price band 4 of each listed name, in
		// the House_<name>_<band>.xml pattern that handleSingleHouseInfoQuery uses, relative to
		// the working directory.
		String[] cities = {"Alto", "Arcadia", "Arlington", "Bar", "BosOthers", 
				"Boston", "Brookline", "Cambridge", "Catawba", "Cupertino", 
				"Francisco", "Gabriel", "Hills", "Irvine", "LosOthers", "SanOthers",  
				"Saratoga", "View", "Walnut", "York"};
		String content = "<?xml version=\"1.0\"?><DATA></DATA>";
		int priceRange = 4;
		for (int i=0; i<cities.length; i++) {
			String cityStr = cities[i];
			String targetFile = "00_HouseSearchGenerator/HouseSearchGenerator/war/dataSource/House_" + cityStr + "_" + priceRange + ".xml";
			FileTool.saveStr2File(content, targetFile);
		}
		
	}
	
	/**
	 * Prints 312 command lines for indexes 0 through 311 inclusive, each with INDEXPL replaced by
	 * the index and followed by a blank line.
	 */
	void printBatchCmd() {
		String template1 = "java -jar d:/_D_DISK/50-SmallBusiness/source_code/default/java/ExecutablePackage/EmailSenderWithConfig.jar d:/_D_DISK/50-SmallBusiness/Development/Ajax/Workspace/NoGuiBrowser/16_EmailSending/contactXml/receiversINDEXPL.xml";
		
		String regex = "INDEXPL";
		int startIdx = 0;
		int endIdx = 311;
		
		for (int i=startIdx; i<=endIdx; i++) {
			System.out.println(template1.replaceAll(regex, "" + i));
			System.out.println("");
		}
	}
	
	
	/**
	 * Paired by index with emailPasswords; batch n uses entry n modulo the address count, so both
	 * arrays must keep the same length.
	 */
	String[] emailAddresses = {
			"sender1@mail.example",
			"sender2@mail.example",
			"sender3@mail.example",
			"sender4@mail.example",
			"sender5@mail.example",
			"sender6@mail.example",
			"sender7@mail.example"};
	
	String[] emailPasswords = {
			"EMAIL_PASSWORD_PLACEHOLDER",
			"EMAIL_PASSWORD_PLACEHOLDER",
			"EMAIL_PASSWORD_PLACEHOLDER",
			"EMAIL_PASSWORD_PLACEHOLDER",
			"EMAIL_PASSWORD_PLACEHOLDER",
			"EMAIL_PASSWORD_PLACEHOLDER",
			"EMAIL_PASSWORD_PLACEHOLDER"};
	
	/**
	 * Each batch will include the info for 20 people contact information
	 * Then seperated in one file and then email.
	 * 
	 * Must add the configration part and attachment part for each file
	 * 
	 * 
	 * @param queryStr
	 */
	void handleSinglePeopleContactQuery(String queryStr) {
		try {
			String fileP1 = "d:/_D_DISK/50-SmallBusiness/Development/Ajax/Workspace/NoGuiBrowser/16_EmailSending/EmailSenderConfig_LowHighExpired_P1.xml";
			String fileP2 = "d:/_D_DISK/50-SmallBusiness/Development/Ajax/Workspace/NoGuiBrowser/16_EmailSending/EmailSenderConfig_LowHighExpired_P2.xml";
			String receiversPath = "d:/_D_DISK/50-SmallBusiness/Development/Ajax/Workspace/NoGuiBrowser/16_EmailSending/contactXml/receivers";
			int batchNo = 0;
			int count = 0;
			// Each receivers file holds up to 20 contacts between the fileP1 header and the fileP2
			// footer. For example, 45 rows give receivers1.xml and receivers2.xml with 20 contacts
			// each and receivers3.xml with 5, using sender entries 0, 1 and 2.
			int numRecordPerPage = 20;
			ResultSet rs = m_stmt.executeQuery(queryStr);

			String updatedHeader = "";
			String toEmailAddressPL = "FromEmailAddressPlaceholder";
			String toEmailPasswordPL = "FromEmailPasswordPlaceholder";
			StringBuffer header = new StringBuffer();
			FileTool.loadFile2SB(fileP1, header);
			// replaceAll reads the placeholder as a regex and the replacement as a template, so a
			// $ or backslash in an address or password changes the inserted text.
			updatedHeader = header.toString().replaceAll(toEmailAddressPL, emailAddresses[0]);
			updatedHeader = updatedHeader.replaceAll(toEmailPasswordPL, emailPasswords[0]);			
			StringBuffer sb = new StringBuffer();
			sb.append(updatedHeader);
			
			while (rs.next()) {
				count++;
				PeopleContact info = new PeopleContact();
				info.m_TaxId = rs.getString("TaxId");
				info.m_NumberOfRecords = rs.getString("NumberOfRecords");
				info.m_Owner = rs.getString("Owner");
				info.m_Age = rs.getString("Age"); 
				info.m_Addresses = rs.getString("Addresses");
				info.m_Relatives = rs.getString("Relatives");
				info.m_Phones = rs.getString("Phones");
				info.m_Emails = rs.getString("Emails");
				info.m_Employment = rs.getString("Employment");
				info.m_Education = rs.getString("Education");
				info.m_RecordSource = rs.getString("RecordSource");

				info.toXml(sb);
				sb.append("\n");
				
				// Save a file
				if (numRecordPerPage == count) {					
					count = 0;
					// batchNo goes up before the file name is built, so files are numbered from 1
					// while the next header uses sender batchNo modulo the count.
					batchNo++;
					FileTool.loadFile2SB(fileP2, sb);		
					String targetFile = receiversPath + batchNo + ".xml";
					FileTool.saveStr2File(sb.toString(), targetFile);
					
					//Create new StringBuffer
					header = new StringBuffer();
					FileTool.loadFile2SB(fileP1, header);
					updatedHeader = header.toString().replaceAll(toEmailAddressPL, emailAddresses[batchNo % emailAddresses.length]);	
					updatedHeader = updatedHeader.replaceAll(toEmailPasswordPL, emailPasswords[batchNo % emailAddresses.length]);	
					sb = new StringBuffer();
					sb.append(updatedHeader);
				}
			}
			// Save the last batch, which holds fewer than numRecordPerPage contacts
			if (count > 0) {
				batchNo++;
				FileTool.loadFile2SB(fileP2, sb);
				FileTool.saveStr2File(sb.toString(), receiversPath + batchNo + ".xml");
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * Builds one <DATA> document from every row via HouseInfoSearchRecord.toXml and passes it to
	 * FileTool.saveStr2File as House_<city>_<band>.xml; no rows give an empty root. An exception
	 * prints its trace and writes no file for that band.
	 */
	void handleSingleHouseInfoQuery(Statement stmt, String queryStr, String cityStr, int priceRange) {
		try {
			StringBuffer topHouses = new StringBuffer("\"");			
			int numHouse = 0;
			StringBuffer sb = new StringBuffer("<?xml version=\"1.0\"?>");
			sb.append("<DATA>");
			ResultSet rs = stmt.executeQuery(queryStr);
			while (rs.next()) {
				HouseInfoSearchRecord info = new HouseInfoSearchRecord();
				info.APN = rs.getString("APN");
				// Post-increment lets rows 1 through 8 add their APN; the printed list starts with
				// a quote and has a comma after each APN.
				if (numHouse++ < 8) {
					topHouses.append(info.APN + ",");
				}
				info.Address = rs.getString("Address");
				info.City = rs.getString("City");
				info.Beds = rs.getString("Beds");
				info.Baths = rs.getString("Baths");
				info.Sqft = rs.getString("Sqft");
				info.PSchoolRank = rs.getString("PSchoolRank");
				info.MSchoolRank = rs.getString("MSchoolRank");
				info.HSchoolRank = rs.getString("HSchoolRank");
				info.Price = rs.getString("Price");
				info.HouseType = rs.getString("HouseType");

				info.toXml(sb);
			}
			rs.close();
			
			sb.append("</DATA>");
			String targetFile = "00_HouseSearchGenerator/HouseSearchGenerator/war/dataSource/House_" + cityStr + "_" + priceRange + ".xml";
			System.out.println("Save to: " + targetFile + "\n\n");
			System.out.println(topHouses.toString());
			FileTool.saveStr2File(sb.toString(), targetFile);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
	/**
	 * The columns of PeopleContact.formSqlQuery must include every name read in
	 * handleSinglePeopleContactQuery, or getString throws and ends the run after the batches
	 * already saved.
	 */
	void exportPeopleContact2Xml() {
		try {
			String queryStr = PeopleContact.formSqlQuery();
			handleSinglePeopleContactQuery(queryStr);						
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * For each city and price band j, the bounds are the band entries times c_priceUnit, e.g. a
	 * low entry of 3 with a unit of 1000 gives 3000; the int product wraps past 2147483647. The
	 * file suffix is the index j, not a price. Query failures are caught inside
	 * handleSingleHouseInfoQuery, so the loop goes on.
	 */
	void exportHouseInfo2Xml(String[] c_city, String[] countyList) {
		try {
			int numCities = c_city.length;
			for (int i=0; i<numCities; i++) {
				String city = c_city[i];
				int numPriceRange = HouseInfoSearchRecord.c_lowPrices.length;
				int priceUnit = HouseInfoSearchRecord.c_priceUnit;
				for (int j=0; j<numPriceRange; j++) {
					int lowPrice = HouseInfoSearchRecord.c_lowPrices[j]*priceUnit;
					int highPrice = HouseInfoSearchRecord.c_highPrices[j]*priceUnit;
					String queryStr = HouseInfoSearchRecord.formSqlQuery(lowPrice, highPrice, city, c_city, countyList);
					handleSingleHouseInfoQuery(m_stmt, queryStr, city, j);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	
		
	/**
	 * Connects with autoReconnect on and SSL off; a failure becomes an IllegalStateException,
	 * which ends main before any export.
	 */
	public void setupConnection() {
		String url = "jdbc:mysql://localhost:3306/houseinfo?autoReconnect=true&useSSL=false";
	    String username = "dev";
	    String password = "DB_PASSWORD_PLACEHOLDER";
	    
	    System.out.println("Connecting database...");

	    try {
		    m_conn = DriverManager.getConnection(url, username, password);
		    System.out.println("Database connected!");
		    
		    m_stmt = m_conn.createStatement();
		    
		    
	    } catch (SQLException e) {
	    	throw new IllegalStateException("Cannot connect the database!", e);
	    }
	}
	
	
	/**
	 * Closes the statement before its connection; called before setupConnection it throws
	 * NullPointerException, and an SQLException is rethrown as IllegalStateException.
	 */
	public void closeConnection() {
		try {
			m_stmt.close();
			m_conn.close();
		} catch (SQLException e) {
	    	throw new IllegalStateException("Cannot connect the database!", e);
	    }
		
	}
	

}
