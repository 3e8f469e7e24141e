/*
 * Handles the readConfig action. It loads every config record through the config manager, renders
 * each record as one JSON line and returns the text under "value" through the success callback.
 */
package com.taobao.acds.utils.debugtool.processor;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.ACDSContext;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.utils.ACDSLogger;
import com.taobao.acds.utils.debugtool.DebugToolCallBack;
import com.taobao.acds.utils.debugtool.DebugToolCallBackImpl;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReadConfigProcessor implements IProcessor {

    @Override
    public void doProcessor(WVCallBackContext context) {
        readConfig(new DebugToolCallBackImpl<JSONObject>(context));
    }

    public static void readConfig(DebugToolCallBack<JSONObject> callback) {
        JSONObject obj = new JSONObject();
        String value;
        DbProcessResult result = ACDSContext.getInstance().configManager
                .findAll();
        // A null result or null payload gives a fixed no-configuration message instead. An empty
        // list passes this check and yields an empty string.
        if (result != null && result.result != null) {
            List<ConfigDO> list = (List<ConfigDO>) result.result;
            StringBuilder sb = new StringBuilder();
            for (ConfigDO config : list) {
                // fastjson converts each record into a JSON object, whose toString gives one line.
                // A newline follows every record, including the last.
                sb.append(JSON.toJSON(config).toString());
                sb.append("\n");
            }
            value = sb.toString();

            // put throws only for a null key or a non-finite number, so the success callback still
            // runs after the catch.
            try {
                obj.put("value", value);
            } catch (JSONException e) {
                ACDSLogger.error("ACDS3.0 DEBUG TOOL", e.getMessage(), e);
            }
            callback.onSuccess(obj);
        } else {
            try {
                obj.put("value", "没有配置信息");
            } catch (JSONException e) {
                ACDSLogger.error("ACDS3.0 DEBUG TOOL", e.getMessage(), e);
            }
            callback.onSuccess(obj);
        }

    }

}
