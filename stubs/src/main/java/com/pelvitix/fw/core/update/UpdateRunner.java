// Stand-in for the MES host program: runs the update classes that InitClass.properties names against a JDBC database.
package com.pelvitix.fw.core.update;

import com.pelvitix.fw.core.bd.service.BussModelService;
import com.pelvitix.fw.core.common.method.SpringContextUtil;
import com.pelvitix.mes.update.comm.PreUpdateInterface;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class UpdateRunner {

	public static void main(String[] args) throws Exception {
		DriverManagerDataSource dataSource = new DriverManagerDataSource(args[1], args.length > 2 ? args[2] : null, args.length > 3 ? args[3] : null);
		GenericApplicationContext context = new GenericApplicationContext();
		context.registerBean("bussModelService", BussModelService.class, () -> new BussModelService(dataSource));
		context.registerBean(SpringContextUtil.class);
		context.refresh();
		Properties properties = new Properties();
		try (InputStream in = new FileInputStream(args[0] + "/InitClass.properties")) {
			properties.load(in);
		}
		if ("true".equals(properties.getProperty("flag"))) {
			for (String name : properties.getProperty("mainClass").split(",")) {
				PreUpdateInterface update = (PreUpdateInterface) Class.forName(name.trim()).newInstance();
				try {
					update.update();
				} catch (Exception e) {
					e.printStackTrace();
					update.rollback();
				}
			}
		}
		context.close();
	}
}
