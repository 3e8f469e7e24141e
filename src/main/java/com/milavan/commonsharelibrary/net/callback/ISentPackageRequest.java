package com.milavan.commonsharelibrary.net.callback;

import com.milavan.commonsharelibrary.net.domain.SentPackageInfo;

/**
 * Callback for submitting send-package information held in a SentPackageInfo.
 */
public interface ISentPackageRequest {
	/**
	 * 提交寄件信息
	 * 
	 * @param req
	 */
	public void sumbitSentPackage(SentPackageInfo req);
}
