/*
 * Serializable result for one uploaded row: identifiers, a success flag, and an error code and
 * message.
 */
package com.milavan.wireless.cdss.data.response;

import java.io.Serializable;

public class UpwardRequestResponseDataRow implements Serializable {

	//上报请求的时候，本地生成的唯一标识
	public String localId;

	public String uuid;

	public boolean isSuccess;

	public int errorCode;

	public String errorMsg;

	/**
	 * localId is printed without quotes, unlike uuid and errorMsg.
	 */
	@Override
	public String toString() {
		return "UpwardRequestResponseDataRow{" +
			"localId=" + localId +
			", uuid='" + uuid + '\'' +
			", isSuccess=" + isSuccess +
			", errorCode=" + errorCode +
			", errorMsg='" + errorMsg + '\'' +
			'}';
	}
}
