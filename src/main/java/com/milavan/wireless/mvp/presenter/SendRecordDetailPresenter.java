/*
 * Fetches the detail of one send record and picks the screen that shows it. The result arrives as
 * a SenderRecordDetailEvent. Depending on the record's origin and status, the order is passed on
 * as JSON to a detail, order, cancel or transit view. A login-needed failure starts an automatic
 * login instead, and cancel results are forwarded to the view as two flags.
 */
package com.milavan.wireless.mvp.presenter;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.SenderOrderCancelEvent;
import com.milavan.wireless.eventbus.event.SenderRecordDetailEvent;
import com.milavan.wireless.mtop.business.datamodel.TBStationSenderOrderModel;
import com.milavan.wireless.mvp.model.ISenderRecordDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRecordDetailView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.RuntimeUtils;
import com.pnf.dex2jar0;

import mtopsdk.common.util.StringUtils;

public class SendRecordDetailPresenter extends BasePresenter {
    private ISenderRecordDetailAPI mSenderRecordDetailAPI = InjectContainer.getISenderRecordDetailAPI();
    private ISendRecordDetailView mView;

    public void setView(ISendRecordDetailView view) {
        this.mView = view;
    }

    public void querySendRecordByCode(String stationCode, String userId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // With a blank code or user id, nothing is requested and no progress mask is shown.
        if (StringUtils.isNotBlank(stationCode) && StringUtils.isNotBlank(userId)) {
            mView.showProgressMask(true);
            mSenderRecordDetailAPI.queryDetail(ECNMtopRequestType.API_SENDER_RECORDDETAIL.ordinal(), stationCode, userId);
        }
    }

    public void onEvent(SenderRecordDetailEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Events not marked as a normal query are ignored, so no mask or toast changes for them.
        if (event != null && event.isNormalQuery()) {
            if (!event.isSuccess() && event.isNeedRetryLogin()) {
                // The receiver is registered before autoLogin starts, and the progress mask stays
                // up on this path.
                mView.registerLoginReceiver();
                //未登录状态 需要执行登陆
                RuntimeUtils.autoLogin();
            } else if (event.isSuccess() && event.getData() != null) {
                mView.showProgressMask(false);

                TBStationSenderOrderModel data = event.getData();
                Bundle params = new Bundle();
                // The next screen gets the whole order as JSON text under the key "model".
                params.putCharSequence("model", JSON.toJSONString(data));

                // A record opened from reservations uses the order's showDetail flag. Any other
                // record goes to the cancel screen when it can be canceled or paid, must stay on
                // detail, or was canceled or rejected, and otherwise to the transit screen.
                if (mView.isFormReservationRecord()) {
                    if (data.getOrderInfoItem().getBaseInfo().isShowDetail()) {
                        mView.updateViewToShowDetail(params, data);
                    } else {
                        mView.updateViewToShowOrder(params);
                    }
                } else {
                    if (data.isCanCancel() || data.canPay() || data.statusNeedStayDetail() || data.isCanceledByUser()
                            || data.isCanceledByStation() || data.isRejectedByStation()) {
                        mView.updateViewToSendRecordDetailCancel(params);
                    } else {
                        mView.updateViewToSendRecordDetailTransit(params, data);
                    }
                }
            } else {
                // Reached for other failures and for a success without data.
                mView.showProgressMask(false);
                mView.showToast(R.string.send_order_detail_queryfail);
            }
        }
    }

    public void onEvent(SenderOrderCancelEvent event) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Both flags are passed on as they are, whether the cancel succeeded or not.
        mView.updateViewToOrderCancel(event.isSuccess(), event.isNeedRetryLogin());
    }
}
