/*
 * Parses a topic sequence list. Header fields come through parseHeader, then device and user ids
 * from content.response_content. Each entry of its data array becomes a SyncTopic. Empty input
 * returns null. Any JSON error also returns null after a report, so items parsed before the
 * failure are discarded.
 */
package com.milavan.wireless.cdss.data.response;

import android.text.TextUtils;

import com.milavan.wireless.cdss.data.SyncTopic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;

public class SequenceResponse extends Response {

	public List<SyncTopic> data = new ArrayList<SyncTopic>();

	public static SequenceResponse parse(String src) {
		try {
			if (!TextUtils.isEmpty(src)) {
				SequenceResponse response = new SequenceResponse();

				JSONObject obj = new JSONObject(src);

				response.parseHeader(obj);

				JSONObject content = obj.getJSONObject("content");
				JSONObject contentData = content.getJSONObject("response_content");
				response.deviceId = contentData.optString("device_id", null);
				response.userId = contentData.optString("user_id", null);
				final JSONArray data = contentData.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					final SyncTopic syncTopic = new SyncTopic();
					JSONObject syncTopicJson = data.getJSONObject(i);
					// topic and sequence are required; a missing one makes the whole parse return
					// null.
					syncTopic.topic = syncTopicJson.getString("topic");
					syncTopic.sequence = syncTopicJson.getString("sequence");
					// Optional fields fall back to an empty string or 0, and db_info is stored as
					// text rather than parsed.
					syncTopic.version = syncTopicJson.optString("version");
					syncTopic.storeType = syncTopicJson.optInt("store_type");
					syncTopic.dbInfo = syncTopicJson.optString("db_info");

					response.data.add(syncTopic);
				}
				return response;
			}
		} catch (JSONException e) {
			ErrorReporter.report("2001", "Data: {}", src);
		}
		return null;
	}

}
