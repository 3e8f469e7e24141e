package com.taobao.acds.network.protocol.up;

import com.taobao.acds.constants.ACDSStatusCode;
import com.taobao.acds.constants.MessageType;
import com.taobao.acds.domain.ACDSBizConfiguration;
import com.taobao.acds.network.protocol.ACDSConstants;

/**
 * An upstream message in the text protocol: a status line, "key=value" header lines, a blank line,
 * then the body that each message writes itself.
 */
public abstract class ACDSUpMsg {

    public int statusCode;
    public String dataId;
    /** The user the message is sent for; null means the configured user. */
    public String userId;
    public String unitRedirect;

    public ACDSUpMsg() {
        this(ACDSStatusCode.SUCCESS);
    }

    public ACDSUpMsg(int statusCode) {
        this.statusCode = statusCode;
    }

    public abstract MessageType getMsgType();

    public abstract void buildBody(StringBuilder sb);

    public String getNamespace() {
        return "";
    }

    public String getKey() {
        return "";
    }

    public String getSid() {
        return ACDSBizConfiguration.getInstance().sid;
    }

    public String getUserId() {
        if (userId != null) {
            return userId;
        }
        return ACDSBizConfiguration.getInstance().userId;
    }

    public void buildHeader(StringBuilder sb) {
        doBuildHeader(sb, false);
    }

    /**
     * The status line and the common headers; withUnitRedirect adds the unit the server redirected
     * this message to, when there is one.
     */
    public void doBuildHeader(StringBuilder sb, boolean withUnitRedirect) {
        ACDSBizConfiguration configuration = ACDSBizConfiguration.getInstance();
        sb.append(statusCode).append(ACDSConstants.LINE_SEPARATOR);
        appendLine(sb, ACDSConstants.MSG_TYPE, getMsgType());
        appendLine(sb, ACDSConstants.DATA_ID, dataId);
        appendLine(sb, ACDSConstants.USER_ID, getUserId());
        appendLine(sb, ACDSConstants.SID, getSid());
        appendLine(sb, ACDSConstants.APP_KEY, configuration.appKey);
        appendLine(sb, ACDSConstants.APP_VERSION, configuration.appVersion);
        appendLine(sb, ACDSConstants.SDK_VERSION, configuration.sdkVersion);
        appendLine(sb, ACDSConstants.TIMESTAMP, System.currentTimeMillis());
        if (withUnitRedirect) {
            appendLine(sb, ACDSConstants.UNIT_REDIRECT, unitRedirect);
        }
    }

    /** Writes "key=value" and a line break; a null or empty value writes nothing. */
    public void appendLine(StringBuilder sb, String key, Object value) {
        if (value == null || value.toString().length() == 0) {
            return;
        }
        sb.append(key).append('=').append(value).append(ACDSConstants.LINE_SEPARATOR);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        buildHeader(sb);
        sb.append(ACDSConstants.LINE_SEPARATOR);
        buildBody(sb);
        return sb.toString();
    }
}
