/*
 * Presenter for one send-order detail screen. It starts order-detail, courier-evaluation and
 * share-lottery requests through singleton APIs and passes each result event on to the view.
 * setView must be called before results arrive, since the handlers call mView. shareCoupon keeps
 * the last share-lottery state for getShareCoupon.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.QueryOrderDetailEvent;
import com.milavan.wireless.eventbus.event.RushRecordRefreshEvent;
import com.milavan.wireless.eventbus.event.SubmitCourierEvaluateEvent;
import com.milavan.wireless.mvp.model.IQueryOrderDetailAPI;
import com.milavan.wireless.mvp.model.ISubmitCourierEvaluateAPI;
import com.milavan.wireless.mvp.model.impl.mtop.QueryOrderDetailAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SubmitCourierEvaluateAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ISendRushOrderDetailView;
import com.milavan.wireless.postman.data.api.IQueryShareLotteryAPI;
import com.milavan.wireless.postman.data.api.apievent.ShareLotteryEvent;
import com.milavan.wireless.postman.data.api.entity.ShareLotteryEntity;
import com.milavan.wireless.postman.data.api.impl.QueryShareLotteryAPI;
import com.milavan.wireless.share.ShareCoupon;

public class SendRushOrderDetailPresenter extends BasePresenter {
    private ISendRushOrderDetailView mView;

    private IQueryOrderDetailAPI mQueryOrderDetailApi = QueryOrderDetailAPI.getInstance();

    private ISubmitCourierEvaluateAPI mSumitCourierEvaluateAPI = SubmitCourierEvaluateAPI.getInstance();

    private IQueryShareLotteryAPI mQueryShareLotteryAPI = QueryShareLotteryAPI.getInstance();

    private ShareCoupon shareCoupon = new ShareCoupon();

    public SendRushOrderDetailPresenter() {
    }

    public void setView(ISendRushOrderDetailView view) {
        mView = view;
    }

    public void queryOrderDetail(String orderId) {
        mQueryOrderDetailApi.queryOrderDetail(orderId);
        // Also posts RushRecordRefreshEvent on the presenter's bus; SendRushRecordPresenter
        // answers it by re-querying the record list.
        mEventBus.post(new RushRecordRefreshEvent());
    }

    public void submitCourierEvaluate(String orderId, String star, String content) {
        mSumitCourierEvaluateAPI.submitCourierEvaluate(orderId, star, content, null);
    }


    public void onEvent(QueryOrderDetailEvent event) {
        if (event.isSuccess()) {
            // A success with no data is shown the same way as a network failure.
            if (event.data != null)
                mView.update(event.data);
            else
                mView.onNetWorkError();
        } else {
            mView.onNetWorkError();
        }
    }

    public void onEvent(SubmitCourierEvaluateEvent event) {
        mView.updateEvaluate(event.isSuccess());
    }

    public void queryShareLottery(String orderId) {
        mQueryShareLotteryAPI.queryShareLottery(orderId);
    }

    /**
     * On a success with an entity, the share infos are copied into shareCoupon. isShow is true
     * only when the switch is exactly "true", and only then is updateShareLottery called;
     * showShareDailog runs either way. A failure or null entity changes nothing.
     */
    public void onEvent(ShareLotteryEvent event) {
        if (event.isSuccess()) {
            ShareLotteryEntity shareLottery = event.getShareLotteryEntity();
            if (shareLottery != null) {
                shareCoupon.setShareInfos(shareLottery.getShareInfo());
                if ("true".equals(shareLottery.getShareSwitch())) {
                    shareCoupon.setIsShow(true);
                    mView.updateShareLottery();
                } else {
                    shareCoupon.setIsShow(false);
                }
                mView.showShareDailog();
            }
        }
    }

    public ShareCoupon getShareCoupon() {return shareCoupon;}
}
