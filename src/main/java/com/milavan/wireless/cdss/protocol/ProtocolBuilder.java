/*
 * Builds the JSON strings and request objects that go out to the sync service, plus the reply
 * object for an incoming RRPC call. Each JSON builder turns its input into an array of small
 * objects and passes it to buildContent, which adds the group, an optional user id and the data.
 * The result is then wrapped in a "csp" 1.0 envelope that carries the app version, request type
 * and request id, through buildDefaultEnvelope, buildEnvelope or wrapRequest. Every method first
 * checks the shared static $ipChange hook; when it is set, the call and its arguments go to
 * ipc$dispatch and the local body is skipped. JSON failures are logged and reported to the caller
 * as a null return.
 */
package com.milavan.wireless.cdss.protocol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.core.TopicDO;
import com.milavan.wireless.cdss.core.TopicModel;
import com.milavan.wireless.cdss.data.UpwardRequestDO;
import com.milavan.wireless.cdss.data.request.RequestContent;
import com.milavan.wireless.cdss.protocol.request.RpcRequest;
import com.milavan.wireless.cdss.protocol.request.RpcRequestParameter;
import com.milavan.wireless.cdss.protocol.response.ResponseContent;
import com.milavan.wireless.cdss.protocol.response.RrpcResponse;
import com.milavan.wireless.cdss.protocol.response.RrpcResponseContent;
import com.milavan.wireless.cdss.utils.LogUtils2;

import java.util.List;
import java.util.Map;

public class ProtocolBuilder {
    /**
     * Shared, volatile hook read at the top of every method; null means each method runs its own
     * body, non-null means the call is handed to ipc$dispatch with a string key and the boxed
     * arguments.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "com.milavan.wireless.cdss.protocol.a";
    /**
     * Request type 1 lists each topic with its name and version only, with no sequence. Unlike the
     * uninit and upload builders it does not require a logged-in user; with bInsertCurrentUserId
     * false or an empty user id, "user_id" is just omitted.
     */
    public static String buildInitRequestJSON(List<TopicModel> topicModels, boolean bInsertCurrentUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("5eef8669", new Object[]{topicModels, new Boolean(bInsertCurrentUserId)});
        }
        try {
            JSONArray data = new JSONArray();
            for (int i = 0; i < topicModels.size(); i++) {
                JSONObject params = new JSONObject();
                params.put("topic", topicModels.get(i).topicDO.topic);
                params.put("version", topicModels.get(i).topicDO.version);
                data.add(params);
            }
            // Goes through buildDefaultEnvelope, so the envelope gets a request id derived from
            // the content but never a "retry_request" flag.
            JSONObject content = buildContent(data, bInsertCurrentUserId);
            return buildDefaultEnvelope(1, content).toString();
        } catch (JSONException e) {
            LogUtils2.error(TAG, "ProtocolBuilder.buildInitRequestJSON e" + e.getMessage(), e);
            return null;
        }
    }

    /**
     * Returns null before building anything when no user id is set, because this request (type 6)
     * always asks buildContent to insert the user id. Each topic string becomes an object holding
     * only "topic".
     */
    public static String buildUninitRequestJSON(String[] topics) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("477fe6e0", new Object[]{topics});
        } else if (TextUtils.isEmpty(CDSSContext.getUserId())) {
            return null;
        } else {
            try {
                JSONArray data = new JSONArray();
                for (String topic : topics) {
                    JSONObject params = new JSONObject();
                    params.put("topic", topic);
                    data.add(params);
                }
                JSONObject content = buildContent(data, true);
                return buildDefaultEnvelope(6, content).toString();
            } catch (JSONException e) {
                LogUtils2.error(TAG, "ProtocolBuilder.buildUninitRequestJSON e" + e.getMessage(), e);
                return null;
            }
        }
    }

    /**
     * Retry variant of sync, request type 2; this type is the only one that gets the "feature"
     * block and the "retry_request" flag in buildRequestJSON.
     */
    public static String buildRetrySyncJSON(List<TopicModel> topicModels, boolean bInsertCurrentUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return buildRequestJSON(2, topicModels, bInsertCurrentUserId);
        }
        return (String) ipChange.ipc$dispatch("27f07daa", new Object[]{topicModels, new Boolean(bInsertCurrentUserId)});
    }

    /**
     * Plain sync, request type 3; it shares the body of the retry variant but with no feature
     * block and no retry flag.
     */
    public static String buildSyncJSON(List<TopicModel> topicModels, boolean bInsertCurrentUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return buildRequestJSON(3, topicModels, bInsertCurrentUserId);
        }
        return (String) ipChange.ipc$dispatch("f0f174eb", new Object[]{topicModels, new Boolean(bInsertCurrentUserId)});
    }

    /**
     * Shared body for request types 2 and 3: each topic sends name, version and its local
     * sequence. bValidFlag starts true and turns false if any topic's childListValid is false. For
     * example, with two topics where the second is invalid, the flag is false and a type 2 request
     * carries retry_request "1".
     */
    private static String buildRequestJSON(int requestType, List<TopicModel> topicModels, boolean bInsertCurrentUserId) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                JSONArray topics = new JSONArray();
                boolean bValidFlag = true;
                for (int i = 0; i < topicModels.size(); i++) {
                    TopicDO topic = topicModels.get(i).topicDO;
                    JSONObject params = new JSONObject();
                    params.put("topic", topic.topic);
                    params.put("version", topic.version);
                    params.put("sequence", topic.localSequence);
                    topics.add(params);
                    if (!topic.childListValid) {
                        bValidFlag = false;
                    }
                }
                JSONObject content = buildContent(topics, bInsertCurrentUserId);
                // The features map is round-tripped through a JSON string, so the content holds a
                // parsed JSONObject rather than the map itself; a null or empty map adds no
                // "feature" key.
                if (requestType == 2 && CDSSContext.features != null && !CDSSContext.features.isEmpty()) {
                    content.put("feature", JSON.parseObject(JSON.toJSONString(CDSSContext.features)));
                }
                // Building the envelope after the feature block is added means the request id
                // generated from the content also covers the features.
                return buildEnvelope(requestType, content, bValidFlag).toString();
            } catch (JSONException e) {
                LogUtils2.error(TAG, "ProtocolBuilder.buildSyncRequest e" + e.getMessage(), e);
                return null;
            }
        } else {
            return (String) ipChange.ipc$dispatch("72c543d8", new Object[]{new Integer(requestType), topicModels, new Boolean(bInsertCurrentUserId)});
        }
    }

    /**
     * Request type 4 needs a logged-in user and returns null with a warning otherwise. Each map
     * entry becomes one row: the key supplies uuid, data and method, and the value is sent as
     * "local_id", which the upload response echoes back per row.
     */
    public static String buildUploadRequestJSON(String topicStr, Map<UpwardRequestDO, String> requests) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("eccaf67f", new Object[]{topicStr, requests});
        } else if (TextUtils.isEmpty(CDSSContext.getUserId())) {
            LogUtils2.warn("UpwardSync", "Upward need login");
            return null;
        } else {
            try {
                JSONArray datas = new JSONArray();
                for (Map.Entry<UpwardRequestDO, String> request : requests.entrySet()) {
                    JSONObject params = new JSONObject();
                    UpwardRequestDO entry = request.getKey();
                    params.put("uuid", entry.uuid);
                    params.put("data", entry.data);
                    params.put("method", Integer.valueOf(entry.method));
                    params.put("local_id", request.getValue());
                    datas.add(params);
                }
                JSONObject content = buildContent(datas, true);
                // The topic is set at the content level, next to group, user_id and data, because
                // the rows themselves do not carry it.
                content.put("topic", topicStr);
                return buildDefaultEnvelope(4, content).toString();
            } catch (JSONException e) {
                LogUtils2.error(TAG, "ProtocolBuilder.buildUploadRequest e" + e.getMessage(), e);
                return null;
            }
        }
    }

    /**
     * Request type 5 sends a single raw data string as "data" rather than an array. There is no
     * user-id check here, so with no user the request id simply has an empty user part.
     */
    public static String buildSingleUploadJSON(String topicStr, String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                JSONObject content = buildContent(data, true);
                content.put("topic", topicStr);
                // The request id is built by plain concatenation rather than by the id generator:
                // for topic "news", user "u1" and millis 42 it becomes "news:u142".
                return wrapRequest(5, content, topicStr + ":" + CDSSContext.getUserId() + System.currentTimeMillis()).toString();
            } catch (JSONException e) {
                LogUtils2.error(TAG, "ProtocolBuilder.buildUploadRequest e" + e.getMessage(), e);
                return null;
            }
        } else {
            return (String) ipChange.ipc$dispatch("996d0950", new Object[]{topicStr, data});
        }
    }

    /**
     * Re-parses an already built envelope and replaces "content.request_id" with a fresh id
     * generated from the full input string. An envelope with no "content" object is returned
     * re-serialized but otherwise unchanged. Invalid JSON that throws JSONException yields null.
     */
    public static String resetRequestId(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                JSONObject envelope = JSON.parseObject(data);
                JSONObject content = envelope.getJSONObject("content");
                if (content != null) {
                    content.put("request_id", CDSSContext.generateRequestId(data));
                }
                return envelope.toString();
            } catch (JSONException e) {
                LogUtils2.error(TAG, "ProtocolBuilder.resetRequestId e" + e.getMessage(), e);
                return null;
            }
        } else {
            return (String) ipChange.ipc$dispatch("daefa7b4", new Object[]{data});
        }
    }

    /**
     * Builds a typed request object rather than a JSON string: request type 7, with group, user
     * id, topic and data in the parameter. The request id is generated from the data alone.
     */
    public static RpcRequest buildRpcRequest(String topic, String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RequestContent requestContent = new RequestContent();
            RpcRequestParameter parameter = new RpcRequestParameter();
            parameter.group = CDSSContext.group;
            parameter.user_id = CDSSContext.getUserId();
            parameter.data = data;
            parameter.topic = topic;
            requestContent.request_parameter = parameter;
            requestContent.request_type = 7;
            requestContent.request_id = CDSSContext.generateRequestId(data);
            RpcRequest rpcRequest = new RpcRequest();
            rpcRequest.content = requestContent;
            return rpcRequest;
        }
        return (RpcRequest) ipChange.ipc$dispatch("5ed03967", new Object[]{topic, data});
    }

    /**
     * Builds the reply to a server-initiated call: response type 5, always marked successful, with
     * the device id and user id taken from CDSSContext. The caller's requestId is echoed so the
     * reply can be matched to its request.
     */
    public static RrpcResponse buildRrpcResponse(String requestId, String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            RrpcResponseContent responseContent = new RrpcResponseContent();
            responseContent.data = data;
            responseContent.device_id = CDSSContext.utdid;
            responseContent.is_success = true;
            responseContent.user_id = CDSSContext.getUserId();
            ResponseContent content = new ResponseContent();
            content.response_type = 5;
            content.response_content = responseContent;
            content.requestId = requestId;
            RrpcResponse response = new RrpcResponse();
            response.protocol = "csp";
            response.version = "1.0";
            response.content = content;
            return response;
        }
        return (RrpcResponse) ipChange.ipc$dispatch("de636ba2", new Object[]{requestId, data});
    }

    /**
     * Same envelope layout as buildEnvelope, but it takes the request id as given instead of
     * generating it, and it never adds "retry_request".
     */
    private static JSONObject wrapRequest(int requestType, JSONObject content, String requestId) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject request = new JSONObject();
            request.put("request_type", Integer.valueOf(requestType));
            request.put("request_parameter", content);
            request.put("request_id", requestId);
            JSONObject envelope = new JSONObject();
            envelope.put("protocol", "csp");
            envelope.put("version", "1.0");
            envelope.put("app_version", CDSSContext.appVersion);
            envelope.put("content", request);
            return envelope;
        }
        return (JSONObject) ipChange.ipc$dispatch("a4c74160", new Object[]{new Integer(requestType), content, requestId});
    }

    /**
     * Nests content under "request_parameter", with "request_type" and "request_id" alongside it.
     * The id comes from the content's string form, so content must be complete before this call.
     * bValidFlag is read only for request type 2.
     */
    private static JSONObject buildEnvelope(int requestType, JSONObject content, boolean bValidFlag) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject request = new JSONObject();
            request.put("request_type", Integer.valueOf(requestType));
            request.put("request_parameter", content);
            request.put("request_id", CDSSContext.generateRequestId(content.toString()));
            if (requestType == 2) {
                // The flag is sent as the string "0" when every topic's child list was valid and
                // "1" otherwise, not as a boolean.
                request.put("retry_request", bValidFlag ? "0" : "1");
            }
            JSONObject envelope = new JSONObject();
            envelope.put("protocol", "csp");
            envelope.put("version", "1.0");
            envelope.put("app_version", CDSSContext.appVersion);
            envelope.put("content", request);
            return envelope;
        }
        return (JSONObject) ipChange.ipc$dispatch("12feb1df", new Object[]{new Integer(requestType), content, new Boolean(bValidFlag)});
    }

    /**
     * Passes true as the valid flag, so a type 2 request sent through this path would carry
     * retry_request "0".
     */
    private static JSONObject buildDefaultEnvelope(int requestType, JSONObject content) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return buildEnvelope(requestType, content, true);
        }
        return (JSONObject) ipChange.ipc$dispatch("83b55dd5", new Object[]{new Integer(requestType), content});
    }

    /**
     * data is typed as Object so that both the array builders and the single-upload string can
     * share this layout; group is always written, even when it is null.
     */
    private static JSONObject buildContent(Object data, boolean bInsertCurrentUserId) throws JSONException {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            JSONObject content = new JSONObject();
            content.put("group", CDSSContext.group);
            // The user id is included only when it is both requested and non-empty, so callers
            // that must have it check for a logged-in user beforehand.
            if (bInsertCurrentUserId && !TextUtils.isEmpty(CDSSContext.getUserId())) {
                content.put("user_id", CDSSContext.getUserId());
            }
            content.put("data", data);
            return content;
        }
        return (JSONObject) ipChange.ipc$dispatch("1cc0f9ee", new Object[]{data, new Boolean(bInsertCurrentUserId)});
    }
}
