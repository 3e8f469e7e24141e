/*
 * Sends negative feedback that blocks a recommended ad item and tells the rest of the app when the
 * server accepts it. sendForbidFeedback builds the request through buildForbidRequest, hands it to
 * an mtop business object and, on a typed success response, posts a FeedbackShownEvent on the
 * default EventBus carrying the page type it was given. hideFeedbackPanel closes the shared
 * feedback float view. One lazily created instance is shared through getInstance, and it also
 * holds a page type that callers set and read.
 */
package com.milavan.wireless.ads.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.ads.bean.request.MtopMilavanAdxFeedbackForbidCnRequest;
import com.milavan.wireless.ads.bean.response.MtopMilavanAdxFeedbackForbidCnResponse;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.taobao.tao.remotebusiness.IRemoteListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.FeedbackFloatView;
import unnamed.FeedbackShownEvent;

@TryCatchMonitor(moduleName = "AdsBusiness")
public class AdFeedbackManager {

    /**
     * Forbid codes sent as the request's forbidCode; the category code makes buildForbidRequest
     * use the item's catId instead of its itemId.
     */
    public static final String FORBID_CODE_ITEM = "FORBID_AD_ITEM";
    public static final String FORBID_CODE_CATEGORY = "FORBID_AD_CATEGORY";
    private final String TAG = AdFeedbackManager.class.getSimpleName();

    private static AdFeedbackManager instance;
    private int contextType = -1;

    /**
     * Synchronized so two threads calling at once cannot create two instances; the first call
     * creates it.
     */
    public synchronized static AdFeedbackManager getInstance() {
        if (instance == null) {
            instance = new AdFeedbackManager();
        }
        return instance;
    }

    /**
     * 广告屏蔽，负反馈
     *
     * @param contextType      发送反馈所属页面
     */
    public void sendForbidFeedback(String chooseReasonType, CNAdxRecommendGoodItem item, int contextType) {
        // A blank reason or a null item sends nothing and posts no event.
        if (TextUtils.isEmpty(chooseReasonType) || item == null) {
            return;
        }
        MtopMilavanAdxFeedbackForbidCnRequest request = new MtopMilavanAdxFeedbackForbidCnRequest();
        // sendForbidFeedback always passes the item code, so the forbid id comes from
        // adItemDetail.itemId.
        buildForbidRequest(request, FORBID_CODE_ITEM, chooseReasonType, item);
        final MtopBusiness mtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        mtopBusiness.registerListener(new IRemoteListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Only a response parsed into the class passed to startRequest posts the event;
                // onError is empty, so a failed request posts nothing. The posted contextType is
                // this method's argument, not the field set by setContextType.
                if (baseOutDo instanceof MtopMilavanAdxFeedbackForbidCnResponse) {
                    EventBus.getDefault().post(new FeedbackShownEvent(contextType));
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
            }
        });
        mtopBusiness.useWua();
        mtopBusiness.startRequest(MtopMilavanAdxFeedbackForbidCnResponse.class);
    }


    private void buildForbidRequest(MtopMilavanAdxFeedbackForbidCnRequest request, String forbidCode
            , String chooseReasonType, CNAdxRecommendGoodItem item) {
        // With no adItemDetail the request is left with none of its fields set, and the caller
        // still sends it.
        if (item == null || item.adItemDetail == null) {
            return;
        }
        if (!TextUtils.isEmpty(forbidCode)) {
            request.setForbidCode(forbidCode);
        }
        if (TextUtils.equals(forbidCode, FORBID_CODE_CATEGORY)) {
            if (!TextUtils.isEmpty(item.adItemDetail.catId)) {
                request.setForbidId(item.adItemDetail.catId);
            }
        } else {
            if (!TextUtils.isEmpty(item.adItemDetail.itemId)) {
                request.setForbidId(item.adItemDetail.itemId);
            }
        }
        // Each ext param is added only when non-empty, so a reason "r" and an adSource "d" with
        // every other field empty give just the two keys chooseReasonType=r and dspId=d.
        JSONObject jsonObject = new JSONObject();
        if (!TextUtils.isEmpty(chooseReasonType)) {
            jsonObject.put("chooseReasonType", chooseReasonType);
        }
        if (!TextUtils.isEmpty(item.adSource)) {
            jsonObject.put("dspId", item.adSource);
        }
        if (!TextUtils.isEmpty(item.externalPid)) {
            jsonObject.put("externalPid", item.externalPid);
        }
        if (!TextUtils.isEmpty(item.adItemDetail.sid)) {
            jsonObject.put("sid", item.adItemDetail.sid);
        }
        if (!TextUtils.isEmpty(item.adItemDetail.creativeId)) {
            jsonObject.put("creativeId", item.adItemDetail.creativeId);
        }
        if (!TextUtils.isEmpty(item.uniqueKey)) {
            jsonObject.put("uniqueKey", item.uniqueKey);
        }

        request.setExtParams(JSON.toJSONString(jsonObject));
    }

    public void hideFeedbackPanel() {
        FeedbackFloatView feedbackFloatView = FeedbackFloatView.getInstance();
        // A null float view is skipped, so calling this with no panel does nothing.
        if (feedbackFloatView == null) {
            return;
        }
        feedbackFloatView.hide();
    }

    /**
     * Kept apart from sendForbidFeedback's contextType argument; it stays -1 until setContextType
     * is called.
     */
    public int getContextType() {
        return contextType;
    }

    public void setContextType(int contextType) {
        this.contextType = contextType;
    }
}
