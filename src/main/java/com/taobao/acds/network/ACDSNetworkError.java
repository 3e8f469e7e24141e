/*
 * Carries a failed request's details: a numeric status (1000 unless set), an optional string code
 * and message, a flow-control window with its keys, and extra string pairs.
 */
package com.taobao.acds.network;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

public class ACDSNetworkError {
	public int statusCode = 1000;
	public String errorCode;
	public String errorMsg;
	public int flowTime;
	public List<String> flowKeys;
	public HashMap<String, String> extraInfo;
	public long networkTime;

	public ACDSNetworkError() {
	}

	public ACDSNetworkError(int statusCode) {
		this.statusCode = statusCode;
	}

	public ACDSNetworkError(String errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public ACDSNetworkError(int statusCode, String errorCode, String errorMsg) {
		this.statusCode = statusCode;
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	public String getErrorCode() {
		// Prefers the string code and falls back to the status; e.g. status 2099 with a null or
		// empty errorCode yields "2099".
		return !TextUtils.isEmpty(errorCode) ? errorCode : String.valueOf(statusCode);
	}
}
