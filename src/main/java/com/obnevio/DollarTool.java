/*
 * Converts dollar-formatted text into a plain number string by cutting out quotes, the dollar sign
 * and thousands commas. main prints the result for a set of sample inputs.
 */
package com.obnevio;

public class DollarTool {

  public static void main(String[] args) {
	
	String dollarStr = "$387,500.00";
	String numStr = dollarStr2NumStr(dollarStr);
	System.out.println(numStr);
	
	dollarStr = "$213,387,500.00";
	numStr = dollarStr2NumStr(dollarStr);
	System.out.println(numStr);
	
	dollarStr = "$0.00";
	numStr = dollarStr2NumStr(dollarStr);
	System.out.println(numStr);
	
	dollarStr = "0";
	numStr = dollarStr2NumStr(dollarStr);
	System.out.println(numStr);
	
	dollarStr = "23";
	numStr = dollarStr2NumStr(dollarStr);
	System.out.println(numStr);
	
	dollarStr = "23.00";
	numStr = dollarStr2NumStr(dollarStr);
	System.out.println(numStr);
	
	dollarStr = "\"$213,387,500.00\"";
	numStr = dollarStr2NumStr(dollarStr);
	System.out.println(numStr);
  } // end of main()
  
  /**
   * Strips quotes, the dollar sign and commas, so "$213,387,500.00" gives "213387500.00".
   */
  public static String dollarStr2NumStr(String dollarStr) {	
	  // Drops everything up to and including the first quote, then everything from the last quote
	  // on, so "\"$5\"" becomes "$5". Text without quotes passes through unchanged.
	  int idx = dollarStr.indexOf("\"");			
	  if (idx >= 0) {
		  dollarStr = dollarStr.substring(idx + 1, dollarStr.length());
	  }
	  
	  idx = dollarStr.lastIndexOf("\"");			
	  if (idx >= 0) {
		  dollarStr = dollarStr.substring(0, idx);
	  }
	  
	  // Anything before the dollar sign is removed along with it.
	  idx = dollarStr.indexOf("$");			
	  if (idx >= 0) {
		  dollarStr = dollarStr.substring(idx + 1, dollarStr.length());
	  }			  
	  idx = dollarStr.indexOf(",");			
	  // The loop runs only while a comma is found after index 0. A leading comma stops it, and any
	  // commas still present stay in the result. "387,500.00" loses its one comma in a single
	  // pass.
	  while (idx > 0) {
		  String p1 = dollarStr.substring(0, idx);
		  String p2 = dollarStr.substring(idx + 1, dollarStr.length());
		  dollarStr = p1 + p2;
		  
		  idx = dollarStr.indexOf(",");			
	  }
	  
	return dollarStr;
  } // end of dollarStr2NumStr()

} // end of DollarTool
