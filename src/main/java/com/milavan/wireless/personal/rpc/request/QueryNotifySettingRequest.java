/*
 * Request for the list of notification setting options. It carries no query parameters of its own,
 * only the API name, version and the two flags, both true.
 */
package com.milavan.wireless.personal.rpc.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 查询通知设置请求
 */
public class QueryNotifySettingRequest implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;

	public String API_NAME = "mtop.milavan.nbpushcenter.personalpushservice.option.list";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;
	
}
