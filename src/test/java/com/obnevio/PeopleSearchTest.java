/*
 * Drives the signed-in people search and its parser. downloadEmail reads a TaxId list, handles one
 * row in every step rows, saves each result page as TaxId_First_Last_City.html and returns how
 * many it saved. MyTimerTask repeats this on a timer for two fixed lists, each with its own output
 * folder. EmailSearchParser then turns every saved page in a folder into one CSV row.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.condition.EnabledIfSystemProperty;
import org.junit.jupiter.api.io.TempDir;

class PeopleSearchTest {

	/**
	 * This is the column header every input list starts with; data rows follow it in this order.
	 */
	static final String HEAD = "TaxId,LastName,FirstName,Owner,Type,Address,Zip,City\n";

	/** Against the people-search stand-in over https (stubs/check sets it up). */
	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void signedInSearchesSaveEveryStepthRowOnce(@TempDir Path dir) throws Exception {
		// Five data rows: with a step of 2, only the second and fourth are searched, and the
		// fourth already has a saved page.
		Path list = Files.writeString(dir.resolve("list.csv"), HEAD
				+ "4039700520,Dunmore,Oswald,x,x,1200 N 5th Ave,98004,Bellevue\n"
				+ "0123456789,Quillan,Bertram,x,x,88 NE 24th St,98052,Redmond\n"
				+ "2225059081,Feltham,Granville,x,x,15817 SE 45th Pl,98006,Bellevue\n"
				+ "3303700101,Prescott,Elowen,x,x,500 N 5th Ave,98004,Bellevue\n"
				+ "5555555555,Calder,Ingrid,x,x,4410 Lake Washington Blvd,98033,Kirkland\n");
		String out = Files.createDirectory(dir.resolve("out")) + "/";
		Files.writeString(Path.of(out, "3303700101_Elowen_Prescott_Bellevue.html"), "kept");

		// Only the second row's page is newly saved, so the count is 1. The page present
		// beforehand keeps its content and is not counted.
		assertEquals(1, EmailSearch.downloadEmail(list.toString(), out, 2));

		assertEquals(2, new File(out).list().length);
		assertEquals("kept", Files.readString(Path.of(out, "3303700101_Elowen_Prescott_Bellevue.html")));
		String page = Files.readString(Path.of(out, "0123456789_Bertram_Quillan_Redmond.html"));
		assertTrue(page.contains("1 Result for Bertram Quillan in Redmond, WA"), page);

		// pages that cannot be saved are not counted, so the batches end
		assertEquals(0, EmailSearch.downloadEmail(list.toString(), dir.resolve("missing") + "/", 2));
	}

	/**
	 * True while any thread is inside MyTimerTask.RemindTask, found by scanning every live
	 * thread's stack for a frame of that class. The timer test uses it to wait first for a round
	 * to start and then for it to end.
	 */
	static boolean inTimerRound() {
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(e -> e.getClassName().equals(MyTimerTask.RemindTask.class.getName()));
	}

	/** Each round runs both lists of 22 rows, each in its own sign-in with its own limit of 20 pages. */
	@Test
	@EnabledIfSystemProperty(named = "jdk.net.hosts.file", matches = ".+")
	void timerRoundsKeepTheBatchLimitForEachList() throws Exception {
		// Deletes the timer job's output tree so earlier runs leave no pages behind, then writes
		// both input lists into the folders that job reads.
		String data = "d:/_D_DISK/50-SmallBusiness/10-DataSource/";
		org.apache.commons.io.FileUtils.deleteDirectory(new File(data + "08_EmailSearch"));
		String[] lists = {"2011Low/PropertyInfo_Low.csv", "2008High/PropertyInfo_High.csv"};
		for (String list : lists) {
			// Each list has 22 rows: the fixed first row, then 21 generated ones whose TaxIds end
			// in 01 to 21 through the %02d format.
			StringBuilder rows = new StringBuilder(HEAD + "2225059081,Feltham,Granville,x,x,15817 SE 45th Pl,98006,Bellevue\n");
			for (int i = 1; i < 22; i++) {
				rows.append(String.format("40397005%02d,Dunmore%d,Oswald,x,x,1200 N 5th Ave,98004,Bellevue\n", i, i));
			}
			Files.createDirectories(Path.of(data + "06_ActionItems/" + list).getParent());
			Files.writeString(Path.of(data + "06_ActionItems/" + list), rows);
		}
		Files.createDirectories(Path.of(data + "08_EmailSearch/Low"));
		Files.createDirectories(Path.of(data + "08_EmailSearch/High"));

		// Waits up to 5 s (100 × 50 ms) for the first round to begin, then up to 300 s (3000 × 100
		// ms) for it to finish. It then cancels the timer so no further round overlaps the checks.
		MyTimerTask task = new MyTimerTask(1800);
		for (int i = 0; i < 100 && !inTimerRound(); i++) {
			Thread.sleep(50);
		}
		for (int i = 0; i < 3000 && inTimerRound(); i++) {
			Thread.sleep(100);
		}
		task.timer.cancel();
		// One round saves 20 pages in each folder, and the High page for the fixed first row must
		// report two results.
		assertEquals(20, new File(data + "08_EmailSearch/Low").list().length);
		assertEquals(20, new File(data + "08_EmailSearch/High").list().length);
		assertTrue(Files.readString(Path.of(data + "08_EmailSearch/High/2225059081_Granville_Feltham_Bellevue.html"))
				.contains("2 Results for Granville Feltham"));

		// A RemindTask created on the same task and run directly on this thread does a second
		// round. That round adds the two pages left over, giving 22 per folder.
		task.new RemindTask().run();
		assertEquals(22, new File(data + "08_EmailSearch/Low").list().length);
		assertEquals(22, new File(data + "08_EmailSearch/High").list().length);
	}

	/**
	 * Builds one result block in the shape the parser reads: an item id, the age in a strong tag,
	 * the name in the identity link, and labelled list items. Addresses are separated by br tags
	 * and phones by commas.
	 */
	static String person(int j, String age, String addresses, String phones) {
		return "<div id='item" + j + "'><strong>" + age + "</strong><div class='identity'><a href='#'>Person " + j + "</a></div><ul>"
				+ "<li><span>Addresses</span><p><br>" + addresses + "<br></p></li>"
				+ "<li><span>Relatives</span><p><a>Kin A</a> <a>Kin B</a></p></li>"
				+ "<li><span>Phone</span><p><br>" + phones + "</p></li>"
				+ "<li><span>Email</span><p><br>p" + j + "@mail.example</p></li>"
				+ "<li><span>Employment</span><p><br>Engineer, Acme<br></p></li>"
				+ "<li><span>Education</span><p><br>School " + j + "</p></li></ul></div>";
	}

	@Test
	void resultPagesToCsv(@TempDir Path dir) throws Exception {
		Path pages = Files.createDirectory(dir.resolve("pages"));
		// The TaxId comes from the file name, and the record count from the leading "N Result(s)"
		// text.
		Files.writeString(pages.resolve("1111111111_A_B_Bellevue.html"), "<div class='wraptocenter'>1 Result for A B</div>"
				+ person(0, "54", "1 Main St Bellevue WA", "(425) 555-0142"));
		// A page with three people, the second deceased. Only the first block becomes a row, with
		// its two addresses and two phones joined by semicolons.
		Files.writeString(pages.resolve("2222222222_C_D_Bellevue.html"), "<div class='wraptocenter'>3 Results for C D</div>"
				+ person(0, "61", "2 Oak St Bellevue WA<br>3 Elm St Seattle WA", "(425) 555-0179, (206) 555-0100")
				+ person(1, "Deceased", "x", "y") + person(2, "40", "4 Pine St", "1"));
		Path out = dir.resolve("out.csv");

		new EmailSearchParser().parseAllHTMLFiles(pages.toString(), out.toString());

		List<String> lines = Files.readAllLines(out);
		// Multi-valued and free-text fields are quoted, so the comma inside "Engineer, Acme" stays
		// in one column; TaxId, count, name and age are written bare.
		assertEquals("TaxId,NumberOfRecords,Owner,Age,Addresses,Relatives,Phones,Emails,Employment,Education,", lines.get(0));
		assertTrue(lines.contains("1111111111,1,Person 0,54,\"1 Main St Bellevue WA\",\"Kin A;Kin B\",\"(425) 555-0142\","
				+ "\"p0@mail.example\",\"Engineer, Acme\",\"School 0\""), lines.toString());
		assertTrue(lines.contains("2222222222,3,Person 0,61,\"2 Oak St Bellevue WA;3 Elm St Seattle WA\",\"Kin A;Kin B\","
				+ "\"(425) 555-0179;(206) 555-0100\",\"p0@mail.example\",\"Engineer, Acme\",\"School 0\""), lines.toString());
		assertEquals(3, lines.size());
	}
}
