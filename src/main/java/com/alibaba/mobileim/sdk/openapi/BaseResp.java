/*
 * Abstract base for responses that reads the command type, request id, error code and error text
 * from a Bundle. It has no write path, and its id key differs from the request's.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

public abstract class BaseResp implements WWConstants {
	
	private int commandType;
	private String requestId;
	private int errCode; 
	private String errStr;

	public void readFromBundle(Bundle bundle) {
		commandType = bundle.getInt("wwapi_command_type");
		requestId = bundle.getString("wwapi_baseresp_id");
		errCode = bundle.getInt("wwapi_baseresp_errcode");
		errStr = bundle.getString("wwapi_baseresp_errstr");
	}

	/**
	 * for error
	 */
	public interface ErrCode {
	}
}
