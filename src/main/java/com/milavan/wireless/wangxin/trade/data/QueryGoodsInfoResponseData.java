/*
 * Payload of the goods-info response: the goods found and whether the seller agreed, both as
 * public fields with no accessors.
 */
package com.milavan.wireless.wangxin.trade.data;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QueryGoodsInfoResponseData implements IMTOPDataObject {
    public transient static volatile IpChange $ipChange;
    public ArrayList<TradeGoodInfo> goodsInfos;
    public boolean sellerAgreed;
}
