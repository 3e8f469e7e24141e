/*
 * Parses a generic response envelope. Header fields come through parseHeader, then the required
 * response_type and requestId from content, then optional device and user ids from
 * content.response_content. Empty input or any JSON error returns null, the error case after a
 * report.
 */
package com.milavan.wireless.cdss.data.response;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ErrorReporter;

public class Response extends BaseData {

	// 来源deviceId
	public String deviceId;

	// 来源ID
	public String userId;

	public String requestId;

	public int responseType;

	public static Response parse(String src) {
		try {
			if (!TextUtils.isEmpty(src)) {
				Response response = new Response();

				JSONObject obj = new JSONObject(src);
				response.parseHeader(obj);

				JSONObject content = obj.getJSONObject("content");
				response.responseType = content.getInt("response_type");
				response.requestId = content.getString("requestId");

				JSONObject contentData = content.getJSONObject("response_content");
				// The null fallback leaves missing ids as null rather than empty strings.
				response.deviceId = contentData.optString("device_id", null);
				response.userId = contentData.optString("user_id", null);

				return response;
			}
		} catch (JSONException e) {
			ErrorReporter.report("2001", "Data: {}", src);
		}
		return null;
	}

	public boolean isLoginResponse() {
		// A null, empty or "0" user id does not count as a login.
		return !TextUtils.isEmpty(userId) && !"0".equals(userId);
	}
}
