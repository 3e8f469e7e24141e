/*
 * Base for parsed server responses. parseHeader fills the shared header fields from a JSON object
 * and also writes the static ConnectionConfig settings, so each parse changes connection behavior
 * for the whole process.
 */
package com.milavan.wireless.cdss.data.response;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConnectionConfig;

public class BaseData<T> implements Serializable {

	private static final int ALLOW_SHOW_CONN = 1;
	private static final int NOT_ALLOW_SHOW_CONN = 2;

	//推到本地的数据 服务端下发
	public static final int SOURCE_ACTIVE_PUSH = 1;

	// 逻辑协议 csp
	public String protocol;

	// 版本号
	public String version;

	// 是否允许短链接
	public int allow_short_conn = ALLOW_SHOW_CONN;

	//数据来源 0，1
	public int source;

	// 超时时间
	public int sc_timeout;

	public ResponseContent<T> content;

	/**
	 * protocol and version are required, and a missing one throws JSONException before any global
	 * setting changes. allow_short_conn defaults to 1 when absent.
	 */
	public void parseHeader(JSONObject jo) throws JSONException {
		protocol = jo.getString("protocol");
		version = jo.getString("version");
		allow_short_conn = jo.optInt("allow_short_conn", ALLOW_SHOW_CONN);
		source = jo.optInt("source");
		// 短链接开关
		if (allow_short_conn == ALLOW_SHOW_CONN) {
			ConnectionConfig.allowShortConnection = true;
		} else if (allow_short_conn == NOT_ALLOW_SHOW_CONN) {
			ConnectionConfig.allowShortConnection = false;
		}
		sc_timeout = jo.optInt("sc_timeout");
		if (sc_timeout > 0) {
			// sc_timeout is multiplied by 1000, so 30 becomes 30000. Zero or a missing value keeps
			// the previous timeout.
			ConnectionConfig.shortConnectionTimeout = sc_timeout * 1000;
		}
	}

}
