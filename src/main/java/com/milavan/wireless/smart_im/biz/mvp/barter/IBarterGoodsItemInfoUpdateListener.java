package com.milavan.wireless.smart_im.biz.mvp.barter;

/**
 * Told when the state of a barter chat was read: the state, or null and false when it could not be.
 */
public interface IBarterGoodsItemInfoUpdateListener {

    void onUpdateGoodsItemInfo(BarterGoodsItemInfoDO goodsItemInfo, boolean success);
}
