/*
 * Wraps the MTOP response to the goods-info query. Its payload is kept in data, and getData
 * returns it with the narrower QueryGoodsInfoResponseData type in place of BaseOutDo's.
 * QueryTradeGoodsInfoAPI names this class when it sends the request and reads getData when the
 * response arrives as an event.
 */
package com.milavan.wireless.wangxin.trade.data;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class QueryGoodsInfoResponse extends BaseOutDo {
    public transient static volatile IpChange $ipChange;
    private QueryGoodsInfoResponseData data;

    @Override
    public QueryGoodsInfoResponseData getData() {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            return (QueryGoodsInfoResponseData)change.ipc$dispatch("6040961a", new Object[]{this});
        } else {
            return this.data;
        }
    }

    public void setData(QueryGoodsInfoResponseData data) {
        IpChange change = this.$ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("8f2e8bfe", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    /**
     * No method name is handled, so any call throws InstantReloadException naming the method and
     * its hash code.
     */
    public static Object ipc$super(QueryGoodsInfoResponse response, String methodName, Object... args)
            throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/wangxin/trade/data/QueryGoodsInfoResponse"));
    }
}
