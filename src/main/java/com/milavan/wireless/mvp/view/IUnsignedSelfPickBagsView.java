/*
 * Extends BaseView with paged list operations for CNStationOrder items. It adds a callback for
 * fetching a station package that carries a success flag and an error message.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.CNStationOrder;

import java.util.List;

public interface IUnsignedSelfPickBagsView extends BaseView {

    public void swapData(List<CNStationOrder> data, boolean hasNextPage);

    public void setListEnd(boolean b);

    public void setListError(boolean b);

    public void notifyDataChanged();

    public void pullRefreshComplete();

    void onFetchStationPackage(boolean isSuccess, String errMsg);
}
