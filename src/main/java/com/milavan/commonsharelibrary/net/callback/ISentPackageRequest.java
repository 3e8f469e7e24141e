/*
 * Callback contract with one method, which submits the given SentPackageInfo.
 */
package com.milavan.commonsharelibrary.net.callback;

import com.milavan.commonlibrary.net.dto.SentPackageInfo;

public interface ISentPackageRequest {
	/**
	 * 提交寄件信息
	 * 
	 * @param req
	 */
	public void sumbitSentPackage(SentPackageInfo req);
}
