/*
 * Runs the people and carrier lookups end to end. Searches save one HTML page per input row into a
 * folder, and the parsers turn every saved page in a folder into CSV rows. The network tests run
 * only when the JVM resolves host names from a hosts file (jdk.net.hosts.file). The SMS gateway
 * tests need no network: a small gateway CSV maps carrier names to mail domains, and the FSBO job
 * combines it with a carrier CSV and prints one receiver element per address.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.junit.jupiter.api.io.TempDir;

class PeopleAndCarrierTest {

	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void whitePagesByNameAndAddressToCsv(@TempDir Path dir) throws Exception {
		// The first row has no city; its by-name row is expected to carry just the zip as its
		// address.
		Path csv = Files.writeString(dir.resolve("selected.csv"), "APN,Last,First,Owner,Type,Address,Zip,City\n"
				+ "1111111111,Nobody,Nemo,NOBODY NEMO,Normal,77 Nowhere Ln,98052,\n"
				+ "4039700520,Dunmore,Oswald,DUNMORE OSWALD,Normal,1200 N 5th Ave,98004,Bellevue\n");
		String byName = Files.createDirectory(dir.resolve("ByName")) + "/";
		String byAddr = Files.createDirectory(dir.resolve("ByAddress")) + "/";
		// A page already in the by-address folder for the first row holds only a form with street
		// and zip fields. The expected row for it has no name or phone, and its address is those
		// two values joined by a blank.
		Files.writeString(Path.of(byAddr, "1111111111_People.html"), "<html><form><input id='street' value='77 Nowhere Ln'>"
				+ "<input id='zip' value='98052'></form></html>");
		FindPeople find = new FindPeople();

		// Both search types read the same CSV but write into their own folders; the type constant
		// also becomes the SearchBy column of the parsed rows.
		find.searchPeople(csv.toString(), byName, FindPeople.Type_ByName);
		find.searchPeople(csv.toString(), byAddr, FindPeople.Type_ByAddress);
		Path out = dir.resolve("all.csv");
		// All three parses write into the same output file, and the first line of that file must
		// be the header.
		ParseYellowPagePeopleInfo.parsePeopleResults(new String[] {byName}, out.toString(), FindPeople.Type_ByName, true);
		ParseYellowPagePeopleInfo.parsePeopleResults(new String[] {byAddr}, out.toString(), FindPeople.Type_ByAddress, true);

		Path two = Files.createDirectory(dir.resolve("Two"));
		// Two result blocks: the second has only a name, so its phone is empty and its address is
		// an empty quoted field. The TaxId comes from the file name before the underscore.
		Files.writeString(two.resolve("2222222222_People.html"), "<div class='phone-result'><span class='fullname'>Ann Lee</span>"
				+ "<span class='address'>1 Main St</span><span class='phone'>(425) 555-0101</span></div>"
				+ "<div class='phone-result'><span class='fullname'>Bo Lee</span></div>");
		ParseYellowPagePeopleInfo.parsePeopleResults(new String[] {two + "/"}, out.toString(), FindPeople.Type_ByName, true);

		List<String> lines = Files.readAllLines(out);
		assertEquals("TaxId,FullName,PhoneNumber,FullAddress,SearchBy,", lines.get(0));
		assertTrue(lines.contains("2222222222,Ann Lee,(425) 555-0101,\"1 Main St\",ByName"), lines.toString());
		assertTrue(lines.contains("2222222222,Bo Lee,,\"\",ByName"), lines.toString());
		assertTrue(lines.contains("4039700520,Oswald Dunmore,(425) 555-0142,\"1200 N 5th Ave, Bellevue, WA 98004\",ByName"), lines.toString());
		assertTrue(lines.contains("1111111111,Nemo Nobody,,\"98052\",ByName"), lines.toString());
		assertTrue(lines.contains("4039700520,Oswald Dunmore,(425) 555-0142,\"1200 N 5th Ave, Bellevue, WA 98004\",ByAddress"), lines.toString());
		assertTrue(lines.contains("1111111111,,,\"77 Nowhere Ln 98052\",ByAddress"), lines.toString());
		// The total line count pins the file, so an extra or lost row from any of the three parses
		// fails the test.
		assertEquals(9, lines.size());
	}

	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void carrierLookupsToCsvStopAtABadLine(@TempDir Path dir) throws Exception {
		// Five numbers in different formats, including blanks around a dash and no dashes at all.
		// The expected rows keep a number exactly as it was written in the list.
		Path list = Files.writeString(dir.resolve("phones.txt"), "425 - 555-0142\n999-999-0000\n206-555-0163\n4255550110\n425-640-0001\n");
		String folder = Files.createDirectory(dir.resolve("PhoneCarrier")) + "/";

		new PhoneCarrierSearch().searchByPhoneNumber(list.toString(), folder);
		Path out = dir.resolve("carrier.csv");
		new PhoneCarrierParser().parseAllHTMLFiles(folder, out.toString());

		// Five listed numbers lead to only three saved files and two data rows under the header,
		// so not every line of the list produces a result.
		assertEquals(3, new File(folder).list().length);
		List<String> lines = Files.readAllLines(out);
		assertEquals("PhoneNumber,City,Carrier,TelcoType,", lines.get(0));
		assertTrue(lines.contains("425 - 555-0142,BELLEVUE,NEW CINGULAR WIRELESS PCS - GA,WIRELESS PROV"), lines.toString());
		assertTrue(lines.contains("206-555-0163,SEATTLE,T-MOBILE USA INC,WIRELESS PROV"), lines.toString());
		assertEquals(3, lines.size());
	}

	/**
	 * The gateway CSV has a header, a carrier with two gateways, a carrier whose second gateway is
	 * empty, and a row with only two fields.
	 */
	static Path gateways(Path dir) throws Exception {
		return Files.writeString(dir.resolve("gw.csv"), "Carrier,Gateway1,Gateway2\n"
				+ "New Cingular Wireless,@txt.att.net,@mms.att.net\nT-Mobile,@tmomail.net,\nshort,row\n");
	}

	@Test
	void smsGatewaysMatchCarrierBySubstringAndSkipEmptyOnes(@TempDir Path dir) throws Exception {
		SMSGateway gw = new SMSGateway(gateways(dir).toString());
		List<String> sms = new ArrayList<>();
		// A gateway row matches when its carrier name is contained in the looked-up name, ignoring
		// case. Each match appends the phone's digits, with dashes removed, followed by the
		// gateway.
		assertTrue(gw.findSmsGWs("NEW CINGULAR WIRELESS PCS - GA", "425-555-0142", sms));
		assertEquals(List.of("4255550142@txt.att.net", "4255550142@mms.att.net"), sms);
		sms.clear();
		// The empty second gateway adds nothing, so only one address comes back.
		assertTrue(gw.findSmsGWs("T-MOBILE USA INC", "206-555-0163", sms));
		assertEquals(List.of("2065550163@tmomail.net"), sms);
		assertFalse(gw.findSmsGWs("VERIZON NORTHWEST INC", "425-640-0001", sms));
		// A two-field row never matches, even when the carrier name is equal, and no match returns
		// false.
		assertFalse(gw.findSmsGWs("short", "1", sms));
	}

	@Test
	void fsboPhonesPrintTheirGatewayAddresses(@TempDir Path dir) throws Exception {
		// The second carrier row has no phone, and the third names a carrier that is absent from
		// the gateway file.
		Path carriers = Files.writeString(dir.resolve("carrier.csv"), "PhoneNumber,City,Carrier,TelcoType,\n"
				+ "425 - 555-0142,BELLEVUE,NEW CINGULAR WIRELESS PCS - GA,WIRELESS PROV\n,SEATTLE,T-MOBILE USA INC,WIRELESS PROV\n"
				+ "425-640-0001,LYNNWOOD,VERIZON NORTHWEST INC,ILEC\n");
		// Only the first row prints: one receiver element per gateway address, each with an empty
		// name. The row without a phone and the unmatched carrier print nothing.
		String printed = Printed.by(() -> { new GetFsboEmails(gateways(dir).toString(), carriers.toString()).getFsboEmails(); return null; });
		assertEquals("<receiver><toAddr>4255550142@txt.att.net</toAddr><toName></toName></receiver>\n"
				+ "<receiver><toAddr>4255550142@mms.att.net</toAddr><toName></toName></receiver>\n",
				printed);
	}
}
