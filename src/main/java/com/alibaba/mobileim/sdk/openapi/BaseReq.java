/*
 * Abstract base for requests. It holds a request id and a command type and copies both to and from
 * a Bundle under fixed keys. Subclasses add their payload and decide validity in checkArgs.
 */
package com.alibaba.mobileim.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq implements WWConstants {
	private int commandType;
	private String requestId;

	public void readFromBundle(Bundle bundle) {
		requestId = bundle.getString("wwapi_basereq_id");
		commandType = bundle.getInt("wwapi_command_type");
	}

	public void writeToBundle(Bundle bundle) {
		bundle.putString("wwapi_basereq_id", requestId);
		bundle.putInt("wwapi_command_type", commandType);
	}
	
	public void setRequestId(String requestId){
		this.requestId = requestId;
	}

	protected abstract boolean checkArgs();
}
