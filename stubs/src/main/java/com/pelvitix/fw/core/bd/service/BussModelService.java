// Stand-in for the MES framework's BussModelService: runs SQL through Spring's JdbcTemplate.
package com.pelvitix.fw.core.bd.service;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

public class BussModelService {

	private final JdbcTemplate jdbcTemplate;

	public BussModelService(DataSource dataSource) {
		this.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	public List listDataSql(String sql) {
		return jdbcTemplate.queryForList(sql);
	}

	public int execSql(String sql, String[] params) {
		return jdbcTemplate.update(sql, (Object[]) params);
	}
}
