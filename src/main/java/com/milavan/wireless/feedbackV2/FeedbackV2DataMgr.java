/*
 * Singleton that reports page-view behavior through mtop requests and shows survey popups or
 * inline survey panels when matching research data arrives. Page events become a CurrentPageInfo,
 * which is matched against SceneConfig scenes; a match is reported under a fresh UUID kept in
 * lastBehavior. Research content comes in through EventBus onEvent or inside mtop response
 * payloads and is parsed into FeedbackDataFromACCS. It is first offered to a waiting inline
 * position in inlineTasks, which is then posted on EventBus; otherwise it is scheduled as a
 * PopupTask on the main looper. Data whose viewMarkUUID starts with the force prefix skips the
 * UUID and page checks.
 */
package com.milavan.wireless.feedbackV2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.feedbackV2.config.SceneConfig;
import com.milavan.wireless.feedbackV2.entity.CurrentPageInfo;
import com.milavan.wireless.feedbackV2.entity.FeedbackDataFromACCS;
import com.milavan.wireless.feedbackV2.entity.QuestionResult;
import com.milavan.wireless.feedbackV2.mtop.BehaviorExt;
import com.milavan.wireless.feedbackV2.mtop.MtopMilavanNbmensaBehaviorReportCnRequest;
import com.milavan.wireless.feedbackV2.mtop.MtopMilavanNbmensaResearchAppAcquireResearchCnRequest;
import com.milavan.wireless.feedbackV2.mtop.MtopMilavanNbmensaResearchAppSubmitRequest;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class FeedbackV2DataMgr {

    private static final String TAG = "FeedbackLogTag";
    public static final String pickupPkgListKey = "pickup_pkg_list";
    public static final String idCodeKey = "id_code";
    /**
     * Prefix marking forced data: scene-id requests set viewMarkUUID to exactly this value, and
     * inline requests put it in front of a random UUID.
     */
    private static final String forceFlagKey = "force_flag";

    public static final String onAppearType = "onAppear";
    public static final String onDisappearType = "onDisappear";

    private static FeedbackV2DataMgr instance;

    static {
        // Created eagerly so the constructor's EventBus registration happens once, the first time
        // the class is used.
        instance = new FeedbackV2DataMgr();
    }

    /**
     * Popup tasks are posted here, so the dialog is created on the main thread whatever thread a
     * response callback runs on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by reportBehavior and cleared by requestFeedbackDataBySceneId; for non-forced data its
     * viewMarkUUID must equal the incoming one and its scene gives the wait time.
     */
    private BehaviorExt lastBehavior;  // 上一次上报的事件

    /**
     * Replaced only when a new page event differs from it; its enterPageTime is the base of the
     * popup delay.
     */
    private CurrentPageInfo currentPageInfo; // 当前上报的页面信息

    /**
     * Most recently scheduled popup; it is removed from the handler whenever the page info
     * changes, so it does not fire on a page the user has left.
     */
    private PopupTask pendingPopupTask;

    /**
     * Passed to setSync on inline behavior requests and on result submissions.
     */
    public boolean isSync = true;

    /**
     * Keyed by position name; an entry is added before its request starts and is kept after
     * submission, with the submitted flag hiding it from getInlineTask.
     */
    private Map<String, FeedbackInlineCache> inlineTasks = new HashMap<>();

    public static FeedbackV2DataMgr getInstance() {
        return instance;
    }

    private FeedbackV2DataMgr() {
        // 注册eventbus订阅者
        EventBus.getDefault().register(this);
    }

    /**
     * True only for a non-empty string starting with the prefix, e.g. "force_flag" or "force_flag"
     * plus a UUID; a plain random UUID gives false.
     */
    private boolean isForceFlag(String uuid) {
        if (TextUtils.isEmpty(uuid) || !uuid.startsWith(forceFlagKey)) {
            return false;
        }
        return true;
    }

    /**
     * A scene whose type is onDisappear is reported as APP_LEAVE_PAGE, any other type as
     * APP_VIEW_PAGE, under a new random identifier.
     */
    private void reportBehavior(final SceneConfig.SceneItem sceneInfo) {
        MtopMilavanNbmensaBehaviorReportCnRequest request = new MtopMilavanNbmensaBehaviorReportCnRequest();
        String uuid = UUID.randomUUID().toString();
        request.setIdentifier(uuid);
        // 条件满足，上报事件
        if (TextUtils.equals(onDisappearType, sceneInfo.type)) {
            request.setType("APP_LEAVE_PAGE");
        } else {
            request.setType("APP_VIEW_PAGE");
        }
        BehaviorExt ext = new BehaviorExt();
        ext.viewMarkUUID = uuid;
        ext.type = sceneInfo.type;
        ext.sceneInfo = sceneInfo;
        // Stored before the request is sent, so research data tagged with this UUID can be matched
        // in tryShowFeedbackPopup even if it arrives before this request's callback.
        lastBehavior = BehaviorExt.fromBehavior(ext);
        request.setExtension(JSON.toJSONString(ext));
        // The callbacks only log; nothing from this response is used.
        asyncMtopRequest(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                MilavanLog.d(TAG, "onSuccess=" + mtopResponse.toString());
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.d(TAG, "onError " + i);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.d(TAG, "onSystemError " + i);
            }
        });
    }

    /**
     * Wraps the request in an MtopBusiness, attaches the listener and starts it; results come back
     * only through the listener.
     */
    private void asyncMtopRequest(IMTOPDataObject request, IRemoteBaseListener listener) {
        MtopBusiness business = CNMtopBusinessUtils.obtainCNMtopBusiness(request);
        business.registerListener(listener);
        business.startRequest();
    }

    /**
     * Inner class so run can reuse the outer isForceFlag and isOnExpectedPage checks at the moment
     * the delayed task fires.
     */
    public class PopupTask implements Runnable {

        public FeedbackDataFromACCS accsData;

        public PopupTask(FeedbackDataFromACCS data) {
            this.accsData = data;
        }

        @Override
        public void run() {
            if (accsData == null) {
                return;
            }
            // The page is checked again at run time because the user may have navigated during the
            // delay; forced data shows on any page.
            if (isForceFlag(accsData.viewMarkUUID) || isOnExpectedPage()) {
                Activity activity = CurrentActivityTracker.getInstance().getCurrentActivity();
                // A missing or finishing activity drops the popup without retrying.
                if (activity != null && !activity.isFinishing()) {
                    FeedbackPopupDialog dialog = new FeedbackPopupDialog(activity, accsData);
                    dialog.showDialog();
                }
            }
        }
    }

    /**
     * Always tagged native; the caller supplies the event type, e.g. onDisappear, whereas the
     * appear helpers below fix it to onAppear.
     */
    public void reportPageEvent(String pageType, Activity curActivity, String eventType) {
        updateCurrentPageInfo("native", pageType, curActivity, eventType);
    }

    public void onNativePageAppear(String pageType, Activity curActivity) {
        reportPageAppear("native", pageType, curActivity);
    }

    public void onH5PageAppear(String pageInfo, Activity curActivity) {
        reportPageAppear("H5", pageInfo, curActivity);
    }

    public void onMiniAppPageAppear(String pageInfo, Activity curActivity) {
        reportPageAppear("miniapp", pageInfo, curActivity);
    }

    /**
     * 按场景ID拉取调研数据
     */
    public void requestFeedbackDataBySceneId(String sceneId) {
        // Clearing both turns off UUID matching for non-forced data and makes isOnExpectedPage
        // return true until new page info is reported.
        lastBehavior = null;
        currentPageInfo = null;
        MtopMilavanNbmensaResearchAppAcquireResearchCnRequest request = new MtopMilavanNbmensaResearchAppAcquireResearchCnRequest();
        request.setSceneId(sceneId);
        asyncMtopRequest(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                try {
                    // A null data object or a parse failure throws, and the catch only logs it.
                    FeedbackDataFromACCS accsData = com.alibaba.fastjson.JSONObject.parseObject(mtopResponse.getDataJsonObject().toString(), FeedbackDataFromACCS.class);
                    // Setting the force prefix makes tryShowFeedbackPopup skip the UUID and page
                    // checks and schedule the popup with zero delay.
                    accsData.viewMarkUUID = forceFlagKey;
                    tryShowFeedbackPopup(accsData);
                } catch (Throwable error) {
                    MilavanLog.e(TAG, "requestFeedbackDataBySceneId e=" + error.getMessage());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {

            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.e(TAG, "requestFeedbackDataBySceneId onSystemError " + i);
            }
        });
    }

    /**
     * 获取行间反馈内容面板
     *
     * @return 反馈内容面板，为空表示没有反馈内容或已提交
     */
    public FeedbackInlineCache getInlineTask(String posName) {
        if (TextUtils.isEmpty(posName)) {
            return null;
        }
        FeedbackInlineCache task = inlineTasks.get(posName);
        // A submitted panel is hidden; an entry still waiting for data is returned with accsData
        // null.
        if (task != null && task.submitted) {
            return null;
        }
        return task;
    }

    /**
     * 请求行间反馈
     *
     * @param posName   唯一标识
     * @param stationID 站点ID
     */
    public void requestInlinePageInfo(final String posName, String stationID) {
        if (TextUtils.isEmpty(posName)) {
            MilavanLog.e(TAG, "asyncGetInlinePageInfo posName is empty");
            return;
        }
        // The entry exists from the moment its request starts, so later calls for the same
        // position return here whatever that request's outcome.
        if (inlineTasks.containsKey(posName)) {
            return;
        }
        MtopMilavanNbmensaBehaviorReportCnRequest request = new MtopMilavanNbmensaBehaviorReportCnRequest();
        // The force prefix lets data carrying this UUID pass isForceFlag, and the same UUID is
        // what matchPendingBehavior uses to find this cache.
        String uuid = forceFlagKey + UUID.randomUUID().toString();
        request.setIdentifier(uuid);
        request.setSync(isSync);
        request.setType("APP_INVIEW_POSITION_SHOW");
        BehaviorExt ext = new BehaviorExt();
        ext.viewMarkUUID = uuid;
        ext.type = onAppearType;
        ext.sceneInfo = new SceneConfig.SceneItem();
        ext.sceneInfo.pageType = "inline";
        ext.sceneInfo.positionName = posName;
        ext.sceneInfoExt.stationID = stationID;
        request.setExtension(JSON.toJSONString(ext));
        final FeedbackInlineCache pendingCache = new FeedbackInlineCache();
        pendingCache.positionName = posName;
        pendingCache.behaviorExt = ext;
        // Put before the request starts, so a response arriving at once can still be matched to
        // this cache.
        inlineTasks.put(posName, pendingCache);
        asyncMtopRequest(request, new IRemoteBaseListener() {
            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                if (mtopResponse != null) {
                    if (mtopResponse.getDataJsonObject() != null) {
                        // The response may embed a research payload; handleMtopRspData passes it
                        // to handleAccsContent, which can fill this position's cache.
                        handleMtopRspData(mtopResponse.getDataJsonObject());
                    }
                    MilavanLog.d(TAG, "onSuccess=" + mtopResponse.toString());
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.d(TAG, "onError " + i);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                MilavanLog.d(TAG, "onSystemError " + i);
            }
        });
    }

    /**
     * 携带当前页面信息上报
     *
     * @param pageType      页面类型：native、H5、miniapp
     * @param pageExtInfo   页面信息
     * @param curActivity   页面activity
     * @param eventType     事件类型：onAppear、onDisappear
     */
    private void updateCurrentPageInfo(String 	pageType,
                                       String 	pageExtInfo,
                                       Activity curActivity, String eventType) {
        // The event type is not validated; a null one simply matches no scene with a non-null
        // type.
        if (TextUtils.isEmpty(pageType)
                || TextUtils.isEmpty(pageExtInfo)
                || curActivity == null) {
            MilavanLog.e(TAG, "updateCurrentPageInfo param illegal");
            return;
        }
        CurrentPageInfo newPageInfo = new CurrentPageInfo();
        newPageInfo.pageType = pageType;
        newPageInfo.pageExtendInfo = pageExtInfo;
        newPageInfo.pageEventType = eventType;

        // When CurrentPageInfo.equals reports the same page, nothing is reported and any pending
        // popup stays scheduled.
        if (this.currentPageInfo != null && this.currentPageInfo.equals(newPageInfo)) {
            MilavanLog.w(TAG, "updateCurrentPageInfo equals!!!");
            return;
        }
        MilavanLog.d(TAG, "updateCurrentPageInfo pageInfo=" + newPageInfo.toString());
        this.currentPageInfo = newPageInfo;
        // Any page change cancels the pending popup, even when the new page has no matching scene.
        if (this.pendingPopupTask != null) {
            mMainHandler.removeCallbacks(pendingPopupTask);
        }
        // With no match, lastBehavior keeps the previous report, so later data for that report
        // fails the page check in isOnExpectedPage.
        SceneConfig.SceneItem scene = findMatchingScene(this.currentPageInfo);
        if (scene != null) {
            reportBehavior(scene);
        } else {
            MilavanLog.d(TAG, "checkCurrentPageInConfig return false,pageInfo=" + pageExtInfo.toString());
        }
    }

    /**
     * 页面出现时上报
     *
     * @param pageType    页面类型：native、H5、miniapp
     * @param pageExtInfo 页面信息
     * @param curActivity 页面activity
     */
    private void reportPageAppear(String pageType, String pageExtInfo, Activity curActivity) {
        updateCurrentPageInfo(pageType, pageExtInfo, curActivity, onAppearType);
    }

    /**
     * 根据上传的页面信息查找匹配的调研配置条目
     *
     * @param curPageInfo 当前页面信息
     * @return 调研配置对象
     */
    private SceneConfig.SceneItem findMatchingScene(CurrentPageInfo curPageInfo) {
        if (curPageInfo == null) {
            return null;
        }
        SceneConfig config = SceneConfig.getConfig();
        // The first scene that matches wins, so the order of config.scenes decides between
        // overlapping entries.
        for (SceneConfig.SceneItem item : config.scenes) {
            // Example: a scene with pageType "native", page info "home" and type onAppear matches
            // the native page "home" appearing, but not the same page disappearing.
            if (TextUtils.equals(item.pageType, curPageInfo.pageType) && TextUtils.equals(item.fetchPageInfoByPageType(), curPageInfo.pageExtendInfo) && TextUtils.equals(item.type, curPageInfo.pageEventType)) {
                return item;
            }
        }
        return null;
    }

    private void tryShowFeedbackPopup(FeedbackDataFromACCS data) {
        long delayRenderMs = 0;
        if (data == null) {
            MilavanLog.e(TAG, "tryShowFeedbackPopupDialog data is null");
            return;
        }
        // Forced data skips every check below and keeps a delay of 0.
        if (!isForceFlag(data.viewMarkUUID)) {
            if (data == null || lastBehavior == null || currentPageInfo == null) {
                MilavanLog.w(TAG, "tryShowFeedbackPopupDialog data illegal!! data=" + data + " lastBehavior=" + lastBehavior + " currentPageInfo=" + currentPageInfo);
                return;
            }
            // Data answering an older report is dropped, since only the most recent behavior's
            // UUID is kept.
            if (!TextUtils.equals(data.viewMarkUUID, lastBehavior.viewMarkUUID)) {
                MilavanLog.w(TAG, "cant show uuid not equal! data.uuid=" + data.viewMarkUUID + " last uuid=" + lastBehavior.viewMarkUUID);
                return;
            }
            if (!isOnExpectedPage()) {
                return;
            }
            // Example: enterPageTime 10000 ms and timeToWait 5 s give a trigger at 15000; at 12000
            // the delay is 3000 ms, and at 20000 the negative result is clamped to 0 so it shows
            // at once.
            long triggerTimestamp = currentPageInfo.enterPageTime + (lastBehavior.sceneInfo.timeToWait) * 1000;
            delayRenderMs = (triggerTimestamp - System.currentTimeMillis());
            if (delayRenderMs < 0) {
                delayRenderMs = 0;
            }
        }
        // Only this latest task is remembered for cancellation in updateCurrentPageInfo.
        pendingPopupTask = new PopupTask(data);
        mMainHandler.postDelayed(pendingPopupTask, delayRenderMs);
    }

    private boolean isOnExpectedPage() {
        // With nothing to compare, when either field is null, the page counts as expected.
        boolean equals = (lastBehavior == null || currentPageInfo == null);
        if (!equals) {
            // Only page type and page info are compared with the reported scene; the event type is
            // not.
            equals = TextUtils.equals(currentPageInfo.pageType, lastBehavior.sceneInfo.pageType) && TextUtils.equals(currentPageInfo.pageExtendInfo, lastBehavior.sceneInfo.fetchPageInfoByPageType());
            if (!equals) {
                MilavanLog.i(TAG, "page not equal!!");
            }
        }
        return equals;
    }

    /**
     * Submits only after the position has received its data; the single answer is wrapped in a
     * one-element list, and the cache is marked submitted once the upload has been started, not on
     * its success.
     */
    public void submitSingleResult(QuestionResult result, String posName) {
        FeedbackInlineCache cache = inlineTasks.get(posName);
        if (cache != null && cache.accsData != null) {
            List<QuestionResult> list = new ArrayList<>();
            list.add(result);
            getInstance().uploadAllQuestionResult(list, cache.accsData);
            cache.submitted = true;
        }
    }

    /**
     * 批量上传结果
     */
    public void uploadAllQuestionResult(List<QuestionResult> questResults, FeedbackDataFromACCS accsData) {
        // Any exception while building the request, such as a null accsData, is caught here and
        // only logged.
        try {
            MtopMilavanNbmensaResearchAppSubmitRequest request = new MtopMilavanNbmensaResearchAppSubmitRequest();
            request.setDownPushUUID(accsData.downPushUUID);
            request.setUserToken(accsData.userToken);
            request.setSourceFrom("Android");
            request.setViewMarkUUID(accsData.viewMarkUUID);
            // All answers go out as one JSON array string.
            request.setQuestResult(com.alibaba.fastjson.JSONObject.toJSONString(questResults));
            request.setPrincipalId(accsData.principalId);
            request.setBizNo(accsData.bizNo);
            request.setSync(isSync);
            asyncMtopRequest(request, new IRemoteBaseListener() {
                @Override
                public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                    if (mtopResponse != null) {
                        if (mtopResponse.getDataJsonObject() != null) {
                            // The submit response can carry a further research payload, handled
                            // the same way as an inline response.
                            handleMtopRspData(mtopResponse.getDataJsonObject());
                        }
                    }
                    MilavanLog.d(TAG, "uploadAllQuestionResult onSuccess");
                }

                @Override
                public void onError(int i, MtopResponse mtopResponse, Object o) {
                    MilavanLog.e(TAG, "uploadAllQuestionResult onError = " + i);
                }

                @Override
                public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                    MilavanLog.e(TAG, "uploadAllQuestionResult onSystemError = " + i);
                }
            });
        } catch (Throwable error) {
            MilavanLog.e(TAG, "uploadAllQuestionResult failed = " + error.getMessage());
        }
    }

    /**
     * Expects a "payload" object whose "type" is "CNResearch" and whose "content" is the research
     * JSON string; with org.json a missing key throws, and the catch logs it.
     */
    private void handleMtopRspData(JSONObject mtopRspData) {
        if (mtopRspData == null) {
            return;
        }
        try {
            JSONObject payloadData = mtopRspData.getJSONObject("payload");
            if (payloadData == null) {
                return;
            }
            String type = payloadData.getString("type");
            if (!TextUtils.equals(type, "CNResearch")) {
                return;
            }
            String content = payloadData.getString("content");
            handleAccsContent(content);
        } catch (Exception error) {
            MilavanLog.e(TAG, "handleMtopRspData err=" + error.getMessage());
        }
    }

    /**
     * Parsed content is offered first to a waiting inline position; only when none claims it does
     * the popup path run.
     */
    private void handleAccsContent(String content) {
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            // Raw research content is logged only in debug builds.
            if (AppUtils.isDebug()) {
                MilavanLog.d(TAG, "onEvent data=" + content);
            }
            FeedbackDataFromACCS data = com.alibaba.fastjson.JSONObject.parseObject(
                    content, FeedbackDataFromACCS.class);
            if (matchPendingBehavior(data)) {
                return;
            }
            tryShowFeedbackPopup(data);
        } catch (Exception e) {
            MilavanLog.e(TAG, "onEvent fail e=" + e.getMessage());
        }
    }


    /**
     * 用于处理调研数据的方法
     *
     * @param eventBean 调研数据事件
     */
    @Keep
    public void onEvent(FeedbackAccsData eventBean) {
        handleAccsContent(eventBean.jsonContent);
    }

    /**
     * 尝试找是否有等待被匹配的请求
     *
     * @return 是否匹配到等待中的行间反馈
     */
    private boolean matchPendingBehavior(FeedbackDataFromACCS data) {
        if (data == null) {
            return false;
        }
        // The first cache whose behavior UUID equals the data's and which has no data yet takes
        // it; a filled cache is skipped, so repeated data for the same UUID goes on to
        // tryShowFeedbackPopup.
        for (Map.Entry<String, FeedbackInlineCache> item : inlineTasks.entrySet()) {
            if (TextUtils.equals(data.viewMarkUUID, item.getValue().behaviorExt.viewMarkUUID) && item.getValue().accsData == null) {
                item.getValue().accsData = data;
                // The cache itself is posted so EventBus subscribers for FeedbackInlineCache can
                // render the inline panel.
                EventBus.getDefault().post(item.getValue());
                return true;
            }
        }
        return false;
    }
}
