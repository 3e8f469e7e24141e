package com.milavan.wireless.personal.rpc.response;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.personal.rpc.entity.NotifyTimeSettingResult;

/**
 * 
 * 查询通知时间设置
 */
public class QueryNotifyTimeSettingResponse extends MtopResponse<NotifyTimeSettingResult> {

    /**
     * Payload is NotifyTimeSettingResult, the same type SetNotifyTimeSettingResponse uses.
     */
    public static transient volatile IpChange $ipChange;

}
