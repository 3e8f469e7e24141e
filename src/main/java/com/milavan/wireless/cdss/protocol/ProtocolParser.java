/*
 * Turns JSON text received from the sync service into typed results. parseFrameType classifies a
 * frame by the keys inside its "content" object so the caller can choose which of the other
 * parsers to apply. The upward-response, command and reinit parsers read fields one by one, while
 * the RRPC and topic-list requests are bound to their classes directly by fastjson. Every parser
 * returns null for empty input and for parse failures, and every method first forwards to the
 * shared $ipChange hook when it is set.
 */
package com.milavan.wireless.cdss.protocol;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.cdss.monitor.alarm.AlarmReporter;
import com.milavan.wireless.cdss.protocol.request.RpcTopicListTransRequest;
import com.milavan.wireless.cdss.protocol.request.RrpcRequest;
import com.milavan.wireless.cdss.protocol.response.Command;
import com.milavan.wireless.cdss.data.response.ReinitCommand;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponse;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;
import com.milavan.wireless.cdss.utils.JsonUtils;
import com.milavan.wireless.cdss.utils.LogUtils2;

public class ProtocolParser {
    /**
     * Non-null hook means each method hands its call to ipc$dispatch instead of running its body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "com.milavan.wireless.cdss.protocol.b";
    /**
     * The order of the checks decides the result when several keys are present: "response_type"
     * wins over "command_type", and a frame with only "request_type" counts as RRPC only when that
     * value is 8. For example, {"content":{"request_type":7}} returns null.
     */
    public static FrameType parseFrameType(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                JSONObject content = JSON.parseObject(data).getJSONObject("content");
                if (content.containsKey("response_type")) {
                    return FrameType.DATA_FRAME;
                }
                if (content.containsKey("command_type")) {
                    return FrameType.CONTROL_FRAME;
                }
                // A missing or non-integer "request_type" reads as 0, which fails the 8 test.
                if (!content.containsKey("request_type") || JsonUtils.getIntOrDefault(content, "request_type", 0) != 8) {
                    return null;
                }
                return FrameType.RRPC_FRAME;
            } catch (JSONException e) {
                LogUtils2.error(TAG, "ProtocolParser.parseFrameType e, data=" + data, e);
                return null;
            }
        } else {
            return (FrameType) ipChange.ipc$dispatch("9f4cbbe2", new Object[]{data});
        }
    }

    /**
     * Expects content.response_content to contain user_id, topic and a "data" array, with one row
     * per uploaded item. Each row carries local_id, uuid and a result object. One malformed row
     * causes the whole parse to fail and return null, not a partial list.
     */
    public static UpwardRequestResponse parseUpwardRequestResponse(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            UpwardRequestResponse response = new UpwardRequestResponse();
            try {
                JSONObject envelope = JSON.parseObject(data);
                // The header is read from the full envelope before the nested content is walked.
                response.parseHeader(envelope);
                JSONObject content = envelope.getJSONObject("content");
                response.responseType = JsonUtils.getIntOrDefault(content, "response_type", 0);
                JSONObject responseContent = content.getJSONObject("response_content");
                response.userId = responseContent.getString("user_id");
                response.topic = responseContent.getString("topic");
                JSONArray dataArray = responseContent.getJSONArray("data");
                for (int i = 0; i < dataArray.size(); i++) {
                    UpwardRequestResponseDataRow row = new UpwardRequestResponseDataRow();
                    JSONObject dataObject = dataArray.getJSONObject(i);
                    row.localId = dataObject.getString("local_id");
                    row.uuid = dataObject.getString("uuid");
                    JSONObject result = dataObject.getJSONObject("result");
                    row.isSuccess = result.getBoolean("is_success");
                    // A missing error_code defaults to 0.
                    row.errorCode = JsonUtils.getIntOrDefault(result, "error_code", 0);
                    row.errorMsg = result.getString("error_msg");
                    response.getDataRows().add(row);
                }
                return response;
            } catch (JSONException e) {
                // Reports an alarm instead of logging. response.topic is null if parsing failed
                // before the topic was read.
                AlarmReporter.report("2001", response.topic, "Data: {}", data);
                return null;
            }
        } else {
            return (UpwardRequestResponse) ipChange.ipc$dispatch("7fe42683", new Object[]{data});
        }
    }

    /**
     * Reads only the header and "content.command_type", which defaults to 0 when absent, so the
     * caller decides by type whether a fuller parser such as parseReinitCommand is needed.
     */
    public static Command parseCommand(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                Command command = new Command();
                JSONObject content = JSON.parseObject(data);
                command.parseHeader(content);
                command.commandType = JsonUtils.getIntOrDefault(content.getJSONObject("content"), "command_type", 0);
                return command;
            } catch (JSONException e) {
                LogUtils2.error(TAG, "ProtocolParser.parseCommand e, data=" + data, e);
                return null;
            }
        } else {
            return (Command) ipChange.ipc$dispatch("90323d52", new Object[]{data});
        }
    }

    public static ReinitCommand parseReinitCommand(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                ReinitCommand command = new ReinitCommand();
                JSONObject content = JSON.parseObject(data);
                // The header is parsed by org.json from the raw string while the body uses
                // fastjson, which is why both exception types are caught below.
                command.parseHeader(new org.json.JSONObject(data));
                JSONObject innerContent = content.getJSONObject("content");
                command.commandType = JsonUtils.getIntOrDefault(innerContent, "command_type", 0);
                JSONArray topics = innerContent.getJSONObject("command_content").getJSONArray("topics");
                // A command_content with no "topics" array adds nothing to the topic list, and the
                // command is still returned.
                if (topics != null) {
                    for (int i = 0; i < topics.size(); i++) {
                        command.topics.add(topics.getString(i));
                    }
                }
                return command;
            } catch (JSONException | org.json.JSONException e) {
                LogUtils2.error(TAG, "ProtocolParser.parseReinitCommand e, data=" + data, e);
                return null;
            }
        } else {
            return (ReinitCommand) ipChange.ipc$dispatch("495232b7", new Object[]{data});
        }
    }

    /**
     * Maps the whole frame onto RrpcRequest by field name; any exception, not only JSON errors, is
     * logged and turned into null.
     */
    public static RrpcRequest parseRrpcRequest(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                return JSON.parseObject(data, RrpcRequest.class);
            } catch (Exception e) {
                LogUtils2.error(TAG, "parserRrpcRequest " + data, e);
                return null;
            }
        } else {
            return (RrpcRequest) ipChange.ipc$dispatch("914fec08", new Object[]{data});
        }
    }

    /**
     * Same binding approach for topic-list transfer requests; the log text reuses the RRPC label.
     */
    public static RpcTopicListTransRequest parseRpcTopicListTransRequest(String data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                return JSON.parseObject(data, RpcTopicListTransRequest.class);
            } catch (Exception e) {
                LogUtils2.error(TAG, "parserRrpcRequest " + data, e);
                return null;
            }
        } else {
            return (RpcTopicListTransRequest) ipChange.ipc$dispatch("ef128564", new Object[]{data});
        }
    }
}
