/*
 * Declares the operations for a list of sender order items: swapping in data with a next-page
 * flag, end and error flags, refresh completion and two empty layouts.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;

import java.util.List;

public interface ISendPackageRecordListView {

    public void swapData(List<TBSenderOrderInfoItem> data, boolean hasNextPage);

    public void setListEnd(boolean b);

    public void setListError(boolean b);

    public void notifyDataChanged();

    public void showEmptyErrorLayout();

    public void showEmptyNormalLayout();

    public void pullRefreshComplete();

}
