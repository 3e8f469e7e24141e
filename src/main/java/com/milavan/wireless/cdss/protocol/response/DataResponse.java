/*
 * Turns a data push message into a list of UpdateInfoDO records, one per topic, each holding its
 * own rows. The header goes through parseHeader first, updating the shared keep-alive settings,
 * and then the device and user ids and the data array are read from content.response_content.
 */
package com.milavan.wireless.cdss.protocol.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.JSONUtil;

import java.util.ArrayList;
import java.util.List;

public class DataResponse extends Response {

    public List<UpdateInfoDO> data = new ArrayList<>();

    /**
     * Returns null for null or empty input. On a JSONException the error is recorded, logged and
     * passed to the exception reporter when one is set, and the object built so far is returned
     * rather than null, so callers may get a response with only some topics filled in.
     */
    public static DataResponse parse(String str) {
        DataResponse dataResponse = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                dataResponse = new DataResponse();
                JSONObject jsonObject = JSON.parseObject(str);
                dataResponse.parseHeader(jsonObject);
                // The message must contain both levels, content and then response_content.
                jsonObject = jsonObject.getJSONObject("content");
                jsonObject = jsonObject.getJSONObject("response_content");
                dataResponse.deviceId = jsonObject.getString("device_id");
                dataResponse.userId = jsonObject.getString("user_id");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.size(); i++) {
                    UpdateInfoDO dataDO = new UpdateInfoDO();
                    JSONObject dataJson = jsonArray.getJSONObject(i);
                    dataDO.topic = dataJson.getString("topic");
                    dataDO.sequence = dataJson.getString("sequence");
                    // Keeps the whole topic object, rows included, as its JSON text.
                    dataDO.data = dataJson.toJSONString();
                    JSONArray rowArray = dataJson.getJSONArray("childList");
                    for (int j = 0; j < rowArray.size(); j++) {
                        DataRowDO rowDO = new DataRowDO();
                        JSONObject rowJson = rowArray.getJSONObject(j);
                        rowDO.uuid = rowJson.getString("uuid");
                        rowDO.data = rowJson.getString("data");
                        rowDO.sequence = rowJson.getString("sequence");
                        // A missing method key gives 0.
                        rowDO.method = JSONUtil.getInt(rowJson, "method", 0);
                        rowDO.syncId = rowJson.getString("sync_id");

                        dataDO.childList.add(rowDO);
                    }
                    dataResponse.data.add(dataDO);
                }
            }
            return dataResponse;
        } catch (JSONException e) {
            AlarmMonitor.recordError("2001","Data: {}",str);
            CDSSLogger.e("DataParse","parse e",e);
            if (CDSSContext.exceptionReporter!=null){
                CDSSContext.exceptionReporter.report(e);
            }
        }
        return dataResponse;
    }
}
