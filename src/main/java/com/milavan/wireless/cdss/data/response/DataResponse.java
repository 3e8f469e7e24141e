/*
 * Parses a sync data payload. Header fields come first through parseHeader. Device and user ids
 * and a data array are then read from content.response_content. Each array item becomes an
 * UpdateInfoDO holding its childList rows as DataRowDO objects. Empty or null input yields null.
 */
package com.milavan.wireless.cdss.data.response;

import android.text.TextUtils;

import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.UpdateInfoDO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.milavan.wireless.cdss.utils.CdssLog;
import unnamed.ErrorReporter;

public class DataResponse extends Response {

	public List<UpdateInfoDO> data = new ArrayList<UpdateInfoDO>();

	public static DataResponse parse(String src) {
		// 解析失败时返回已解析的部分
		DataResponse response = null;
		try {
			if (!TextUtils.isEmpty(src)) {
				// The response exists before any JSON is read, so on a JSONException the items
				// added so far are returned. For example, if the third of three items lacks topic,
				// two are returned.
				response = new DataResponse();

				JSONObject obj = new JSONObject(src);
				response.parseHeader(obj);

				JSONObject content = obj.getJSONObject("content");
				JSONObject contentData = content.getJSONObject("response_content");
				response.deviceId = contentData.optString("device_id", null);
				response.userId = contentData.optString("user_id", null);
				final JSONArray data = contentData.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					final UpdateInfoDO updateInfoDO = new UpdateInfoDO();
					final JSONObject updateInfoJson = data.getJSONObject(i);
					updateInfoDO.topic = updateInfoJson.getString("topic");
					updateInfoDO.sequence = updateInfoJson.getString("sequence");
					// data keeps the whole item's JSON text, childList included.
					updateInfoDO.data = updateInfoJson.toString();

					// childList is required. If it is absent, this item is dropped and parsing
					// stops.
					final JSONArray childList = updateInfoJson.getJSONArray("childList");
					for (int j = 0; j < childList.length(); j++) {
						DataRowDO dataRowDO = new DataRowDO();
						final JSONObject dataRowJson = childList.getJSONObject(j);
						// Row fields are optional: missing strings become empty strings and a
						// missing method becomes 0.
						dataRowDO.uuid = dataRowJson.optString("uuid");
						dataRowDO.data = dataRowJson.optString("data");
						dataRowDO.sequence = dataRowJson.optString("sequence");
						dataRowDO.method = dataRowJson.optInt("method");
						dataRowDO.syncId = dataRowJson.optString("sync_id");

						updateInfoDO.childList.add(dataRowDO);
					}
					response.data.add(updateInfoDO);
				}
			}
		} catch (JSONException e) {
			ErrorReporter.report("2001", "Data: {}", src);
			CdssLog.e("DataParse", "parse e", e);
		}
		return response;
	}

}
