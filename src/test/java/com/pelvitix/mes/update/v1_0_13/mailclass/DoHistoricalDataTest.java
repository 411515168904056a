/*
 * Runs DoHistoricalData through UpdateRunner against in-memory H2 databases, with run capturing
 * standard output. The first test seeds six rows and expects only the ui6 and ui19 rows with a
 * UI_DATA key to gain empty oracle, sqlserver, mysql and pg keys, plus a commql copied from that
 * key. The second expects the failure marker.
 */
package com.pelvitix.mes.update.v1_0_13.mailclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvitix.fw.core.update.UpdateRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;

import net.sf.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class DoHistoricalDataTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void rewritesTheUi6AndUi19Rows() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its connections close, so the
		// runner's own data source sees these rows.
		String url = "jdbc:h2:mem:job;DB_CLOSE_DELAY=-1";
		JdbcTemplate jdbc = new JdbcTemplate(new DriverManagerDataSource(url));
		jdbc.execute("RUNSCRIPT FROM 'stubs/schema.sql'");
		String[][] rows = {{"1", "not json", "ui6"}, {"2", "{\"UI_DATA_2\":\"select 2\"}", "ui6"},
				{"3", "{\"UI_DATA_1\":\"select 1\"}", "ui19"}, {"4", "{\"UI_DATA_2\":\"x\"}", "ui1"},
				{"5", "{\"commql\":\"old\"}", "ui6"}, {"6", " ", "ui6"}};
		for (String[] row : rows) {
			jdbc.update("INSERT INTO MS_FORM_REL_UI_MODEL VALUES (?,?,?)", (Object[]) row);
		}
		String out = run(url);
		// Row 1 holds text that is not JSON, and its id must show up in the output.
		assertTrue(out, out.contains("ID====================================1\n"));
		String added = "\"oracle\":\"\",\"sqlserver\":\"\",\"mysql\":\"\",\"pg\":\"\",";
		rows[1][1] = "{" + added + "\"UI_DATA_2\":\"select 2\",\"commql\":\"select 2\"}";
		rows[2][1] = "{" + added + "\"UI_DATA_1\":\"select 1\",\"commql\":\"select 1\"}";
		for (String[] row : rows) {
			String data = jdbc.queryForObject("SELECT UI_DATA FROM MS_FORM_REL_UI_MODEL WHERE ID=?", String.class, row[0]);
			// JSON is compared as parsed objects so key order does not matter; other values, like
			// the blank row 6, must match as text.
			assertEquals(row[0], row[1].startsWith("{") ? JSONObject.fromObject(row[1]) : row[1],
					data.startsWith("{") ? JSONObject.fromObject(data) : data);
		}
	}

	@Test
	public void rollsBackWhenTheUpdateFails() throws Exception {
		// This database has no schema, so the update fails on the missing table.
		assertTrue(run("jdbc:h2:mem:empty").contains("=================faile============="));
	}

	private String run(String url) throws Exception {
		Files.write(folder.newFile("InitClass.properties").toPath(),
				("mainClass=" + DoHistoricalData.class.getName() + "\nflag=true").getBytes());
		PrintStream standard = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			UpdateRunner.main(new String[]{folder.getRoot().getPath(), url});
		} finally {
			System.setOut(standard);
		}
		return out.toString();
	}
}
