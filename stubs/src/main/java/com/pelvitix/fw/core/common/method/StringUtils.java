// Stand-in for the MES framework's StringUtils: hands on to commons-lang 2.
package com.pelvitix.fw.core.common.method;

import org.apache.commons.lang.ObjectUtils;

public class StringUtils {

	public static boolean isNotBlank(String str) {
		return org.apache.commons.lang.StringUtils.isNotBlank(str);
	}

	public static String toString(Object obj) {
		return ObjectUtils.toString(obj);
	}
}
