/*
 * Sends the goods-info query and turns its outcome into a QueryTradeGoodsInfoEvent.
 * queryTradeGoodsInfo fills a QueryGoodsInfoRequest and hands it, along with this API's request
 * type and the response class, to the inherited mMtopUtil. The onEvent overloads then post the
 * result on the inherited mEventBus. A response produces a success event carrying its payload, and
 * an MtopErrorEvent with the same request type produces a failure event. Callers share one
 * instance obtained from getInstance.
 */
package com.milavan.wireless.wangxin.trade.impl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.MtopErrorEvent;
import com.milavan.wireless.mvp.model.impl.mtop.BaseAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.wangxin.trade.data.QueryGoodsInfoRequest;
import com.milavan.wireless.wangxin.trade.data.QueryGoodsInfoResponse;
import com.milavan.wireless.wangxin.trade.event.QueryTradeGoodsInfoEvent;

public class QueryTradeGoodsInfoAPI extends BaseAPI {
    public transient static volatile IpChange $ipChange;

    private static QueryTradeGoodsInfoAPI instance;

    private QueryTradeGoodsInfoAPI() {
    }

    /**
     * Synchronized, so concurrent first calls still create only one instance, built lazily on the
     * first call.
     */
    public static synchronized QueryTradeGoodsInfoAPI getInstance() {
        IpChange change = $ipChange;

        if(change != null && change instanceof IpChange) {
            return (QueryTradeGoodsInfoAPI)change.ipc$dispatch("3beb1fd9", new Object[0]);
        } else {
            if (instance == null) {
                instance = new QueryTradeGoodsInfoAPI();
            }
            return instance;
        }
    }

    @Override
    public int getRequestType() {
        IpChange change = $ipChange;

        if(change != null && change instanceof IpChange) {
            return ((Number)change.ipc$dispatch("5651102d", new Object[]{this})).intValue();
        } else {
            // This ordinal tags the request sent in queryTradeGoodsInfo and is the value error
            // events are compared against in onEvent(MtopErrorEvent).
            return ECNMtopRequestType.API_TRADE_GOODS_INFO.ordinal();
        }
    }

    public void queryTradeGoodsInfo(long tradeId, String code, String mailNo) {
        IpChange change = $ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("6da8fba9", new Object[]{this, new Long(tradeId), code, mailNo});
        } else {
            QueryGoodsInfoRequest request = new QueryGoodsInfoRequest();
            request.setTradeId(tradeId);
            request.setOrderCode(code);
            request.setMailNo(mailNo);
            // Passing getRequestType lets an error from this call be matched back to this API
            // later.
            mMtopUtil.sendRequest(request, getRequestType(), QueryGoodsInfoResponse.class);
        }

    }


    public void onEvent(QueryGoodsInfoResponse queryGoodsInfoResponse) {

        IpChange change = $ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("da12cd57", new Object[]{this, queryGoodsInfoResponse});
        } else {
            // Marks success and copies the payload, which may be null, into the event before
            // posting it.
            QueryTradeGoodsInfoEvent event = new QueryTradeGoodsInfoEvent(true);
            event.data = queryGoodsInfoResponse.getData();
            mEventBus.post(event);
        }


    }

    public void onEvent(MtopErrorEvent event) {
        IpChange change = $ipChange;

        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("5219cf71", new Object[]{this, event});
        } else {
            // Error events from other APIs reach this handler too, and only the ones tagged with
            // this API's request type produce a failure event, whose data stays null.
            if (event.getRequestType() == getRequestType()) {
                mEventBus.post(new QueryTradeGoodsInfoEvent(false));
            }
        }

    }

    public static Object ipc$super(QueryTradeGoodsInfoAPI api, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/wangxin/trade/impl/QueryTradeGoodsInfoAPI"));
    }
}
