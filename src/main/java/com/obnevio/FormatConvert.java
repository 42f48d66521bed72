/*
 * Static helpers for parsing numbers, formatting currency and converting acres to square feet; a
 * parse failure prints the input and returns 0 instead of throwing.
 */
package com.obnevio;

import java.text.NumberFormat;

public class FormatConvert {

	public static final int SQFT_PER_ACRE = 43560;
	public FormatConvert(){
	}
	
	/**
	 * A null or non-numeric string yields 0.0, which looks the same as a parsed "0".
	 */
	public static double str2Double(String numStr){
		double num = 0;
		try {
			num = Double.parseDouble(numStr);
		} catch(Exception ex){
			System.out.println(numStr);
			ex.printStackTrace();
		}
		return num;
	}
	
	public static String formatDollar(double dollar){
		// The default locale sets the currency symbol and separators.
		NumberFormat formatter = NumberFormat.getCurrencyInstance();
		return formatter.format(dollar);
	}
	
	public static String formatDollar(int dollar){
		NumberFormat formatter = NumberFormat.getCurrencyInstance();
		return formatter.format(dollar);
	}

	public static int str2Int(String numStr){
		int num = 0;
		try {
			num = Integer.parseInt(numStr);
		} catch(Exception ex){
			System.out.println(numStr);
			ex.printStackTrace();
		}
		
		return num;
	}
	
	public static double acres2Sqft(double acres){
		
		// For example, 0.25 acres gives 0.25 * 43560 = 10890.0 square feet.
		return acres * SQFT_PER_ACRE;
	}
}
