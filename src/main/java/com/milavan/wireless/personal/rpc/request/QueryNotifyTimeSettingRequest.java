/*
 * Request that reads back the notification time setting through the checktimeset API. Like the
 * other queries it has no parameters, only the API name, version and two true flags.
 */
package com.milavan.wireless.personal.rpc.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 请求通知时间设置
 */
public class QueryNotifyTimeSettingRequest implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;

	public String API_NAME = "mtop.milavan.nbpushcenter.personalpushservice.checktimeset";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;
	
	
}
