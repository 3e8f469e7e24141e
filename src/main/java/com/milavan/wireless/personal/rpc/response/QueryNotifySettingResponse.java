/*
 * Typed response whose data is a NotifySettingResult: the groups of notification options together
 * with their items.
 */
package com.milavan.wireless.personal.rpc.response;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.personal.rpc.entity.NotifySettingResult;

/**
 * 
 * 查询通知设置
 */
public class QueryNotifySettingResponse extends MtopResponse<NotifySettingResult> {

    public static transient volatile IpChange $ipChange;

}
