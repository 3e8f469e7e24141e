/*
 * Serializable holder for one item's id, name, description and URL, with no behaviour of its own.
 */
package com.milavan.wireless.wangxin.trade;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class TradeGoodsConfig implements Serializable{

    public static transient volatile IpChange $ipChange;
    public int itemId;
    public String itemName;
    public String itemDesc;
    public String url;

}
