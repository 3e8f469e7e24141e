/*
 * Pairs the two sides of the goods lookup: a presenter queried by trade id, lpCode and mailNo, and
 * a view that gets either the goods list with a refund flag or a failure.
 */
package com.milavan.wireless.wangxin.trade;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.wangxin.trade.data.TradeGoodInfo;

import java.util.ArrayList;

/**
 * <p>
 *     商品明细获取
 * <p/>
 */

public class ITradeGoodsInfoContract {

    public static transient volatile IpChange $ipChange;
    interface Presenter {
        void queryTradeGoodsInfo(long tradeId, String lpCode, String mailNo);
    }

    interface  View {
        void updateDataSource(ArrayList<TradeGoodInfo> dataSource, boolean isAgreeRefund);
        void queryGoodsInfoFailed();
    }
}
