/*
 * Unit of work handed a connected business service by ACDSServiceExecutor.
 */
package com.taobao.acds.api.service;

import com.taobao.acds.provider.aidl.IACDSBusinessService;

public interface ACDSServiceTask {
	public void run(IACDSBusinessService businessService);
}
