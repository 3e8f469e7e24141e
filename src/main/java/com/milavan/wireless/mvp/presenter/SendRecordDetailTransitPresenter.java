/*
 * Presenter for a sent-record detail screen: it asks the injected detail API for a record's detail
 * and turns the result events handed to its onEvent overloads into calls on the attached view. The
 * detail request is always issued as the refresh request type, and only events flagged as refresh
 * queries are handled. Company icons are delegated to a shared icon helper. setView must be called
 * before any event arrives, because both handlers call the view without a null check.
 */
package com.milavan.wireless.mvp.presenter;

import android.widget.ImageView;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.eventbus.event.ComplaintsEvent;
import com.milavan.wireless.eventbus.event.SenderRecordDetailEvent;
import com.milavan.wireless.mvp.model.ISenderRecordDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.common.ECNMtopRequestType;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRecordDetailTransitView;
import com.milavan.wireless.startup.InjectContainer;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;

public class SendRecordDetailTransitPresenter extends BasePresenter {

    /**
     * Detail API taken from the injection container when the presenter is built; its results come
     * back as SenderRecordDetailEvent.
     */
    private ISenderRecordDetailAPI mSenderRecordDetailAPI = InjectContainer.getISenderRecordDetailAPI();

    private ISendRecordDetailTransitView mView;

    /**
     * Shared icon helper obtained with the application instance.
     */
    private LogisticCompanyIconUtil logisticCompanyIconUtil = LogisticCompanyIconUtil.getInstance(MilavanApplication.getInstance()) ;

    public void setView(ISendRecordDetailTransitView mView) {
        this.mView = mView;
    }

    public void updateCompanyIconByPartnerName(ImageView iconView, String partnerName) {
        logisticCompanyIconUtil.updateCompanyIconByPartnerName(iconView, partnerName);
    }

    public void queryDetail(String senderCode, String senderType) {
        // The request type is passed as the enum constant's ordinal, an int.
        mSenderRecordDetailAPI.queryDetail(ECNMtopRequestType.API_SENDER_RECORDDETAIL_REFRESH.ordinal(), senderCode, senderType);
    }

    /**
     * A null event is ignored, and so is any event that is not a refresh query; nothing reaches
     * the view for those.
     */
    public void onEvent(final SenderRecordDetailEvent event) {
        if (event == null) {
            return;
        }
        if (event.isRefreshQuery()) {
            // The pull-to-refresh indicator is stopped before either outcome so it never stays
            // spinning.
            mView.onPullRefreshComplete();
            // Success needs both the success flag and non-null data; either one missing goes to
            // the failure callback.
            if (event.isSuccess() && event.getData() != null) {
                mView.onSenderRecordDetailSuccess(event.getData());
            } else {
                mView.onSenderRecordDetailFailed();
            }
            return;
        }
    }

    /**
     * Only successful complaint events reach the view; failures are dropped silently.
     */
    public void onEvent(final ComplaintsEvent event) {
        if (event.isSuccess()) {
            mView.onGetComplaintsSuccess();
        }
    }
}
