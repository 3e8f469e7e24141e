/*
 * Builds the JSON request strings sent to the server and the reply object returned by
 * buildRrpcResponse. Each request is an envelope with protocol "csp", version "1.0" and
 * app_version, whose content holds a numeric request_type, a request_id and a request_parameter
 * made by buildRequestData from group, optional user_id and the type-specific data. The public
 * builders choose the type (1 to 5), fill data from topics or upward records, and return null
 * after logging when JSON building fails, so callers must handle null.
 */
package unnamed;

import android.text.TextUtils;

import com.milavan.wireless.cdss.core.TopicDO;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.protocol.response.ResponseContent;
import com.milavan.wireless.cdss.protocol.response.RrpcResponse;
import com.milavan.wireless.cdss.protocol.response.RrpcResponseContent;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolBuilder {

    private static final String TAG = ProtocolBuilder.class.getName();

    /**
     * Type 1: each topic contributes its topic name and version; an empty list yields an empty
     * data array.
     */
    public static String buildInitRequest(List<TopicModel> topicModels, boolean requiredUserId) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < topicModels.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("topic", topicModels.get(i).topicDO.topic);
                jsonObject.put("version", topicModels.get(i).topicDO.version);
                jsonArray.put(jsonObject);
            }
            return wrapRequestWithGeneratedId(1, buildRequestData(jsonArray, requiredUserId)).toString();

        } catch (JSONException e) {
            DoradoLog.error(TAG, "ProtocolBuilder.buildInitRequestJSON e" + e.getMessage(), e);
        }
        return null;
    }
    public static String buildSyncRequest(List<TopicModel> topicModels, boolean requiredUserId) {
        return buildRequest(2, topicModels, requiredUserId);
    }

    public static String buildFetchRequest(List<TopicModel> topicModels, boolean requiredUserId){
        return buildRequest(3, topicModels, requiredUserId);
    }

    /**
     * Shared by types 2 and 3: each topic contributes its name and localSequence, and only type 2
     * also gets a feature object copied from CdssConfig.extraParams when that map is non-empty.
     */
    private static String buildRequest(int requestType, List<TopicModel> topicModels, boolean requiredUserId) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < topicModels.size(); i++) {
                TopicDO topicDO = topicModels.get(i).topicDO;
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("topic", topicDO.topic);
                jsonObject.put("sequence", topicDO.localSequence);
                jsonArray.put(jsonObject);
            }

            JSONObject data = buildRequestData(jsonArray, requiredUserId);

            if (requestType == 2 && CdssConfig.extraParams != null && !CdssConfig.extraParams.isEmpty()) {
                data.put("feature", new JSONObject(CdssConfig.extraParams));
            }

            return wrapRequestWithGeneratedId(requestType, data).toString();

        } catch (JSONException e) {
            DoradoLog.error(TAG, "ProtocolBuilder.buildSyncRequest e" + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Type 4 always requires a logged-in user: with an empty user id it logs a warning and returns
     * null before building anything. Each map entry becomes one row with the record's uuid, data
     * and method plus the entry value as local_id.
     */
    public static String buildUploadRequest(String topic, Map<UpwardRequestDO, String> upwardRequestDOMap){
        if (TextUtils.isEmpty(CdssConfig.getUserId())){
            DoradoLog.warn("UpwardSync", "Upward need login");
            return null;
        }
        try {

            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<UpwardRequestDO, String> entry : upwardRequestDOMap.entrySet()){
                JSONObject jsonObject = new JSONObject();
                UpwardRequestDO upwardRequestDO = entry.getKey();
                jsonObject.put("uuid", upwardRequestDO.uuid);
                jsonObject.put("data", upwardRequestDO.data);
                jsonObject.put("method", upwardRequestDO.method);
                jsonObject.put("local_id", entry.getValue());
                jsonArray.put(jsonObject);
            }
            JSONObject data = buildRequestData(jsonArray, true);
            data.put("topic", topic);
            return wrapRequestWithGeneratedId(4, data).toString();
        } catch (JSONException e) {
            DoradoLog.error(TAG, "ProtocolBuilder.buildUploadRequest e" + e.getMessage(), e);
        }

        return null;

    }

    /**
     * Type 5 sends the raw string as data; unlike the other builders its request_id is built
     * locally as topic, a colon, the user id and the current milliseconds with no separator, e.g.
     * topic "t", user "u" and 123 give "t:u123".
     */
    public static String buildUploadDataRequest(String topic, String dataString){
        try {
            JSONObject data = buildRequestData(dataString, true);
            data.put("topic", topic);
            return wrapRequest(5, data, topic + ":" + CdssConfig.getUserId() + System.currentTimeMillis()).toString();
        } catch (JSONException e) {
            DoradoLog.error(TAG, "ProtocolBuilder.buildUploadRequest e" + e.getMessage(), e);
        }

        return null;

    }

    /**
     * Parses a previously built request and replaces content.request_id with a fresh key derived
     * from the whole request string; a missing content object throws JSONException, which is
     * logged and turns into null.
     */
    public static String resetRequestId(String requestStr) {
        try {
            JSONObject jsonObject = new JSONObject(requestStr);
            JSONObject content = jsonObject.getJSONObject("content");
            if (null != content) {
                content.put("request_id", CdssConfig.generateTimestampKey(requestStr));
            }

            return jsonObject.toString();

        } catch (JSONException e) {
            DoradoLog.error(TAG, "ProtocolBuilder.resetRequestId e" + e.getMessage(), e);
        }
        return null;
    }

    /**
     * Always reports success with response_type 5, the stored utdid as device_id and the current
     * user id, echoing the caller's requestId.
     */
    public static RrpcResponse buildRrpcResponse(String requestId, String data) {
        RrpcResponseContent content = new RrpcResponseContent();
        content.data = data;
        content.device_id = CdssConfig.utdid;
        content.is_success = true;
        content.user_id = CdssConfig.getUserId();

        ResponseContent<RrpcResponseContent> responseContent = new ResponseContent<>();
        responseContent.response_type = 5;
        responseContent.response_content = content;
        responseContent.requestId = requestId;

        RrpcResponse rrpcResponse = new RrpcResponse();
        rrpcResponse.protocol = "csp";
        rrpcResponse.version = "1.0";
        rrpcResponse.content = responseContent;

        return rrpcResponse;
    }

    /**
     * Same envelope as wrapRequestWithGeneratedId but with a caller-supplied request_id.
     */
    private static JSONObject wrapRequest(int requestType, JSONObject jsonObject, String requestId) throws JSONException {
        JSONObject jsonObjectContent = new JSONObject();
        jsonObjectContent.put("request_type", requestType);
        jsonObjectContent.put("request_parameter", jsonObject);
        jsonObjectContent.put("request_id", requestId);

        JSONObject jsonObjectRequest = new JSONObject();
        jsonObjectRequest.put("protocol", "csp");
        jsonObjectRequest.put("version", "1.0");
        jsonObjectRequest.put("app_version", CdssConfig.appVersion);
        jsonObjectRequest.put("content", jsonObjectContent);

        return jsonObjectRequest;
    }

    private static JSONObject wrapRequestWithGeneratedId(int requestType, JSONObject jsonObject) throws JSONException {
        JSONObject jsonObjectContent = new JSONObject();
        jsonObjectContent.put("request_type", requestType);
        jsonObjectContent.put("request_parameter", jsonObject);
        // The key is computed from the parameter object's JSON at this moment, so anything added
        // to that object afterwards is not reflected in request_id.
        jsonObjectContent.put("request_id", CdssConfig.generateTimestampKey(jsonObject.toString()));

        JSONObject jsonObjectRequest = new JSONObject();
        jsonObjectRequest.put("protocol", "csp");
        jsonObjectRequest.put("version", "1.0");
        jsonObjectRequest.put("app_version", CdssConfig.appVersion);
        jsonObjectRequest.put("content", jsonObjectContent);

        return jsonObjectRequest;
    }

    /**
     * data may be a JSONArray or a raw string; group is always set, while user_id is added only
     * when requested and non-empty, so a requested but missing id is silently omitted.
     */
    private static JSONObject buildRequestData(Object data, boolean requiredUserId) throws JSONException {
        JSONObject jsonObjectData = new JSONObject();
        jsonObjectData.put("group", CdssConfig.group);

        if (requiredUserId && !TextUtils.isEmpty(CdssConfig.getUserId())) {
            jsonObjectData.put("user_id", CdssConfig.getUserId());
        }

        jsonObjectData.put("data", data);
        return jsonObjectData;
    }
}
