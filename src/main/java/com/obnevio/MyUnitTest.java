/*
 * Prints each index from 0 to 99 that is divisible by record2Handle; main's value of 2 prints 0,
 * 2, ..., 98.
 */
package com.obnevio;

public class MyUnitTest {
	public static void main(String[] args) {
		int record2Handle = 2;
		skipRecord(record2Handle);
	}
	
	public static void skipRecord(int record2Handle){
		
		int maxValue = 100;
		int idx = -1;
		for(int i = 0; i < maxValue; i++){
			idx++;
			if(idx % record2Handle == 0){
				System.out.println("Handled record #: " + idx);
			}
		}		
	}
}
