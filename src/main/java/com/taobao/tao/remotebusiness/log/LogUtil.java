/*
 * Builds a log line from a message followed by bracketed request context. For example,
 * formatLog("done", rb) yields "done [apiName=a;version=1.0;requestType=T]".
 */
package com.taobao.tao.remotebusiness.log;

import com.taobao.tao.remotebusiness.RemoteBusiness;

public class LogUtil {

    public static String formatLog(String msg, RemoteBusiness remoteBusiness) {
        return formatLog(msg, remoteBusiness, false, null);
    }

    public static String formatLog(String msg, RemoteBusiness remoteBusiness, boolean withClazz, String extra) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(msg);
        stringBuilder.append(" [");
        if (remoteBusiness != null) {
            stringBuilder.append("apiName=").append(remoteBusiness.request.getApiName()).append(";version=").append(remoteBusiness.request.getVersion()).append(";requestType=").append(remoteBusiness.getRequestType());
            if (withClazz) {
                stringBuilder.append(";clazz=").append(remoteBusiness.clazz);
            }
        }
        // With a null remoteBusiness but a non-null extra, the result starts the bracket with a
        // semicolon, as in "msg [;x]".
        if (extra != null) {
            stringBuilder.append(";").append(extra);
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
