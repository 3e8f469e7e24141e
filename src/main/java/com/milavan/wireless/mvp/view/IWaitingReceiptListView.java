/*
 * Declares the receipt list callbacks: load failure, refresh completion, the empty view, an
 * adapter update from time express count data, delete failure and dialog dismissal. commitDeleteOP
 * takes a cpCode and a mailNo.
 */
package com.milavan.wireless.mvp.view;

import com.milavan.wireless.mtop.business.response.MtopCnwirelessLogisticTimeExpressCountResponse;

/**
 * 待收货-新接口
 */
public interface IWaitingReceiptListView {

    void loadDataFailed();

    void onPullRefreshComplete();

    void showEmptyView();

    void upadteAdapterData(MtopCnwirelessLogisticTimeExpressCountResponse.TimeExpressCountData result);

    void userRecordDeleteEventFailed();

    void navigateToSpecialType();

    void dismissDialog();

    void commitDeleteOP(String cpCode, String mailNo);
}
