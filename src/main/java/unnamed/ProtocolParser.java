/*
 * Interprets server frames in JSON: parseFrameType classifies a frame by which key its content
 * object holds, and the other methods turn a frame into a typed response, command or RRPC request.
 * Header fields are read by the result objects' own parseHeader from a fastjson or org.json copy
 * of the same string, and body fields with org.json. Every method returns null for empty input,
 * and the org.json-based ones also return null when a required key is missing.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.cdss.protocol.FrameType;
import com.milavan.wireless.cdss.protocol.request.RrpcRequest;
import com.milavan.wireless.cdss.protocol.response.Command;
import com.milavan.wireless.cdss.data.response.ReinitCommand;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponse;
import com.milavan.wireless.cdss.protocol.response.UpwardRequestResponseDataRow;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProtocolParser {

    private final static String TAG = ProtocolParser.class.getName();

    /**
     * Checks are ordered: response_type wins over command_type, and request_type makes an RRPC
     * frame only when it equals 8; a content object with none of these, or no content at all,
     * gives null.
     */
    public static FrameType parseFrameType(String data) {
        FrameType frameType = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject content = jsonObject.getJSONObject("content");
                if (content.has("response_type")) {
                    frameType = FrameType.DATA_FRAME;
                } else if (content.has("command_type")) {
                    frameType = FrameType.CONTROL_FRAME;
                } else if (content.has("request_type") && content.getInt("request_type") == 8) {
                    frameType = FrameType.RRPC_FRAME;
                }
            } catch (JSONException e) {
                DoradoLog.error(TAG, "ProtocolParser.parseFrameType e, data=" + data, e);
            }
        }

        return frameType;
    }

    /**
     * Required keys are response_type, response_content.topic, response_content.data and, per row,
     * local_id, uuid and result.is_success; user_id and error_msg default to null and error_code
     * to 0.
     */
    public static UpwardRequestResponse parseUpwardRequestResponse(String data){
        UpwardRequestResponse upwardRequestResponse = null;
        if (!TextUtils.isEmpty(data)){
            upwardRequestResponse = new UpwardRequestResponse();
            try {
                JSONObject jsonObject = new JSONObject(data);
                upwardRequestResponse.parseHeader(JSON.parseObject(data));
                JSONObject content = jsonObject.getJSONObject("content");
                upwardRequestResponse.responseType = content.getInt("response_type");

                JSONObject response_content = content.getJSONObject("response_content");
                upwardRequestResponse.userId = response_content.optString("user_id", null);
                upwardRequestResponse.topic = response_content.getString("topic");
                JSONArray dataArray = response_content.getJSONArray("data");

                for (int i = 0; i < dataArray.length(); i++){
                    UpwardRequestResponseDataRow row = new UpwardRequestResponseDataRow();
                    JSONObject dataRow = dataArray.getJSONObject(i);
                    row.localId = dataRow.getString("local_id");
                    row.uuid = dataRow.getString("uuid");
                    JSONObject result = dataRow.getJSONObject("result");
                    row.isSuccess = result.getBoolean("is_success");
                    row.errorCode = result.optInt("error_code");
                    row.errorMsg = result.optString("error_msg", null);
                    upwardRequestResponse.getDataRows().add(row);
                }
            } catch (JSONException e){
                // The error is reported under code 2001 with whatever topic was read before the
                // failure, null if parsing stopped earlier, and the whole result is discarded.
                ErrorReporter.report("2001", upwardRequestResponse.topic, "Data: {}", data);
                upwardRequestResponse = null;
            }
        }

        return upwardRequestResponse;
    }

    public static Command parseCommand(String data) {
        Command command = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                Command parsed = new Command();
                JSONObject jsonObject = new JSONObject(data);
                parsed.parseHeader(JSON.parseObject(data));
                JSONObject content = jsonObject.getJSONObject("content");
                parsed.commandType = content.getInt("command_type");
                // command is assigned only after every field is read, so a partial Command is
                // never returned.
                command = parsed;
            } catch (JSONException e) {
                DoradoLog.error(TAG, "ProtocolParser.parseCommand e, data=" + data, e);
            }
        }

        return command;
    }

    public static ReinitCommand parseReinitCommand(String data) {
        ReinitCommand command = null;
        if (!TextUtils.isEmpty(data)) {
            try {
                ReinitCommand parsed = new ReinitCommand();
                JSONObject jsonObject = new JSONObject(data);
                // Unlike parseCommand, the header here is read from the org.json object rather
                // than a fastjson copy.
                parsed.parseHeader(jsonObject);
                JSONObject content = jsonObject.getJSONObject("content");
                parsed.commandType = content.getInt("command_type");
                JSONObject contentObject = content.getJSONObject("command_content");
                // command_content is required but topics is optional; without it the topics list
                // stays as the ReinitCommand constructor left it.
                JSONArray topicsArray = contentObject.optJSONArray("topics");

                if (null != topicsArray) {
                    for (int i = 0; i < topicsArray.length(); i++) {
                        parsed.topics.add(topicsArray.getString(i));
                    }
                }
                command = parsed;
            } catch (JSONException e) {
                DoradoLog.error(TAG, "ProtocolParser.parseReinitCommand e, data=" + data, e);
            }
        }

        return command;
    }

    public static RrpcRequest parseRrpcRequest(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }

        // Maps the whole string onto RrpcRequest with fastjson; parse errors from fastjson are not
        // caught here and reach the caller.
        return JSON.parseObject(data, RrpcRequest.class);
    }
}
