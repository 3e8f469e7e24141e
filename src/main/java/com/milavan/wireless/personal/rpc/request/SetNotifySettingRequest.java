/*
 * Request that changes one notification option. optionId picks the option the way
 * NotifySettingItem.optionId identifies it, and state carries the new switch value; both default
 * to zero until set.
 */
package com.milavan.wireless.personal.rpc.request;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 
 * 设置通知请求
 */
public class SetNotifySettingRequest implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;

	public String API_NAME = "mtop.milavan.nbpushcenter.personalpushservice.option.set";
	public String VERSION = "1.0";
	public boolean NEED_ECODE = true;
	public boolean NEED_SESSION = true;

	public long optionId;
	public int state;
}
