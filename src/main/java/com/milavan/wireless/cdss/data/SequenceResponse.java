/*
 * Parses a reply that lists sync topics. After protocol and the two ids, each entry of
 * content.response_content.data becomes a SyncTopic. topic and sequence are required, so a missing
 * one makes the parse log an error and return null. The response's own version and responseType
 * are never read.
 */
package com.milavan.wireless.cdss.data;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SequenceResponse extends Response{

    /**
     * Same order as the data array; empty when that array is empty.
     */
    public List<SyncTopic> data = new ArrayList<SyncTopic>();

    public static SequenceResponse parse(String responseContent) {
        try {
            if(!TextUtils.isEmpty(responseContent)) {
                SequenceResponse response = new SequenceResponse();

                JSONObject responseJO = new JSONObject(responseContent);
                response.protocol = responseJO.getString("protocol");

                JSONObject contentJO = responseJO.getJSONObject("content");

                JSONObject responseContentJO = contentJO.getJSONObject("response_content");
                response.deviceId = responseContentJO.optString("device_id", null);
                response.userId = responseContentJO.optString("user_id", null);

                JSONArray syncData = responseContentJO.getJSONArray("data");
                for(int i = 0; i < syncData.length(); i ++) {
                    SyncTopic syncTopic = new SyncTopic();
                    JSONObject dataItem = syncData.getJSONObject(i);
                    syncTopic.topic = dataItem.getString("topic");
                    syncTopic.sequence = dataItem.getString("sequence");
                    // These opt readers fall back instead of throwing: a missing version or
                    // db_info becomes an empty string, and a missing store_type becomes 0.
                    syncTopic.version = dataItem.optString("version");
                    syncTopic.storeType = dataItem.optInt("store_type");
                    syncTopic.dbInfo = dataItem.optString("db_info");
                    response.data.add(syncTopic);
                }
                return response;
            }
        } catch (JSONException e) {
            Log.e("SequenceResponse", "Failed to parse sequence response", e);
        }
        return null;
    }

}
