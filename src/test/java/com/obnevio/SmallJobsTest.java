/*
 * Runs two small jobs. MyUnitTest.skipRecord prints each handled record index. UniqueIDGen.main
 * writes empty per-city data files, and UniqueIDGen.genID maps a text key to an ID.
 */
package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class SmallJobsTest {

	@Test
	void everyStepthRecordIsHandled() throws Exception {
		// A step of 3 over indexes 0 to 99 handles 0, 3, …, 99, which is 34 lines.
		String out = Printed.by(() -> { MyUnitTest.skipRecord(3); return null; });
		String[] lines = out.split("\n");
		assertEquals(34, lines.length);
		assertEquals("Handled record #: 0", lines[0]);
		assertEquals("Handled record #: 99", lines[33]);
	}

	@Test
	void emptyDataFilesPerCityAndNameBasedIds() throws Exception {
		UniqueIDGen.main(new String[0]);
		Path dir = Path.of("d:/_D_DISK/50-SmallBusiness/10-DataSource/00_HouseSearchGenerator/HouseSearchGenerator/war/dataSource");
		assertEquals("<?xml version=\"1.0\"?><DATA></DATA>", Files.readString(dir.resolve("House_LosOthers_4.xml")));
		// Twenty cities each get an empty DATA file with the suffix _4. genID returns the same ID
		// for the same key and a different one when the key changes.
		assertEquals(20, dir.toFile().list((d, n) -> n.endsWith("_4.xml")).length);
		String id = UniqueIDGen.genID("1-Example-Rd-Springfield-MA-01101");
		assertEquals(id, UniqueIDGen.genID("1-Example-Rd-Springfield-MA-01101"));
		assertNotEquals(id, UniqueIDGen.genID("2-Example-Rd-Springfield-MA-01101"));
	}
}
