// Stand-in for the MES framework's CommMethod: parses JSON with json-lib.
package com.pelvitix.fw.core.common.method;

import java.util.Map;

import net.sf.json.JSONObject;

public class CommMethod {

	public static Map parseJson(Object json) {
		return JSONObject.fromObject(json);
	}
}
