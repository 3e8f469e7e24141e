/*
 * Declares the operations of a paged list of express item infos: a data swap with a next-page
 * flag, end and error flags, change notification and refresh completion.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

import java.util.List;

/**
 * 待评价
 */
public interface IWaitEvaluationView {

    public void swapData(List<MtopCnwirelessLogisticTimeExpressCountResponse.ExpressItemInfo> data, boolean hasNextPage);

    public void setListEnd(boolean b);

    public void setListError(boolean b);

    public void notifyDataChanged();

    public void pullRefreshComplete();
}
