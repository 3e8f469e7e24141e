/*
 * Declares the operations of a paged reservation record list of sender order items: a data swap
 * with a next-page flag, end and error flags, change notification and refresh completion.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.TBSenderOrderInfoItem;

import java.util.List;

public interface ISendReservationRecordView {

    public void swapData(List<TBSenderOrderInfoItem> data, boolean hasNextPage);

    public void setListEnd(boolean b);

    public void setListError(boolean b);

    public void notifyDataChanged();

    public void pullRefreshComplete();

}
