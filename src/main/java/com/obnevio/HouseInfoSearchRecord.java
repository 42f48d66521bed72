/*
 * Builds a SQL query for houses on sale within a price range, a set of cities and a set of
 * counties, and renders one result row as XML. formSqlQuery joins literals made by quoteSqlString
 * into the WHERE clause. toXml writes the public string fields through escapeXml. main takes city
 * and county lists from UsCityPageGen and prints two sample queries.
 */
package com.obnevio;

import com.obnevio.util.UsCityPageGen;

public class HouseInfoSearchRecord {

	/**
	 * Parallel arrays: band j spans c_lowPrices[j] to c_highPrices[j] in units of c_priceUnit, so
	 * band 3 is 1,000,000 to 10,000,000.
	 */
	public static int []c_lowPrices={10,50,70,100};
	public static int []c_highPrices={50,70,100,1000};
	public static int c_priceUnit=10000;

	public static String formSqlQuery(int lowPrice, int highPrice, 
			String city, String[] c_city, String[] countyList
			) {	
		// Add multiple cities
		String sqlUpper = 
				"SELECT * FROM ("
				+" SELECT APN,Address,City,FORMAT(Beds,0) as Beds,FORMAT(Baths,1) as Baths,FORMAT(Sqft,0) as Sqft,PSchoolRank,MSchoolRank,HSchoolRank,FORMAT(Price,0) as Price,HouseType"
				+" FROM USHouseInfo      WHERE"
				+"    NumImg>=1       AND Price>=";
		sqlUpper += lowPrice;

		sqlUpper += " AND Price<=";
		sqlUpper += highPrice;

		sqlUpper += "  AND APN NOT IN ('')" + "  AND RecordType IN ("
				+ "'Coming Soon', " + "'For Sale', " + "'New Construction', "
				+ "'For Sale by Owner')";

		sqlUpper += "  AND City ";

		String revertStr = "";

		String seperator = ",";

		// A city containing "others" matches every listed city except the last entry, negated. For
		// c_city {"A","B","Others"}, numCities is 2 and the clause becomes City NOT IN ('A','B').
		// c_city then needs at least two entries, or the index goes negative.
		if (city.toLowerCase().contains("others")) {
			revertStr = " NOT ";

			int numCities = c_city.length - 1;

			city = "";
			String cityStr = "";
			for (int i = 0; i < numCities - 1; i++) {
				cityStr = c_city[i];
				city = city + quoteSqlString(cityStr) + seperator;
			}

			cityStr = c_city[numCities - 1];
			city = city + quoteSqlString(cityStr);

		} else {
			city = quoteSqlString(city);
		}

		sqlUpper += revertStr + " IN (" + city + ")";

		// =================================
		// Add multiple Counties
		// =================================
		String countyStr = "";
		// The last county is appended without a trailing comma; an empty countyList throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < countyList.length - 1; i++) {
			countyStr = countyStr + quoteSqlString(countyList[i]) + seperator;
		}
		countyStr = countyStr + quoteSqlString(countyList[countyList.length - 1]);
		// =================================
		sqlUpper += "  AND County IN (" + countyStr + ")";
		// =================================

		String sqlLower = " ) AS t1                   ";

		String sqlMiddle = " GROUP BY APN              ";

		// Price here is the FORMAT text from the inner query. Sorting by its length first puts
		// larger amounts first, so "1,200,000" (9 chars) comes before "950,000" (7 chars).
		sqlMiddle += " ORDER BY length(Price) DESC, Price DESC";

		String sql = sqlUpper + sqlLower + sqlMiddle + ";";

		System.out.println(sql);
	
		return sql;
	}

	private static String quoteSqlString(String value) {
		// Backslashes and single quotes are doubled before wrapping, so St. John's becomes 'St.
		// John''s'.
		return "'" + value.replace("\\", "\\\\").replace("'", "''") + "'";
	}

	/**
	 * Escapes &, < and > so the value stays the text of its element. Null prints as the text null.
	 */
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * Appends one ROW element whose children follow the m_fieldNames order.
	 */
	void toXml(StringBuffer sb) {

		sb.append("<ROW>");

		sb.append("<APN>" + escapeXml(APN) + "</APN>");
		sb.append("<Address>" + escapeXml(Address) + "</Address>");
		sb.append("<City>" + escapeXml(City) + "</City>");
		sb.append("<Beds>" + escapeXml(Beds) + "</Beds>");
		sb.append("<Baths>" + escapeXml(Baths) + "</Baths>");
		sb.append("<Sqft>" + escapeXml(Sqft) + "</Sqft>");
		sb.append("<PSchoolRank>" + escapeXml(PSchoolRank) + "</PSchoolRank>");
		sb.append("<MSchoolRank>" + escapeXml(MSchoolRank) + "</MSchoolRank>");
		sb.append("<HSchoolRank>" + escapeXml(HSchoolRank) + "</HSchoolRank>");
		sb.append("<Price>" + escapeXml(Price) + "</Price>");
		sb.append("<HouseType>" + escapeXml(HouseType) + "</HouseType>");

		sb.append("</ROW>");
	}

	public String APN;
	public String Address;
	public String City;
	public String Beds;
	public String Baths;
	public String Sqft;
	public String PSchoolRank;
	public String MSchoolRank;
	public String HSchoolRank;
	public String Price;
	public String HouseType;

	public String[] m_fieldNames = new String[] { "APN", "Address", "City", "Beds",
			"Baths", "Sqft", "PSchoolRank", "MSchoolRank", "HSchoolRank",
			"Price", "HouseType", };

	public String c_placeholder = "FIELD";

	/**
	 * Prints the template once per field name, with each FIELD replaced, so "<FIELD>" yields
	 * "<APN>", then "<Address>", and so on; replaceAll reads c_placeholder as a regex.
	 */
	void generateToXmlCode(String template) {
		for (int i = 0; i < m_fieldNames.length; ++i) {
			String str2Print = template.replaceAll(c_placeholder,
					m_fieldNames[i]);
			System.out.println(str2Print);
		}
	}

	public static void main(String[] args) {
		UsCityPageGen gen = new UsCityPageGen();
		String[] c_city = gen.getCityShortList(0);
		String[] countyList = gen.getCountyList(0);
		// The second call passes the last city entry, which takes the NOT IN branch when that
		// entry contains "others".
		int j = 3;
		int lowPrice = c_lowPrices[j] * c_priceUnit;
		int highPrice = c_highPrices[j] * c_priceUnit;
		formSqlQuery(lowPrice, highPrice, "Bellevue", c_city, countyList);
		formSqlQuery(lowPrice, highPrice, c_city[c_city.length - 1], c_city, countyList);
	}

}
