/*
 * Drives an order's detail screen: it requests the order detail, submits the courier evaluation,
 * fetches share-lottery data and relays webview heights, with results arriving as bus events
 * handled by the onEvent overloads. The last successful detail result is cached, and the rating
 * lookups and the post-evaluation re-query read from it. An evaluation runs as submit, then
 * SubmitCourierEvaluateEvent, then a detail query plus record refresh, then QueryOrderDetailEvent,
 * which hides the mask shown at submit time. setView must be called before any event arrives.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.eventbus.event.RushRecordRefreshEvent;
import com.milavan.wireless.eventbus.event.SubmitCourierEvaluateEvent;
import com.milavan.wireless.eventbus.event.WebviewHeightResetEvent;
import com.milavan.wireless.mvp.model.ISubmitCourierEvaluateAPI;
import com.milavan.wireless.mvp.model.impl.mtop.SubmitCourierEvaluateAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IQueryShareLotteryAPI;
import com.milavan.wireless.postman.data.api.apievent.QueryOrderDetailEvent;
import com.milavan.wireless.postman.data.api.apievent.ShareLotteryEvent;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderDetailEntity;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaMood;
import com.milavan.wireless.postman.data.api.entity.PostmanOrderPingjiaTag;
import com.milavan.wireless.postman.data.api.entity.ShareLotteryEntity;
import com.milavan.wireless.postman.data.api.impl.QueryShareLotteryAPI;
import com.milavan.wireless.postman.presentation.view.ISendRushOrderDetailView;
import com.milavan.wireless.share.ShareCoupon;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SendRushOrderDetailPresenter extends BasePresenter {

    /**
     * Filled by the app component's inject call at the end of the constructor, not by an
     * assignment here.
     */
    @Inject
    protected IPostmanQueryOrderDetailApi mQueryOrderDetailApi;
    /**
     * Null until the first successful detail query; a failed query or a null detail leaves the
     * previous value in place.
     */
    private PostmanOrderDetailEntity mOrderDetailEntity;
    private ISendRushOrderDetailView mView;
    private static final String KEY_TAG = "tag";
    private static final String KEY_TEXT = "text";

    private ISubmitCourierEvaluateAPI mSumitCourierEvaluateAPI;
    private IQueryShareLotteryAPI mQueryShareLotteryAPI;
    private ShareCoupon shareCoupon;

    public SendRushOrderDetailPresenter(){
        mSumitCourierEvaluateAPI = SubmitCourierEvaluateAPI.getInstance();
        mQueryShareLotteryAPI = QueryShareLotteryAPI.getInstance();
        shareCoupon = new ShareCoupon();

        MilavanApplication.getInstance().component().inject(this);
    }

    public void setView(ISendRushOrderDetailView view){
        mView = view;
    }

    /**
     * The result comes back asynchronously as a QueryOrderDetailEvent, not as a return value.
     */
    public void queryOrderDetail(String orderId){
        mQueryOrderDetailApi.queryOrderDetail(orderId);
    }

    public void refreshRecords() {
        mEventBus.post(new RushRecordRefreshEvent());
    }

    public void onEvent(QueryOrderDetailEvent event){
        //如果下单页面的进展圈还是显示的话，需要关闭一下
        mView.showProgressMask(false);
        // A successful event carrying no detail gets the same network-error treatment as a failed
        // one.
        if(event.isSuccess()){
            PostmanOrderDetailEntity postmanOrderDetailEntity = event.getOrderDetail();
            if(postmanOrderDetailEntity != null){
                mOrderDetailEntity = postmanOrderDetailEntity;
                mView.update(postmanOrderDetailEntity);
            }else{
                mView.onNetWorkError();
            }
        }else{
            mView.onNetWorkError();
        }
    }

    /**
     * The mask shown here is closed either by the failure branch of the evaluate event or by the
     * detail event that follows a success.
     */
    public void submitCourierEvaluate(String orderId, String courierId, String tradeId, String evaluateText, List<Long> evaluateTagIds){
        mView.showProgressMask(true);

        String tagAndTextJson = buildTagsAndEvaluateJson(evaluateText, evaluateTagIds);
        mSumitCourierEvaluateAPI.submitCourierEvaluate(orderId, courierId, tradeId, tagAndTextJson);
    }

    /**
     * Example: text "fast" with tag ids [3, 7] yields a JSON object whose tag key holds [3,7] and
     * whose text key holds "fast".
     */
    private String buildTagsAndEvaluateJson(String text, List<Long> tagIds) {
        JSONObject paramObject = new JSONObject();
        paramObject.put(KEY_TAG, tagIds);
        paramObject.put(KEY_TEXT, text);
        String tagAndTextJson = paramObject.toJSONString();
        return tagAndTextJson;
    }

    /**
     * On success this reads the cached detail, so it needs a successful detail query to have
     * happened first.
     */
    public void onEvent(SubmitCourierEvaluateEvent evaluateEvent){
        if(evaluateEvent.isSuccess()){
            //重新拉取一下订单状态，页面会自动刷新
            queryOrderDetail(mOrderDetailEntity.getOrderInfo().getOrderId());
            refreshRecords();
        }
        else{
            mView.showProgressMask(false);
            mView.showToast(R.string.net_exception);

        }
    }

    public void queryShareLottery(String orderId){
        mQueryShareLotteryAPI.queryShareLottery(orderId);
    }

    /**
     * On failure or null data nothing happens and no dialog is shown. Share infos are stored
     * before the switch check, and only the exact lowercase string "true" turns the coupon on;
     * null compares as false.
     */
    public void onEvent(ShareLotteryEvent shareLotteryEvent){

        if(shareLotteryEvent.isSuccess()){
            ShareLotteryEntity data = shareLotteryEvent.getShareLotteryEntity();
            if(data != null){
                shareCoupon.setShareInfos(data.getShareInfo());
                if("true".equals(data.getShareSwitch())){
                    shareCoupon.setIsShow(true);
                    mView.updateShareLottery();
                }else{
                    shareCoupon.setIsShow(false);
                }
                mView.showShareDailog();
            }
        }
    }

    public ShareCoupon getShareCoupon(){
        return shareCoupon;
    }

    /**
     * Stops at the first mood whose value equals the rating; if none matches, the view is not
     * updated. It reads the cached detail, so a detail must have been loaded first.
     */
    public void checkEvaluateRate(int moodValue){
        for (PostmanOrderPingjiaMood postmanOrderPingjiaMood : mOrderDetailEntity.getPingjiaModelInfo().getPingjiaMoodList()) {
            if(postmanOrderPingjiaMood.getMoodValue() == moodValue) {
                mView.updateEvaluateView(postmanOrderPingjiaMood);
                break;
            }
        }
    }

    /**
     * The mood the order's evaluation offers for a star rating, or null when it offers none for
     * it.
     */
    public PostmanOrderPingjiaMood updateMoodView(int rate) {
        for (PostmanOrderPingjiaMood postmanOrderPingjiaMood : mOrderDetailEntity.getPingjiaModelInfo().getPingjiaMoodList()) {
            if (postmanOrderPingjiaMood.getMoodValue() == rate) {
                return postmanOrderPingjiaMood;
            }
        }
        return null;
    }

    /**
     * Submits the courier's evaluation: the mood of the rating, the rating, the text and the tags
     * the user selected among the mood's tags.
     */
    public void updateEvaluate(String orderId, int moodValue, String evaluateText, List<PostmanOrderPingjiaTag> tags) {
        PostmanOrderPingjiaMood mood = updateMoodView(moodValue);
        // A null tags list, or one with nothing selected, leaves this empty, so the submitted JSON
        // carries an empty tag list.
        List<Long> selectedTagIds = new ArrayList<>();
        if (tags != null) {
            for (PostmanOrderPingjiaTag tag : tags) {
                if (tag.isHasBeenSelected()) {
                    selectedTagIds.add(tag.getTagId());
                }
            }
        }
        // When no mood matches the rating, an empty string is sent in place of the mood id.
        String moodId = mood == null ? "" : String.valueOf(mood.getMoodId());
        submitCourierEvaluate(orderId, moodId, String.valueOf(moodValue), evaluateText, selectedTagIds);
    }

    /** Shares the order's lottery coupon from the screen's activity. */
    public void shareLottery() {
        shareCoupon.shareCoupon(mView.getViewActivity());
    }

    /**
     * The event's height field is passed straight to the view.
     */
    public void onEvent(WebviewHeightResetEvent webviewHeightResetEvent) {
        mView.updateWebview(webviewHeightResetEvent.height);
    }
}
