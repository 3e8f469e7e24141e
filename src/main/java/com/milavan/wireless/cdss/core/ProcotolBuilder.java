/*
 * Builds the JSON request strings sent to the server. Each string builder first wraps its payload
 * with buildParamsJSON, which adds the group, an optional user id and the data. It then wraps that
 * with buildRequestJSON, which adds the protocol name, protocol version, app version and request
 * type around it. Values are read from CDSSContext's static fields at call time. On a
 * JSONException each string builder logs it and returns null instead of throwing.
 */
package com.milavan.wireless.cdss.core;

import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.data.DataRowDO;
import com.milavan.wireless.cdss.data.SyncTopic;
import com.milavan.wireless.cdss.utils.LOG;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProcotolBuilder {


    /**
     * Produces the outer envelope, for example
     * {"protocol":"csp","version":"1.0","app_version":...,"content":{"request_type":4,"request_parameter":{...}}}.
     */
    static JSONObject buildRequestJSON(int requestType, JSONObject requestParameter) throws JSONException {
        JSONObject content = new JSONObject();
        content.put("request_type", requestType);
        content.put("request_parameter", requestParameter);

        JSONObject obj = new JSONObject();
        obj.put("protocol", ProtocolSchema.PROTOCOL);
        obj.put("version", ProtocolSchema.PROTOCOL_VERSION);
        obj.put("app_version", CDSSContext.appVersion);
        obj.put("content", content);
        return obj;
    }

    static JSONObject buildParamsJSON(Object data) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("group", CDSSContext.group);
        // user_id is left out when the context holds a null or empty id, while group is put
        // without any check.
        if (!TextUtils.isEmpty(CDSSContext.userId)) {
            params.put("user_id", CDSSContext.userId);
        }
        // data is a JSONArray for the init, sync and row builders and a plain String for the bulk
        // builder.
        params.put("data", data);
        return params;
    }

    static String buildInitRequest(String[] subscribeTopics) {
        String requestText = null;

        try {

            JSONArray topics = new JSONArray();
            // Each topic name becomes {"topic": name}. An empty array gives an empty data list,
            // and a null array throws a NullPointerException, which the JSONException handler does
            // not catch.
            for (int i = 0; i < subscribeTopics.length; i++) {
                JSONObject subscription = new JSONObject();
                subscription.put("topic", subscribeTopics[i]);
                topics.put(subscription);
            }

            JSONObject params = buildParamsJSON(topics);
            // Init requests use request type 1.
            JSONObject request = buildRequestJSON(ProtocolSchema.REQUEST_TYPE_init, params);
            requestText = request.toString();
        } catch (JSONException e) {
            LOG.e("ProcotolBuilder.buildInitRequestJSON error" + e.getMessage(), e);
        }

        return requestText;
    }

    static String buildSyncRequest(int requestType, List<SyncTopic> syncTopics) {
        String requestText = null;
        try {
            JSONArray topics = new JSONArray();
            for (int index = 0; index < syncTopics.size(); index++) {
                SyncTopic syncTopic = syncTopics.get(index);
                JSONObject topicJSON = new JSONObject();
                topicJSON.put("topic", syncTopic.topic);
                // Each entry pairs a topic with its sequence value, in list order.
                topicJSON.put("sequence", syncTopic.sequence);
                topics.put(topicJSON);
            }

            JSONObject params = buildParamsJSON(topics);
            // Only type 2 (sync) carries the feature object. Type 3 (sync_sequence) and other
            // types ignore kvParams, and a null or empty map adds nothing.
            if (requestType == ProtocolSchema.REQUEST_TYPE_sync) {
                if(CDSSContext.kvParams!=null && !CDSSContext.kvParams.isEmpty()){
                    // The map's entries become the keys and values of the feature object.
                    JSONObject feature = new JSONObject(CDSSContext.kvParams);
                    params.put("feature",feature);
                }
            }
            JSONObject request = buildRequestJSON(requestType, params);

            requestText = request.toString();
        } catch (JSONException e) {
            LOG.e("ProcotolBuilder.buildSyncRequest error" + e.getMessage(), e);
        }

        return requestText;
    }

    static String buildRequest(String topic, List<DataRowDO> dataRows) {
        String requestText = null;
        try {

            JSONArray data = new JSONArray();
            for (int i = 0; i < dataRows.size(); i++) {
                DataRowDO row = dataRows.get(i);
                JSONObject json = new JSONObject();
                // Each row is sent as uuid, data and method, and rows keep their list order.
                json.put("uuid", row.uuid);
                json.put("data", row.data);
                json.put("method", row.method);

                data.put(json);
            }

            JSONObject params = buildParamsJSON(data);
            // topic sits beside group, user_id and data inside request_parameter.
            params.put("topic", topic);

            JSONObject request = buildRequestJSON(ProtocolSchema.REQUEST_TYPE_request, params);
            requestText = request.toString();

        } catch (JSONException e) {
            LOG.e("ProcotolBuilder.buildRequest error" + e.getMessage(), e);
        }

        return requestText;
    }

    /**
     * Bulk variant: the string goes in as a JSON string value without being parsed, and the
     * request type is 5 instead of 4.
     */
    static String buildRequest(String topic, String data) {
        String requestText = null;
        try {
            JSONObject params = buildParamsJSON(data);
            params.put("topic", topic);

            JSONObject request = buildRequestJSON(ProtocolSchema.REQUEST_TYPE_request_bulk, params);
            requestText = request.toString();

        } catch (JSONException e) {
            LOG.e("ProcotolBuilder.buildRequest error" + e.getMessage(), e);
        }

        return requestText;
    }

}
