/*
 * Runs ClassUtils.main on a folder holding a jar built for each test, then checks the
 * InitClass.properties it leaves there. scan writes the given names into mesJar.jar as empty
 * entries before calling main. The first test expects only DoHistoricalData to be named, with
 * flag=true. The second expects a file that already exists to stay as it was.
 */
package com.pelvitix.mes.update.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClassUtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static final String DO_HISTORICAL_DATA = "com/pelvitix/mes/update/v1_0_13/mailclass/DoHistoricalData.class";

	@Test
	public void writesTheUpdateClassesOfTheJar() throws Exception {
		// The interface, ClassUtils itself, the nested class, the text file and the class outside
		// the update package are all in the jar, yet none of them appears in the expected
		// mainClass.
		scan("com/pelvitix/mes/update/comm/PreUpdateInterface.class", "com/pelvitix/mes/update/util/ClassUtils.class",
				DO_HISTORICAL_DATA, "com/pelvitix/mes/update/v1_0_13/mailclass/DoHistoricalData$Missing.class",
				"com/pelvitix/mes/update/readme.txt", "com/pelvitix/other/Missing.class");
		assertEquals("mainClass=com.pelvitix.mes.update.v1_0_13.mailclass.DoHistoricalData\nflag=true", read());
	}

	@Test
	public void leavesAnExistingFileAlone() throws Exception {
		Files.write(folder.newFile("InitClass.properties").toPath(), "flag=false".getBytes());
		scan(DO_HISTORICAL_DATA);
		assertEquals("flag=false", read());
	}

	private void scan(String... names) throws Exception {
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(folder.newFile("mesJar.jar")))) {
			for (String name : names) {
				jar.putNextEntry(new JarEntry(name));
			}
		}
		ClassUtils.main(new String[]{folder.getRoot().getPath()});
	}

	private String read() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "InitClass.properties").toPath()));
	}
}
