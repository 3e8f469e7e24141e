/*
 * Carries a goods card data object, stored unchanged in a public field, to handlers of a package
 * remark change.
 */
package com.taobao.milavan.logistic.ui.event;

import com.taobao.milavan.logistic.js.entity.LogisticsDetailGoodsCardData;

/**
 * 修改包裹备注事件
 * 携带更新后的goodsCardData对象
 */
public class PackageRemarkUpdateEvent {
    public LogisticsDetailGoodsCardData goodsCardData;
    public PackageRemarkUpdateEvent(LogisticsDetailGoodsCardData goodsCardData) {
        this.goodsCardData = goodsCardData;
    }
}
