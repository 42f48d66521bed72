package com.obnevio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommunityInfoTest {

	static CommunityInfo info() {
		CommunityInfo info = new CommunityInfo();
		info.c_zipCodes = new String[] {"98004", "60610"};
		info.c_cities = new String[] {"Bellevue", "Chicago"};
		return info;
	}

	@Test
	void educationPagesGiveOneRowPerZipCode(@TempDir Path dir) throws Exception {
		Path pages = Files.createDirectory(dir.resolve("pages"));
		Files.writeString(pages.resolve("98004_Edu.html"), "<script>\nvar data1 = [];\nvar data3 = [\n"
				+ "['Bachelors',0.52,1],\n['College',0.21,1],\n['High School',0.17,1],\n['Less than High School',0.07,1],\n"
				+ "['No Schooling',0.03,1]\n];\n</script>");
		Files.writeString(pages.resolve("60610_Race.html"), "<li>not an education page</li>");
		Path eduDb = dir.resolve("eduDb.csv");

		CommunityInfo info = info();
		info.parseEduPages(pages.toString(), eduDb.toString());

		List<CommunityEduInfo> edu = new ArrayList<>();
		info.getAllRecords(eduDb.toString(), eduDb.toString(), edu, new ArrayList<>());
		assertEquals(1, edu.size());
		CommunityEduInfo e = edu.get(0);
		assertEquals("Bellevue", e.m_City);
		assertEquals("98004", e.m_ZipCode);
		assertEquals(0.52, e.m_Bachelors);
		assertEquals(0.21, e.m_College);
		assertEquals(0.17, e.m_HighSchool);
		assertEquals(0.07, e.m_LessThanHighSchool);
		assertEquals(0.03, e.m_NoSchooling);
	}
}
