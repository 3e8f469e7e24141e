/*
 * Handles click and state events raised by the feed reward templates. The first event argument
 * names an action, and an optional second argument is a route to open. Before dispatching,
 * handleEvent reads the scene, show type, bucket id and expand flags from the template's data.
 * Each action case then combines tracking calls, EventBus posts of ExpandFailEvent or related
 * events, fold or unfold animations, and updates to the shared CNRecommendRewardManager singleton.
 * The two private helpers only choose which close-tracking event to send, and no per-instance
 * state is kept apart from the log tag.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.view.float_view.red_package.api.CNRpExpandDialogApi;
import com.milavan.wireless.anim.CNBDXAnimator;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackFeedsExpandRewardDialogCloseArgs;
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackFeedsExpandRewardDialogCloseArgsDialogType;
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackFeedsRewardDialogArgs;
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackPage;
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.recommend.reward.CNRecommendRewardManager;
import com.milavan.wireless.recommend.reward.RecommendRewardHandleType;
import com.milavan.wireless.recommend.reward.RewardFloatType;
import com.taobao.android.dinamicx.DXRuntimeContext;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import unnamed.ExpandFailEvent;
import unnamed.ExpandTextEvent;
import unnamed.FloatBarCountDownFinishEvent;
import unnamed.RewardAnimations;
import unnamed.StatisticsTracker;

/**
 * feed流gg-reward点击事件响应
 */
@TryCatchMonitor(moduleName = "AdsBusiness")
public class FeedsRewardClickEvent implements CNDxManager.DXEventListener {
    /**
     * Action names compared against objects[0]; the other actions handled below are written as
     * string literals directly in the switch.
     */
    private static final String INSTANTLY_USE = "instantlyUse";
    //解封规则
    private static final String RULE_PAGE = "rulePage";
    private static final String ACTION_CLOSE = "close";

    /**
     * Tag used only for the error log written when an argument cast fails in handleEvent.
     */
    private String TAG = "DXGgFeedsRewardClickEvent";

    public FeedsRewardClickEvent() {}

    /**
     * The Context argument is ignored, so both constructors build the same listener with no state
     * of its own.
     */
    public FeedsRewardClickEvent(Context context) {}

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dxExpressionEvent, Object[] objects, DXRuntimeContext dxRuntimeContext) {
        if (dxRuntimeContext == null) {
            return;
        }
        // At least the action argument is required; with no arguments nothing is navigated,
        // tracked or posted.
        if (objects == null || objects.length == 0) {
            return;
        }
        String templateName = dxRuntimeContext.getDxTemplateItem().name;
        String action = null;
        String jumpUrl = "";
        // The jump URL is read only when exactly two arguments arrive; with three or more,
        // objects[1] is ignored and no navigation happens.
        Object objAction = objects[0];
        Object objUrl = null;
        if (objects.length == 2) {
            objUrl = objects[1];
        }
        // A non-String argument throws ClassCastException here, which is reported and logged. If
        // the action cast fails, action stays null (so the switch is skipped) and jumpUrl stays
        // empty. If only the URL cast fails, the action is kept but jumpUrl stays empty.
        try {
            action = (String) objAction;
            if (objUrl != null) {
                jumpUrl = (String) objUrl;
            }
        } catch (Exception e) {
            TryCatchExceptionHandler.process(e, "com/milavan/wireless/homepage/actions/DXGgFeedsRewardClickEvent",
                    "", "handleEvent", 0);
            MilavanLog.e(TAG,"DXGgFeedsRewardClickEvent handleEvent error: " + e.getMessage());
        }

        //跳转到jumpUrl指定路由
        if (!TextUtils.isEmpty(jumpUrl)) {
            // Navigation runs before the action is checked, so a valid URL is opened even when the
            // action is null or unknown. Router uses the template's own Context and falls back to
            // the application when that Context is null.
            if (dxRuntimeContext.getContext() != null) {
                Router.from(dxRuntimeContext.getContext()).toUri(jumpUrl);
            } else {
                Router.from(ServiceLocator.INSTANCE.getEnv2().getApplication()).toUri(jumpUrl);
            }
        }

        // Defaults apply when the template data lacks a field: scene becomes "600", the strings
        // become empty and every flag is false. A scene equal to "800" sends tracking to the
        // logistics-detail page; any other value sends it to home.
        String showInfo = "";
        String scene = "600";
        String logFeature = "";
        String bucketId = "";
        boolean reachExpand = false;
        boolean canExpand = false;
        boolean hasExpand = false;
        boolean isProgressStuck = false;

        // Values come from three optional objects in the template data: feature supplies scene and
        // show type, showInfo.rewardDialog supplies bucketId, and rewardInfo supplies logFeature
        // and the four expand flags. Each key is read only if present.
        if (dxRuntimeContext.getData() != null) {
            if (dxRuntimeContext.getData().containsKey("feature") && dxRuntimeContext.getData().getJSONObject("feature") != null) {
                if (dxRuntimeContext.getData().getJSONObject("feature").containsKey("scene")){
                    scene = dxRuntimeContext.getData().getJSONObject("feature").getString("scene");
                }
                if (dxRuntimeContext.getData().getJSONObject("feature").containsKey("type")){
                    showInfo = dxRuntimeContext.getData().getJSONObject("feature").getString("type");
                }
            }
            if (dxRuntimeContext.getData().getJSONObject("showInfo") != null){
                JSONObject showInfoJSONObj = dxRuntimeContext.getData().getJSONObject("showInfo");
                // bucketId is read only when showInfo contains a non-null rewardDialog object that
                // holds the key; otherwise it stays empty.
                boolean bucketIsFind = showInfoJSONObj != null && showInfoJSONObj.containsKey("rewardDialog")
                        && showInfoJSONObj.getJSONObject("rewardDialog") != null
                        && showInfoJSONObj.getJSONObject("rewardDialog").containsKey("bucketId");
                if (bucketIsFind){
                    bucketId = dxRuntimeContext.getData().getJSONObject("showInfo").getJSONObject("rewardDialog").getString("bucketId");
                }
            }
            if (dxRuntimeContext.getData().containsKey("rewardInfo") && dxRuntimeContext.getData().getJSONObject("rewardInfo") != null) {
                JSONObject rewardInfoJsonObject = dxRuntimeContext.getData().getJSONObject("rewardInfo");
                if (rewardInfoJsonObject.containsKey("logFeature")) {
                    logFeature = rewardInfoJsonObject.getString("logFeature");
                }
                if (rewardInfoJsonObject.containsKey("reachExpand")) {
                    reachExpand = rewardInfoJsonObject.getBoolean("reachExpand");
                }
                if (rewardInfoJsonObject.containsKey("canExpand")) {
                    canExpand = rewardInfoJsonObject.getBoolean("canExpand");
                }
                if (rewardInfoJsonObject.containsKey("hasExpand")) {
                    hasExpand = rewardInfoJsonObject.getBoolean("hasExpand");
                }
                if (rewardInfoJsonObject.containsKey("isProgressStuck")){
                    isProgressStuck = rewardInfoJsonObject.getBoolean("isProgressStuck");
                }
            }
        }
        // params carries bucketId and logFeature to the ctrlClick calls of the instantly-use path
        // and the plain close path.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("bucketId", bucketId);
        params.put("logFeature", logFeature);
        // Read once here; it decides whether progress fold and unfold refresh the float as the
        // collection variant or the plain in-progress one.
        boolean isCollection = CNRecommendRewardManager.INSTANCE.isCollectionEnabled();
        // Checked only now, after navigation and data parsing, so a missing action still lets the
        // jump URL open. An action with no matching case below does nothing further.
        if (action == null) return;
        switch (action) {
            // Accepted but does nothing beyond any jump already made above.
            case RULE_PAGE:
                //解封红包规则弹窗
                break;
            case INSTANTLY_USE:
                //点击红包立即使用
                CNBUserTrackFeedsRewardDialogArgs args = new CNBUserTrackFeedsRewardDialogArgs();
                args.setBucketId(bucketId);
                args.setLogFeature(logFeature);
                // For scene "800" the click is counted on Page_CNMailDetail and the
                // logistics-detail track page; otherwise it is counted on Page_CNHome and home.
                if (TextUtils.equals(scene, "800")) {
                    StatisticsTracker.ctrlClick("Page_CNMailDetail", "reward_dialog_click", params);
                    UserTrackHolder.INSTANCE.dynamic.track(args, CNBUserTrackPage.logisticsDetail);
                } else {
                    UserTrackHolder.INSTANCE.dynamic.track(args, CNBUserTrackPage.home);
                    StatisticsTracker.ctrlClick("Page_CNHome", "reward_dialog_click", params);
                }
                // Posted after tracking, carrying the scene and this action's name.
                EventBus.getDefault().post(new ExpandFailEvent(scene, action));
                break;
            case ACTION_CLOSE:
                //取消解封红包，携带bucketId参数
                if (canExpand || hasExpand || reachExpand){
                    trackExpandRewardDialogClose(templateName, canExpand, hasExpand, reachExpand, scene);
                }else {
                    trackDialogClose(scene, params, action);
                }
                EventBus.getDefault().post(new ExpandFailEvent(scene, action));
                break;
            case "browse":
                if (TextUtils.equals(scene, "800")) {
                    UserTrackHolder.INSTANCE.out_cpm.track(CNBUserTrackPage.logisticsDetail);
                } else {
                    UserTrackHolder.INSTANCE.out_cpm.track(CNBUserTrackPage.home);
                }
                // A pre_expand show type posts "browseShow" instead of "browse", so listeners
                // receive a different action name for the same click.
                if (TextUtils.equals(showInfo, "pre_expand")) {
                    EventBus.getDefault().post(new ExpandFailEvent(scene, "browseShow"));
                } else {
                    EventBus.getDefault().post(new ExpandFailEvent(scene, action));
                }
                // The CPM click-out expand text is posted only when expansion is possible but not
                // yet reached. For example, canExpand true with reachExpand false posts it, while
                // reachExpand true never does.
                if (!reachExpand && canExpand) {
                    ExpandTextEvent expandTextEvent = new ExpandTextEvent(AdsInfoUtils.INSTANCE.pickExpandActionItem(AdsInfoUtils.ExpandTextAction.CPM_CLICK_OUT));
                    EventBus.getDefault().post(expandTextEvent);
                }
                break;
            case "use":
                if (TextUtils.equals(scene, "800")) {
                    UserTrackHolder.INSTANCE.out_expand.track(CNBUserTrackPage.logisticsDetail);
                } else {
                    UserTrackHolder.INSTANCE.out_expand.track(CNBUserTrackPage.home);
                }
                EventBus.getDefault().post(new ExpandFailEvent(scene, action));
                break;
            case "selectExpand":
                //点击选择解封
                CNRecommendRewardManager.INSTANCE.handleReward(RecommendRewardHandleType.TYPE_EXPAND);
                CNRecommendRewardManager.INSTANCE.setProgressUnfold(true);
                if (TextUtils.equals(scene, "800")) {
                    UserTrackHolder.INSTANCE.in_expand.track(CNBUserTrackPage.logisticsDetail);
                } else {
                    UserTrackHolder.INSTANCE.in_expand.track(CNBUserTrackPage.home);
                }
                CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_IN_PROGRESS);
                break;
            case "abandonExpand":
                //点击放弃解封
                CNRecommendRewardManager.INSTANCE.handleReward(RecommendRewardHandleType.TYPE_REJECT);
                if (TextUtils.equals(scene, "800")) {
                    UserTrackHolder.INSTANCE.give_up.track(CNBUserTrackPage.logisticsDetail);
                } else {
                    UserTrackHolder.INSTANCE.give_up.track(CNBUserTrackPage.home);
                }
                CNRecommendRewardManager.INSTANCE.setRewardUnfold(false);
                CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_HAVE_GET_RED);
                break;
            case "expandDialog":
                // When an expand already exists, the event carries "foldFloatBall" rather than
                // "expandDialog".
                if (hasExpand) {
                    EventBus.getDefault().post(new ExpandFailEvent(scene, "foldFloatBall"));
                } else {
                    EventBus.getDefault().post(new ExpandFailEvent(scene, action));
                }
                break;
            case "expand":
                // Without a Context the method returns before opening the expand dialog, posting
                // the event or tracking the click.
                if (dxRuntimeContext.getContext() == null) return;
                CNRpExpandDialogApi.INSTANCE.rpExpandByScene(scene, dxRuntimeContext.getContext());
                EventBus.getDefault().post(new ExpandFailEvent(scene, action));
                if (TextUtils.equals(scene, "800")) {
                    UserTrackHolder.INSTANCE.expandClick.track(CNBUserTrackPage.logisticsDetail);
                } else {
                    UserTrackHolder.INSTANCE.expandClick.track(CNBUserTrackPage.home);
                }
                break;
            // gotoFinish has no break and falls through into progressFold, sharing its fold
            // animation and float update; the goto_finish tracking below runs only when the action
            // was gotoFinish.
            case "gotoFinish":
                //点击只去完成任务
            case "progressFold":
                //折叠进度条
                CNBDXAnimator.INSTANCE.startAnimation(RewardAnimations.INSTANCE.getProgressFoldAnimation(), dxRuntimeContext);
                CNRecommendRewardManager.INSTANCE.setProgressUnfold(false);
                if (TextUtils.equals(action,"gotoFinish")){
                    if (TextUtils.equals(scene, "800")) {
                        UserTrackHolder.INSTANCE.goto_finish.track(CNBUserTrackPage.logisticsDetail);
                    } else {
                        UserTrackHolder.INSTANCE.goto_finish.track(CNBUserTrackPage.home);
                    }
                }
                // isProgressStuck is passed only on the progress fold and unfold paths, and the
                // collection setting picks the collection variant of the in-progress float.
                if (isCollection){
                    CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_IN_PROGRESS_COLLECTION, isProgressStuck);
                }else {
                    CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_IN_PROGRESS, isProgressStuck);
                }
                break;
            case "progressUnfold":
                //展开进度条
                CNBDXAnimator.INSTANCE.startAnimation(RewardAnimations.INSTANCE.getProgressUnfoldAnimation(), dxRuntimeContext);
                CNRecommendRewardManager.INSTANCE.setProgressUnfold(true);
                if (isCollection){
                    CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_IN_PROGRESS_COLLECTION, isProgressStuck);
                }else {
                    CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_IN_PROGRESS, isProgressStuck);
                }
                break;
            case "rewardFold":
                //折叠红包状态
                CNBDXAnimator.INSTANCE.startAnimation(RewardAnimations.INSTANCE.getRewardFoldAnimation(), dxRuntimeContext);
                CNRecommendRewardManager.INSTANCE.setRewardUnfold(false);
                CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_HAVE_GET_RED);
                break;
            case "expandUnfold":
                // Fold and unfold of the expand section both redraw the float as waiting to choose
                // expand; only the stored flag and the animation differ.
                CNBDXAnimator.INSTANCE.startAnimation(RewardAnimations.INSTANCE.getExpandUnfoldAnimation(), dxRuntimeContext);
                CNRecommendRewardManager.INSTANCE.setExpandUnfold(true);
                CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_WAIT_CHOOSE_EXPAND);
                break;
            case "expandFold":
                CNBDXAnimator.INSTANCE.startAnimation(RewardAnimations.INSTANCE.getExpandFoldAnimation(), dxRuntimeContext);
                CNRecommendRewardManager.INSTANCE.setExpandUnfold(false);
                CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_WAIT_CHOOSE_EXPAND);
                break;
            case "rewardUnfold":
                //展开红包状态
                CNBDXAnimator.INSTANCE.startAnimation(RewardAnimations.INSTANCE.getRewardUnfoldAnimation(), dxRuntimeContext);
                CNRecommendRewardManager.INSTANCE.setRewardUnfold(true);
                CNRecommendRewardManager.INSTANCE.updateRewardFloat(true, hasExpand, canExpand, RewardFloatType.TYPE_HAVE_GET_RED);
                break;
            case "floatBarCountDownFinish":
                //解封悬浮条倒计时结束
                EventBus.getDefault().post(new FloatBarCountDownFinishEvent());
                break;
            case "countDownFinish":
                //解封卡片倒计时结束
                EventBus.getDefault().post(new ExpandFailEvent(scene, action));
                break;
        }

    }

    /**
     * 记录弹窗关闭
     */
    private void trackDialogClose(String scene, HashMap<String, String> params, String action) {
        // Sends the same close click to both trackers, choosing Page_CNMailDetail and logistics
        // detail for scene "800" and home otherwise.
        if (TextUtils.equals(scene, "800")) {
            StatisticsTracker.ctrlClick("Page_CNMailDetail", "reward_dialog_close_click", params);
            UserTrackHolder.INSTANCE.page_close.track(CNBUserTrackPage.logisticsDetail);
        } else {
            StatisticsTracker.ctrlClick("Page_CNHome", "reward_dialog_close_click", params);
            UserTrackHolder.INSTANCE.page_close.track(CNBUserTrackPage.home);
        }
    }

    /**
     * 记录解封弹窗关闭
     */
    private void trackExpandRewardDialogClose(String templateName, boolean canCpmExpand, boolean hasCpmExpand, boolean reachExpand, String scene) {
        CNBUserTrackFeedsExpandRewardDialogCloseArgsDialogType dialogType;
        // The template name decides the type first: the expand-success template is typed
        // expandSuccess and the pre-expand template initial, whatever the flags. Only other
        // templates are typed from the flags.
        if (TextUtils.equals(templateName, "guoguo_feeds_reward_expand_success_dialog")) {
            //当前模版是解封成功弹窗
            dialogType = CNBUserTrackFeedsExpandRewardDialogCloseArgsDialogType.expandSuccess;
            CNBUserTrackFeedsExpandRewardDialogCloseArgs expandSuccessArgs = new CNBUserTrackFeedsExpandRewardDialogCloseArgs(dialogType);
            if (TextUtils.equals(scene, "800")) {
                UserTrackHolder.INSTANCE.expand_reward_dialog_close.track(expandSuccessArgs, CNBUserTrackPage.logisticsDetail);
            } else {
                UserTrackHolder.INSTANCE.expand_reward_dialog_close.track(expandSuccessArgs, CNBUserTrackPage.home);
            }
            return;
        } else if (TextUtils.equals(templateName, "guoguo_feeds_reward_expand_pre_dialog")) {
            //当前模版是预解封展开弹窗
            dialogType = CNBUserTrackFeedsExpandRewardDialogCloseArgsDialogType.initial;
            CNBUserTrackFeedsExpandRewardDialogCloseArgs preExpandArgs = new CNBUserTrackFeedsExpandRewardDialogCloseArgs(dialogType);
            if (TextUtils.equals(scene, "800")) {
                UserTrackHolder.INSTANCE.expand_reward_dialog_close.track(preExpandArgs, CNBUserTrackPage.logisticsDetail);
            } else {
                UserTrackHolder.INSTANCE.expand_reward_dialog_close.track(preExpandArgs, CNBUserTrackPage.home);
            }
            return;
        } else {
            // Checked in order: expanding needs canCpmExpand with neither other flag set, then any
            // reachExpand gives reachExpand, and everything else is initial. For example,
            // canCpmExpand true, hasCpmExpand true and reachExpand false skips the first test and
            // lands on initial.
            if (canCpmExpand && !hasCpmExpand && !reachExpand) {
                //解封中弹窗
                dialogType = CNBUserTrackFeedsExpandRewardDialogCloseArgsDialogType.expanding;
            } else if (reachExpand) {
                //封印已解开弹窗
                dialogType = CNBUserTrackFeedsExpandRewardDialogCloseArgsDialogType.reachExpand;
            } else {
                //解封初始弹窗
                dialogType = CNBUserTrackFeedsExpandRewardDialogCloseArgsDialogType.initial;
            }
            CNBUserTrackFeedsExpandRewardDialogCloseArgs expandArgs = new CNBUserTrackFeedsExpandRewardDialogCloseArgs(dialogType);
            // As in the other branches, expand_reward_dialog_close is tracked on logistics detail
            // for scene "800" and on home otherwise.
            if (TextUtils.equals(scene, "800")) {
                UserTrackHolder.INSTANCE.expand_reward_dialog_close.track(expandArgs, CNBUserTrackPage.logisticsDetail);
            } else {
                UserTrackHolder.INSTANCE.expand_reward_dialog_close.track(expandArgs, CNBUserTrackPage.home);
            }
            return;
        }
    }

}
