/*
 * Holds sample listing data as parallel static arrays, where the same index in every array
 * describes one house, so all arrays must keep the same length and order. Bath counts are strings
 * so that half values such as "3.5" fit.
 */
package com.obnevio.client;

public class HouseInfoBellevue {
	
	public static String[] taxId =  { 
		"9809500690",
    	    "9808590360",
    	   };
    
	public static String[] address =  { 
		"100-Example-Ave-APT-2-Bellevue",
    	    "200-Sample-St-Bellevue",
    	   };	
    
	public static String[] City = { 
		"Bellevue",
    	    "Bellevue",
    	   };    
    
	public static int [] beds = { 
		2,
    	    4,
    	   };
	
	public static String [] baths = { 
		"2",
    	    "3.5",
    	   };
	    
	public static int [] sqft = { 
		115,
    	    3240,
    	   };
    
	public static int [] pRank = {  
		9,
    	    9,
    	   };

	public static int [] mRank = {  
		10,
    	    10,
    	   };
	
	public static int [] hRank = {  
		8,
    	    8,
    	   };

	public static int [] price = {  
    	    409000,
    	    1288000,
    	   };

	public static String [] houseType = {  
    	    "Condo",
    	    "Single Family",
    	   };	
}
