package com.taobao.acds.network.protocol.down;

import android.text.TextUtils;

import com.taobao.acds.constants.ACDSStatusCode;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.network.protocol.ACDSConstants;

import java.util.List;
import java.util.Map;

/**
 * A downstream message of the text protocol: the status line, the "key=value" headers and the body,
 * which each kind of ack parses into its own body class.
 */
public class ACDSAck {

    public int statusCode;
    public MessageType msgType;
    public String type;
    public String dataId;
    public String userId;
    public String unitRedirect;
    public String timestamp;
    public String trackId;
    public long networkTime;
    /** Length of the body text. */
    public long dataLength;
    public String jsonBody;

    public ACDSAck() {
    }

    public ACDSAck(int statusCode) {
        this.statusCode = statusCode;
    }

    public ACDSAck(int statusCode, Map<String, String> headers, String body) {
        this.statusCode = statusCode;
        dataLength = body == null ? 0 : body.length();
        jsonBody = body;
        if (headers != null) {
            extractHeaderInfo(headers);
        }
        if (!TextUtils.isEmpty(body)) {
            parseBody(body);
        }
    }

    public void extractHeaderInfo(Map<String, String> headers) {
        msgType = ACDSConstants.getMessageTypeByString(headers.get(ACDSConstants.MSG_TYPE));
        type = headers.get(ACDSConstants.ACK_TYPE);
        dataId = headers.get(ACDSConstants.DATA_ID);
        userId = headers.get(ACDSConstants.USER_ID);
        unitRedirect = headers.get(ACDSConstants.UNIT_REDIRECT);
        timestamp = headers.get(ACDSConstants.TIMESTAMP);
        trackId = headers.get(ACDSConstants.TRACK_ID);
    }

    public void parseBody(String body) {
    }

    public BaseBody getBody() {
        return null;
    }

    public BaseBody getBaseBody() {
        return getBody();
    }

    public boolean isSuccess() {
        return statusCode == ACDSStatusCode.SUCCESS;
    }

    /** The server's throttle window; the text protocol carries none. */
    public ErrorInfo getErrorInfo() {
        return null;
    }

    /** The part of every ack body that tells why it failed. */
    public static class BaseBody {
        public String errorCode;
        public String errorMsg;
    }

    public static class ErrorInfo {
        public int flowTime;
        public List<String> flowKeys;
    }
}
