/*
 * Turns a JSON reply string into a DataResponse of topics with their child rows. parse reads
 * protocol, then the ids in content.response_content, then walks its data array: each item becomes
 * an UpdateInfoDO, and each childList entry becomes a DataRowDO appended to that item. A missing
 * required key aborts the whole parse, which logs and returns null; empty input also returns null.
 */
package com.milavan.wireless.cdss.data;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataResponse extends Response {

    /**
     * Filled in array order by parse; a reply whose data array is empty yields no items.
     */
    public List<UpdateInfoDO> data = new ArrayList<UpdateInfoDO>();

    /**
     * version and responseType are never read here, so they keep their defaults of null and 0.
     */
    public static DataResponse parse(String responseContent) {
        try {
            if(!TextUtils.isEmpty(responseContent)) {
                DataResponse response = new DataResponse();

                JSONObject responseJO = new JSONObject(responseContent);
                response.protocol = responseJO.getString("protocol");

                JSONObject contentJO = responseJO.getJSONObject("content");

                JSONObject responseContentJO = contentJO.getJSONObject("response_content");
                // The null fallback leaves an absent id null instead of throwing as getString
                // would.
                response.deviceId = responseContentJO.optString("device_id", null);
                response.userId = responseContentJO.optString("user_id", null);

                JSONArray syncData = responseContentJO.getJSONArray("data");
                for(int i = 0; i < syncData.length(); i ++) {
                    UpdateInfoDO updateInfoDO = new UpdateInfoDO();
                    JSONObject dataItem = syncData.getJSONObject(i);
                    updateInfoDO.topic = dataItem.getString("topic");
                    updateInfoDO.sequence = dataItem.getString("sequence");
                    // Keeps the whole item as JSON text, childList included, beside the parsed
                    // fields.
                    updateInfoDO.data = dataItem.toString();
                    JSONArray childList = dataItem.getJSONArray("childList");
                    for(int j = 0; j < childList.length();j ++) {
                        DataRowDO row = new DataRowDO();
                        JSONObject childData = childList.getJSONObject(j);
                        row.uuid = childData.getString("uuid");
                        row.data = childData.getString("data");
                        row.sequence = childData.getString("sequence");
                        // A non-numeric method throws, discarding the whole response.
                        row.method = childData.getInt("method");
                        updateInfoDO.getChildList().add(row);
                    }
                    response.data.add(updateInfoDO);
                }
                return response;
            }
        } catch (JSONException e) {
            Log.e("DataResponse", "Failed to parse data response", e);
        }
        return null;
    }
}
