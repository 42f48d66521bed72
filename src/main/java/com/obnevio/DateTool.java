/*
 * Rewrites a month/day/year date into year-month-day order, keeping each part exactly as given,
 * with no zero padding.
 */
package com.obnevio;

public class DateTool {

	public static void main(String[] args) {
		String usDate = "1/14/2008";
		String sDate = us2Standard(usDate);
		System.out.println(sDate);
	} // end of main()
	
	public static String us2Standard(String usDate) {
		String usDateSeperator = "/";
		String standardDateSeperator = "-";
		
		// input: 1/14/2008 
		// return: 2008-1-14
		int firstSlash = usDate.indexOf(usDateSeperator);
		// The second search starts just after the first slash. With no slash, or only one, an
		// index is -1 and substring throws StringIndexOutOfBoundsException.
		int secondSlash = usDate.indexOf(usDateSeperator, firstSlash + 1);
		
		String mon = usDate.substring(0, firstSlash);
		String day = usDate.substring(firstSlash + 1, secondSlash);
		String year = usDate.substring(secondSlash + 1, usDate.length());
		
		return year + standardDateSeperator + mon + standardDateSeperator + day;
	} // end of us2Standard()

} // end of DateTool
