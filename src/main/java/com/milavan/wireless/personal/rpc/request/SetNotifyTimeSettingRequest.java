/*
 * Uploads the notification time setting as a single string in requestParam0. Its format is decided
 * by the caller and is not checked in this class.
 */
package com.milavan.wireless.personal.rpc.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 设置通知时间请求
 */
public class SetNotifyTimeSettingRequest implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;

	public String API_NAME = "mtop.milavan.nbpushcenter.personalpushservice.uploadtimeset";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;

	public String requestParam0;
}
