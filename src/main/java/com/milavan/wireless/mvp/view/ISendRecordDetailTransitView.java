/*
 * Declares the callbacks for loading a sender order's detail: success with its model, failure,
 * pull-refresh completion and complaints success.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;

public interface ISendRecordDetailTransitView {

    public void onPullRefreshComplete();

    public void onSenderRecordDetailSuccess(TBStationSenderOrderModel resultModel);

    public void onSenderRecordDetailFailed();

    public void onGetComplaintsSuccess();
}
