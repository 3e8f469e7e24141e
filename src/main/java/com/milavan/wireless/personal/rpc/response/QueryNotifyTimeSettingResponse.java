package com.milavan.wireless.personal.rpc.response;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.response.MtopResponse;
import com.milavan.wireless.mtop.business.response.data.QueryResult;

/**
 * 
 * 查询通知时间设置
 */
public class QueryNotifyTimeSettingResponse extends MtopResponse<QueryResult> {

    /**
     * Payload is a raw result string that the callers parse into NotifyTimeSettingResult.
     */
    public static transient volatile IpChange $ipChange;

}
