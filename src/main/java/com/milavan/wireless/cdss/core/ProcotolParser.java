/*
 * Reads frames received from the server. parseFrameType classifies a frame by which key its
 * content object holds. parseCommand and parseReinitCommand copy protocol, version and
 * command_type into a new command object. Empty input and malformed JSON both return null, and
 * errors are logged only when LOG.debugMode is on.
 */
package com.milavan.wireless.cdss.core;

import android.text.TextUtils;

import com.milavan.wireless.cdss.data.Command;
import com.milavan.wireless.cdss.data.response.ReinitCommand;
import com.milavan.wireless.cdss.utils.LOG;

import org.json.JSONException;
import org.json.JSONObject;

public class ProcotolParser {

    public static FrameType parseFrameType(String data) {
        FrameType frameType = null;
        if (TextUtils.isEmpty(data)) return frameType;
        try {
            if (!TextUtils.isEmpty(data)) {
                JSONObject obj = new JSONObject(data);
                // A missing content object throws JSONException, which ends in a null result.
                JSONObject content = obj.getJSONObject("content");
                // response_type is checked first, so content holding both keys counts as a data
                // frame, and content with neither key gives null.
                if (content.has("response_type")) {
                    frameType = FrameType.DATA_FRAME;
                } else if (content.has("command_type")) {
                    frameType = FrameType.CONTROL_FRAME;
                }
            }
        } catch (JSONException e) {
            if (LOG.debugMode) {
                LOG.e("ProcotolParser.parseFrameType error, data=" + data, e);
            }
        }
        return frameType;
    }

    public static Command parseCommand(String data) {
        Command command = null;
        if (TextUtils.isEmpty(data)) return command;
        JSONObject jData;
        try {
            if (!TextUtils.isEmpty(data)) {
                // Fields are filled on a separate object that is assigned to command only after
                // every read succeeds, so a missing key returns null rather than a half-filled
                // Command.
                Command parsed = new Command();
                jData = new JSONObject(data);
                parsed.protocol = jData.getString("protocol");
                parsed.version = jData.getString("version");
                JSONObject content = jData.getJSONObject("content");
                // A missing or non-integer command_type fails the whole parse.
                parsed.commandType = content.getInt("command_type");
                command = parsed;
            }
        } catch (JSONException e) {
            if (LOG.debugMode) {
                LOG.e("ProcotolParser.parseCommand error, data=" + data, e);
            }
        }
        return command;
    }

    public static ReinitCommand parseReinitCommand(String data) {
        ReinitCommand command = null;
        if (TextUtils.isEmpty(data)) return command;
        JSONObject jData;
        try {
            if (!TextUtils.isEmpty(data)) {
                // Same steps as parseCommand but into a ReinitCommand; command_type is copied
                // whatever its value.
                ReinitCommand parsed = new ReinitCommand();
                jData = new JSONObject(data);
                parsed.protocol = jData.getString("protocol");
                parsed.version = jData.getString("version");
                JSONObject content = jData.getJSONObject("content");
                parsed.commandType = content.getInt("command_type");
                command = parsed;
            }
        } catch (JSONException e) {
            if (LOG.debugMode) {
                LOG.e("ProcotolParser.parseReinitCommand error, data=" + data, e);
            }
        }
        return command;
    }

}
