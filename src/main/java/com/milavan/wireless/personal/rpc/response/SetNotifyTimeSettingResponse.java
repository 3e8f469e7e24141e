/*
 * Typed response whose data is a NotifyTimeSettingResult, carrying the start and end time strings
 * of the notification window.
 */
package com.milavan.wireless.personal.rpc.response;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.personal.rpc.entity.NotifyTimeSettingResult;

/**
 * 
 * 设置通知时间
 */
public class SetNotifyTimeSettingResponse extends MtopResponse<NotifyTimeSettingResult> {

    public static transient volatile IpChange $ipChange;

}
