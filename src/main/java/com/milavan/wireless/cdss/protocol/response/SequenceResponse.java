/*
 * Parses a reply listing per-topic sync state (sequence, version, store type and a db_info string)
 * into SyncTopicDO entries, and can return the set of topics it contains. Parsing first runs
 * parseHeader, which updates the shared keep-alive settings, then reads the ids and the data array
 * from content.response_content. Each method first checks the static $ipChange hook and, when one
 * is installed, hands the call to it instead of running its own body.
 */
package com.milavan.wireless.cdss.protocol.response;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.protocol.model.SyncTopicDO;
import com.milavan.wireless.cdss.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SequenceResponse extends Response {
    /**
     * Volatile, so a handler installed on one thread is seen on others; each method copies it into
     * a local so the check and the dispatch use the same object.
     */
    public static transient volatile IpChange $ipChange;
    public List<SyncTopicDO> data = new ArrayList();

    public static SequenceResponse parse(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The string names this method and its descriptor so the handler can tell which call
            // it received.
            return (SequenceResponse) ipChange.ipc$dispatch("parse.(Ljava/lang/String;)Lcom/milavan/wireless/cdss/protocol/response/SequenceResponse;", new Object[]{str});
        }
        SequenceResponse sequenceResponse = null;
        try {
            if (!TextUtils.isEmpty(str)) {
                sequenceResponse = new SequenceResponse();
                JSONObject jsonObject = JSON.parseObject(str);
                sequenceResponse.parseHeader(jsonObject);
                JSONObject jsonObject2 = jsonObject.getJSONObject("content").getJSONObject("response_content");
                sequenceResponse.deviceId = jsonObject2.getString("device_id");
                sequenceResponse.userId = jsonObject2.getString("user_id");
                JSONArray jSONArray = jsonObject2.getJSONArray("data");
                for (int i = 0; i < jSONArray.size(); i++) {
                    SyncTopicDO syncTopicDO = new SyncTopicDO();
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    syncTopicDO.topic = jSONObject.getString("topic");
                    syncTopicDO.sequence = jSONObject.getString("sequence");
                    syncTopicDO.version = jSONObject.getString("version");
                    // A missing store_type gives 0.
                    syncTopicDO.storeType = JSONUtil.getInt(jSONObject, "store_type", 0);
                    syncTopicDO.dbInfo = jSONObject.getString("db_info");
                    sequenceResponse.data.add(syncTopicDO);
                }
            }
            // Unlike DataResponse, a JSONException or NullPointerException, such as one from a
            // missing content object, discards the partial result and returns null after recording
            // error 2001.
            return sequenceResponse;
        } catch (JSONException | NullPointerException unused) {
            AlarmMonitor.recordError("2001", "Data: {}", str);
            return null;
        }
    }

    public Set<String> getTopicList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Set) ipChange.ipc$dispatch("getTopicList.()Ljava/util/Set;", new Object[]{this});
        }
        // Duplicate topics collapse to one entry, and the set is empty when data is null.
        HashSet hashSet = new HashSet();
        List<SyncTopicDO> list = this.data;
        if (list != null) {
            for (SyncTopicDO syncTopicDO : list) {
                hashSet.add(syncTopicDO.topic);
            }
        }
        return hashSet;
    }

    public static Object ipc$super(SequenceResponse response, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        // Always throws, whatever the string.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()), "com/milavan/wireless/cdss/protocol/response/SequenceResponse"));
    }
}
