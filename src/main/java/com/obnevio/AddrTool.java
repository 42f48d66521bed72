/*
 * Splits a trailing all-digit word off an address string as its zip code, and keeps one shared
 * instance that GetInstance creates on its first call and returns on every later one.
 */
package com.obnevio;

/**
 * Splits the county's site address ("street zip", e.g. "15817 SE 45TH PL 98006") into the
 * columns named by m_nameFields.
 */
public class AddrTool {

	public static String[] m_nameFields = {"Address", "zipCode", "City"};

	private static AddrTool m_instance = null;

	public static AddrTool GetInstance() {
		if (m_instance == null) {
			m_instance = new AddrTool();
		}
		return m_instance;
	}

	/**
	 * Puts the street in [0] and the zip code (the last word, when it is all digits) in [1].
	 * Returns how many of the three parts it filled; the city is never in the address.
	 */
	public int parseAddrZipStr(String addressId, String[] addrPartArr) {
		String addr = addressId.trim();
		if (addr.isEmpty()) {
			return 0;
		}
		// With no space, idx is -1, so last becomes the whole text and the idx > 0 test sends it
		// to [0] alone. A lone "12345" therefore comes back as a street, with a count of 1.
		int idx = addr.lastIndexOf(" ");
		String last = addr.substring(idx + 1);
		if (idx > 0 && last.matches("\\d+")) {
			// The trim matters when spaces repeat: for "X  12345", idx points at the second space,
			// so the street slice is "X " before trimming.
			addrPartArr[0] = addr.substring(0, idx).trim();
			addrPartArr[1] = last;
			return 2;
		}
		addrPartArr[0] = addr;
		return 1;
	}
}
