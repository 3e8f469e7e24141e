/*
 * Callbacks for an order record list. The caller swaps in pages, marks error or end, finishes
 * refresh and picks an empty layout.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.data.OrderInfo;

import java.util.List;

public interface ISendRushRecordView {

    /**
     * isNetwork separates fetched data from other sources.
     */
    void swapData(List<OrderInfo> orderInfos, boolean isNetwork);

    void setListError(boolean value);

    void setListEnd(boolean value);

    void pullRefreshComplete();

    void notifyDataChanged();

    void showEmptyNormalLayout();

    void showEmptyErrorLayout();
}
