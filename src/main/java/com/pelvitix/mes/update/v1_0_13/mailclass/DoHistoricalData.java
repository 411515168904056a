/*
 * Migrates the stored UI_DATA JSON of MS_FORM_REL_UI_MODEL rows by copying a query text into a new
 * commql key and adding empty oracle, sqlserver, mysql and pg keys. update loads every row, picks
 * the source key from UI_MODEL, rebuilds the JSON and writes it back by ID, one row at a time. A
 * failing row is printed with its ID and the loop moves on, so rows already written stay updated.
 * rollback only prints a message and undoes nothing.
 */
package com.pelvitix.mes.update.v1_0_13.mailclass;

import com.pelvitix.fw.core.bd.service.BussModelService;
import com.pelvitix.fw.core.common.method.CommMethod;
import com.pelvitix.fw.core.common.method.SpringContextUtil;
import com.pelvitix.fw.core.common.method.StringUtils;
import com.pelvitix.mes.update.comm.PreUpdateInterface;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 修正数据
 *
 */
public class DoHistoricalData implements PreUpdateInterface{

	protected BussModelService bussModelService;

	@Override
	public void update() throws Exception {
		String id = null;
	    // The service is fetched by bean name each time update runs, so a Spring context must be
	    // up first.
	    this.bussModelService = (BussModelService)SpringContextUtil.getBean("bussModelService");
        List dataList = this.bussModelService.listDataSql("select ID,UI_DATA,UI_MODEL from MS_FORM_REL_UI_MODEL");
        if(dataList != null && !dataList.isEmpty()){
            Iterator<Map> iterator = dataList.iterator();
            while (iterator.hasNext()){
                Map map = iterator.next();
                // 单条记录出错时只打印日志，继续处理后续记录
                try {
                    id = (String) map.get("ID");
                    // Rows the isNotBlank check rejects have no JSON to migrate and are skipped.
                    if (!StringUtils.isNotBlank((String) map.get("UI_DATA"))){
                        continue;
                    }
                    Map jsonMap = CommMethod.parseJson(map.get("UI_DATA"));

                    if (jsonMap == null){
                        continue;
                    }
                    String uiModel = (String) map.get("UI_MODEL");
                    Object uiDataJson = null;
                    // A present commql key marks a row as already migrated, so running update
                    // again leaves such rows unchanged.
                    if(jsonMap.containsKey("commql")){
                        continue;
                    }
                    String commQL;
                    // UI_MODEL picks the source key: ui7 reads UI_DATA_2, ui19 reads UI_DATA_1,
                    // and any other model such as ui1 is skipped.
                    if("ui6".equals(uiModel)||"ui7".equals(uiModel)||"ui16".equals(uiModel)||
                            "ui18".equals(uiModel)||"ui20".equals(uiModel)){
                        commQL = (String) jsonMap.get("UI_DATA_2");
                    }else if("ui19".equals(uiModel)){
                        commQL = (String) jsonMap.get("UI_DATA_1");
                    }else{
                        continue;
                    }
                    // The vendor-specific keys start empty, while commql carries the one shared
                    // query.
                    jsonMap.put("oracle", "");
                    jsonMap.put("sqlserver", "");
                    jsonMap.put("mysql", "");
                    jsonMap.put("commql", StringUtils.toString(commQL));
                    jsonMap.put("pg", "");
                    uiDataJson = JSONObject.fromObject(jsonMap);
                    // Parameters bind in order, the new JSON text to ui_data and the row ID to the
                    // where clause.
                    this.bussModelService.execSql("UPDATE  MS_FORM_REL_UI_MODEL set ui_data =?  where id=? ", new String[]{StringUtils.toString(uiDataJson),id});
                }catch (Exception e){
                    System.out.println("ID===================================="+id);
                    e.printStackTrace();
                }
            }
        }
	}

	@Override
    public void rollback() {
        System.out.println("=================faile=============");
    }

}
