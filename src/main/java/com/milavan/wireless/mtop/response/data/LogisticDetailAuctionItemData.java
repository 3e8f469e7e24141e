/*
 * One goods item in a logistics detail list, with flags for first, last and not-only-one position,
 * all false until set.
 */
package com.milavan.wireless.mtop.response.data;

import com.milavan.wireless.mtop.datamodel.TBLogisticGoodsItem;

public class LogisticDetailAuctionItemData {
    private TBLogisticGoodsItem data;
    public boolean isFirst = false;
    public boolean isLast = false;
    public boolean isNotOnlyOne = false;

    public TBLogisticGoodsItem getData() {
        return data;
    }

    public void setData(TBLogisticGoodsItem data) {
        this.data = data;
    }
}
