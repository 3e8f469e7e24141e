/*
 * Loads the completed entrust order's evaluation detail and hands it to the view.
 * getEvaluateIntrustDetail only starts the request. The reply or the failure event comes back to
 * one of the two onEvent handlers, which either update the view or dismiss its dialog and show a
 * toast.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.GetEvaluateIntrustDetailErrorEvent;
import com.milavan.wireless.mtop.business.response.MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailResponse;
import com.milavan.wireless.mtop.business.response.data.IntrustDetailData;
import com.milavan.wireless.mvp.model.IGetEvaluateIntrustDetailAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IEntrustOrderCompleteView;
import com.milavan.wireless.startup.InjectContainer;

public class EntrustOrderCompletePresent extends BasePresenter {

    private IEntrustOrderCompleteView mView;
    IGetEvaluateIntrustDetailAPI mGetEvaluateIntrustDetailAPI = InjectContainer.getIGetEvaluateIntrustDetailAPI();

    public void setView(IEntrustOrderCompleteView view) {
        this.mView = view;
    }

    public void getEvaluateIntrustDetail(String proxyOrderCode, Long stationId) {
        mGetEvaluateIntrustDetailAPI.getEvaluateIntrustDetail(proxyOrderCode, stationId);
    }

    //获取评价详情结果
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(MtopCnwirelessCNStationCrowdSourceServiceGetPingjiaIntrustDetailResponse event) {
        final IntrustDetailData intrustDetail = event.getData();
        // Null data is treated as a failure: the dialog is dismissed and a fixed message is shown.
        // When data is present, updataView is the only call, so dismissing the dialog is left to
        // the view.
        if (intrustDetail == null) {
            mView.dismissDialog();
            mView.showToast(R.string.entrust_order_complete_server_data_null);
        } else {
            mView.updataView(intrustDetail);
        }
    }

    //获取评价详情失败
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(GetEvaluateIntrustDetailErrorEvent event){
        // The dialog is dismissed for every kind of failure; only the toast text depends on the
        // kind.
        mView.dismissDialog();
        if (event.isNetworkError) {
            mView.showToast(R.string.network_error);
        } else if (event.isSystemError()) {
            mView.showToast(R.string.crowdsource_orderdetail_info);
        } else {
            mView.showToast(R.string.crowdsource_orderdetail_info);
        }
    }
}
