/*
 * Posted on the event bus when a goods-info query finishes. The success flag goes to BaseEvent,
 * and data holds the response payload, which stays null on failure. QueryTradeGoodsInfoAPI creates
 * and posts both kinds.
 */
package com.milavan.wireless.wangxin.trade.event;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import unnamed.BaseEvent;
import com.milavan.wireless.wangxin.trade.data.QueryGoodsInfoResponseData;

public class QueryTradeGoodsInfoEvent extends BaseEvent {
    public transient static volatile IpChange $ipChange;
    public QueryGoodsInfoResponseData data;

    public QueryTradeGoodsInfoEvent(boolean success) {
        super(success);
    }

    /**
     * No method name is handled, so any call throws InstantReloadException.
     */
    public static Object ipc$super(QueryTradeGoodsInfoEvent event, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/wangxin/trade/event/QueryTradeGoodsInfoEvent"));
    }
}
