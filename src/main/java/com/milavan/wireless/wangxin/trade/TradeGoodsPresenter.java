/*
 * Connects the goods view to the query service. queryTradeGoodsInfo forwards the trade id, lpCode
 * and mailNo to QueryTradeGoodsInfoAPI. onEvent turns a QueryTradeGoodsInfoEvent into exactly one
 * view call: either the goods list with the seller-agreed flag or a failure. setView must be
 * called before an event arrives, because onEvent calls the view without a null check. Each method
 * defers to the $ipChange hook when it is set.
 */
package com.milavan.wireless.wangxin.trade;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.wangxin.trade.data.QueryGoodsInfoResponseData;
import com.milavan.wireless.wangxin.trade.data.TradeGoodInfo;
import com.milavan.wireless.wangxin.trade.event.QueryTradeGoodsInfoEvent;
import com.milavan.wireless.wangxin.trade.impl.QueryTradeGoodsInfoAPI;

import java.util.ArrayList;

public class TradeGoodsPresenter extends BasePresenter {

    public static transient volatile IpChange $ipChange;
    private ITradeGoodsInfoContract.View view;
    /**
     * Obtained from getInstance in the constructor.
     */
    private QueryTradeGoodsInfoAPI queryApi = null;

    public TradeGoodsPresenter() {
        super();
        queryApi = QueryTradeGoodsInfoAPI.getInstance();
    }

    public void setView(ITradeGoodsInfoContract.View view) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("53d07523", new Object[]{this, view});
            return;
        }
        this.view = view;
    }

    public void queryTradeGoodsInfo(long tradeId, String lpCode, String mailNo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("6da8fba9", new Object[]{this, new Long(tradeId), lpCode, mailNo});
            return;
        }
        // Returns nothing; the outcome reaches the view only through onEvent.
        queryApi.queryTradeGoodsInfo(tradeId, lpCode, mailNo);
    }

    public void onEvent(QueryTradeGoodsInfoEvent event) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fafa89d0", new Object[]{this, event});
            return;
        }
        // A null event, a failed one and one without data all count as failure.
        if (event == null || !event.isSuccess() || event.data == null) {
            view.queryGoodsInfoFailed();
        } else {
            QueryGoodsInfoResponseData queryGoodsInfoResponseData = event.data;
            boolean isAgreeRefund = queryGoodsInfoResponseData.sellerAgreed;
            ArrayList<TradeGoodInfo> list = queryGoodsInfoResponseData.goodsInfos;
            // The list may still be null or empty; the activity handles that case by closing the
            // screen.
            view.updateDataSource(list, isAgreeRefund);
        }
    }

    // Lets a hot patch call the superclass implementation; no superclass method is exposed here.
    public static Object ipc$super(TradeGoodsPresenter presenter, String name, Object... args) throws InstantReloadException {
        // No superclass method is routed, so every call throws.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/milavan/wireless/wangxin/trade/TradeGoodsPresenter"));
    }
}
