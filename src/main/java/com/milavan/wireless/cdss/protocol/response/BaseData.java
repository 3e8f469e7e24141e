/*
 * Reads the common header of a server message and pushes its connection settings into static state
 * in StatusManager, so parsing any response changes keep-alive behaviour for the whole process.
 */
package com.milavan.wireless.cdss.protocol.response;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cdss.core.channel.StatusManager;
import com.milavan.wireless.cdss.utils.JSONUtil;

import java.io.Serializable;

public class BaseData<T> implements Serializable {

    private static final int NOT_ALLOW_SHOW_CONN = 2;
    private static final int ALLOW_SHOW_CONN = 1;

    public static final int SOURCE_ACTIVE_PUSH = 1;

    public String protocol;
    public String version;
    public int allow_short_conn = ALLOW_SHOW_CONN;
    public ResponseContent<T> content;
    public int source;
    public int sc_timeout;

    public void parseHeader(JSONObject jsonObject) throws JSONException {
        protocol = jsonObject.getString("protocol");
        version = jsonObject.getString("version");
        allow_short_conn = JSONUtil.getInt(jsonObject, "allow_short_conn", ALLOW_SHOW_CONN);
        source = JSONUtil.getInt(jsonObject, "source", 0);
        // Only 1 and 2 change the flag; a missing key counts as 1, and any other value leaves the
        // previous setting in place.
        if (allow_short_conn == ALLOW_SHOW_CONN) {
            StatusManager.keepAliveEnabled = true;
        } else if (allow_short_conn == NOT_ALLOW_SHOW_CONN) {
            StatusManager.keepAliveEnabled = false;
        }
        sc_timeout = JSONUtil.getInt(jsonObject, "sc_timeout", 0);
        // A zero, negative or absent value keeps the current timeout; otherwise the value is
        // scaled by 1000, so 30 becomes 30000.
        if (sc_timeout > 0) {
            StatusManager.keepAliveTimeout = sc_timeout * 1000;
        }

    }

}
