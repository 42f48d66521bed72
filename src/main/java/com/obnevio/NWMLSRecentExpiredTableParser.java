/*
 * Holds only an empty main method, so running it does nothing.
 */
package com.obnevio;

public class NWMLSRecentExpiredTableParser {

	public static void main(String[] args) {
	}

}
