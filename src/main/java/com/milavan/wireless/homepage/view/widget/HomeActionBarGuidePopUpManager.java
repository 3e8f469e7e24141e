/*
 * Shows up to three popups below a home action bar anchor: a community confirmation guide, a
 * privacy agreement prompt and a station guide, each built from a TitleModel. Each show method
 * inflates a layout, binds its texts and click listeners, and opens a non-focusable PopupWindow
 * under the anchor. The community and privacy methods first check a per-day counter in
 * SharedPreUtils, which grows each time a dismissal is recorded, so a popup stops appearing once
 * its dismissal is counted. Any button dismisses all three popups. Agreeing to privacy makes the
 * next community guide call skip once. fadePopups, setAlpha and setFadeEnabled let the host hide,
 * reshow or dim the popups that are still open.
 */
package com.milavan.wireless.homepage.view.widget;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.cngginserter.TryCatchExceptionHandler;
import com.milavan.wireless.cngginserter.annotations.TryCatchMonitor;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.homepage.entity.HomeActionBarModel;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.DateUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import unnamed.CommunityInfoAddModel;
import unnamed.CommunityPrivacyAgreeRequest;
import unnamed.StatisticsTracker;

/**
 * One instance keeps a window, a content view and a dismissed flag for each popup kind. The
 * anchor, context and title model are shared, and each show call overwrites them.
 */
@TryCatchMonitor(moduleName = "Launch")
public class HomeActionBarGuidePopUpManager {

    /**
     * When this holds a non-null IpChange, every method in the class forwards its arguments to
     * ipc$dispatch, returns that result and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Storage key that holds the name of the community counter key last used. On the first check
     * of a new key, the counter named there is removed before the new name is saved.
     */
    private static final String lastShowPopKey = "last_show_pop_key_";

    private static final String lastStationShowPopKey = "last_station_show_pop_key_";

    /**
     * Same role as lastShowPopKey, for the privacy popup's per-day counter.
     */
    private static final String lastShowPrivacyKey = "last_show_privacy_key_";

    /**
     * Per-day counter key for the community guide. The date suffix is read once when the class
     * initializes, so the key stays the same for the life of the process. Its stored int stays 0
     * until a dismissal is recorded.
     */
    private static final String todayPopShowTime =
        "today_pop_show_time_" + DateUtils.getCurrentDateStr();

    /**
     * Counter key that dismissStationPopup increments. showStationGuide does not read it.
     */
    private static final String todayStationPopShowTime =
        "today_station_pop_show_time_" + DateUtils.getCurrentDateStr();

    /**
     * Per-day counter key for the privacy popup, read by showPrivacyPopUp and incremented by
     * dismissPrivacyPopup.
     */
    private static final String todayPrivacyShowTime =
        "today_privacy_show_time_" + DateUtils.getCurrentDateStr();

    /**
     * When false, each show method calls fadePopups(false, 0f) after its creation step, which
     * hides every popup that is not yet dismissed, including the one just opened.
     */
    private boolean fadeEnabled = true;


    /**
     * Created at most once per instance. The show methods build a window only while the field, or
     * for the station popup its view, is still null, so a dismissed popup is not rebuilt by a
     * later show call.
     */
    private PopupWindow stationPopup, privacyPopup;

    private PopupWindow guidePopup;

    /**
     * Kept so setAlpha and animateWindow can change opacity and visibility without touching the
     * windows.
     */
    private View stationView, privacyView, guideView;

    /**
     * Replaced on every show call. Click listeners read it at click time through getContext, so
     * routing uses the most recent context.
     */
    private Context mContext;

    // 小区选址路径
    private final String communitySelectUrl =
        "https://page.example/mcn/local-life-select-address/web/index.html?disableNav"
            + "=YES&__webview_options__=hideTransBack%3DYES%26fullScreen%3DYES%26fullscreen%3DYES"
            + "%26showStateBar%3DYES#/";

    // 服务站选地址路径
    private final String stationSelectUrl =
        "https://page.example/mcn/local-life-select-address/web/index.html?disableNav"
            + "=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES"
            + "&showProgress=false#/station";

    /**
     * Set true only by the privacy agree button. showCommunityGuide clears it on the single call
     * it skips.
     */
    private boolean guideSkipped;

    // 是否跳过弹窗
    private boolean guidePopupDismissed = false;

    /**
     * Each of these flags turns true when its dismiss method finds the popup no longer showing.
     * fadePopups then leaves that popup alone. Nothing in this class sets them back to false.
     */
    private boolean stationPopupDismissed = false;

    private boolean privacyPopupDismissed = false;

    /**
     * Anchor from the latest createPopupWindow call. animateWindow reshows any hidden window under
     * it on API 31 and above.
     */
    private View anchorView;

    /**
     * Opens the community guide, or closes it when hasConfirm is false. The popup is shown only if
     * today's community counter is still 0 and the one-time skip does not apply.
     */
    public void showCommunityGuide(
        Context context,
        boolean hasConfirm,
        HomeActionBarModel.TitleModel titleModel, View Anchor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ea8c8206", new Object[] { this, context, new Boolean(hasConfirm),
                titleModel, Anchor });
            return;
        }

        try {
            // A null model leaves the stored one in place, so the click listeners, which read the
            // field, keep using the last non-null model.
            if (titleModel != null) {
                this.titleModel = titleModel;
            }
            this.mContext = context;
            // Returns early once a dismissal of the community guide has been counted under today's
            // key.
            if (!shouldShowToday(HomeActionBarGuidePopUpManager.todayPopShowTime,
                HomeActionBarGuidePopUpManager.lastShowPopKey)) {
                return;
            }
            // With guideSkipped false, the normal path runs. With guideSkipped true, the normal
            // path still runs if a pull refresh was flagged. Example: after privacy agree,
            // guideSkipped is true; with isPullRefresh false, this call only resets the flag, and
            // the next call shows the guide.
            if (!guideSkipped || isPullRefresh) {
                if (!hasConfirm) {
                    // Calls the window's dismiss directly, not dismissGuidePopup, so no dismissal
                    // is counted and the dismissed flag is not set.
                    if (guidePopup != null) {
                        guidePopup.dismiss();
                    }
                    return;
                }
                // Needs a model and a live Activity, because showing a PopupWindow needs a window
                // token from a running activity. An existing window is reused as is.
                if (guidePopup == null && titleModel != null && mContext instanceof Activity
                    && !((Activity)mContext).isFinishing()) {
                    guideView = LayoutInflater.from(mContext)
                        .inflate(R.layout.actionbar_guide_popup_layout, null);
                    bindCommunityGuideView(guideView, titleModel);

                    // createPopupWindow shows the window immediately and also replaces anchorView.
                    guidePopup = createPopupWindow(guideView, Anchor);

                    StatisticsTracker.trackEvent(
                        "Page_CNHome",
                        "homepage_community_popup_show");

                }
                // Runs even when no new window was created, hiding whatever popups are still open.
                if (!fadeEnabled) {
                    fadePopups(false, 0f);
                }
            } else {
                guideSkipped = false;
            }
        } catch (Exception e) {
            // Any exception is reported to the handler, counted as an error event and logged, and
            // the method returns normally.
            TryCatchExceptionHandler
                .process(
                e, "com/milavan/wireless/homepage/view/widget/HomeActionBarGuidePopUpManager",
                    "",
                    "popUpCommunityGuide", 0);
            StatisticsTracker.trackEvent(
                "Page_CNHome",
                "homepage_community_popup_error");
            MilavanLog.e(
                "HomeActionBarGuidePopUpManager",
                "show popUpCommunityGuide error:" + e.getMessage());
        }

    }

    /**
     * Opens the privacy prompt when the model has non-empty privacy text and today's privacy
     * counter is still 0. The model is used only for binding and is not stored in the titleModel
     * field.
     */
    public void showPrivacyPopUp(
        Context context,
        HomeActionBarModel.TitleModel titleModel,
        View Anchor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7695ee9a", new Object[] { this, context, titleModel, Anchor });
            return;
        }
        // Returns before the try block, so the context is not updated for a null model.
        if (titleModel == null) {
            return;
        }
        try {
            this.mContext = context;

            if (!shouldShowToday(HomeActionBarGuidePopUpManager.todayPrivacyShowTime,
                HomeActionBarGuidePopUpManager.lastShowPrivacyKey)) {
                return;
            }

            // Empty privacy text means no window is created.
            if (privacyPopup == null
                && !TextUtils.isEmpty(titleModel.privacy)
                && mContext instanceof Activity
                && !((Activity)mContext).isFinishing()) {
                privacyView = LayoutInflater.from(mContext)
                    .inflate(R.layout.actionbar_privacy_popup_layout, null);
                bindPrivacyView(privacyView, titleModel);

                privacyPopup = createPopupWindow(privacyView, Anchor);
                StatisticsTracker.trackEvent(
                    "Page_CNHome",
                    "homepage_community_privacy_popup_show");

            }
            if (!fadeEnabled) {
                fadePopups(false, 0f);
            }
        } catch (Exception e) {
            TryCatchExceptionHandler
                .process(
                e, "com/milavan/wireless/homepage/view/widget/HomeActionBarGuidePopUpManager",
                    "",
                    "popUpPrivacy", 0);
            StatisticsTracker.trackEvent(
                "Page_CNHome",
                "homepage_community_privacy_popup_error");
            MilavanLog.e(
                "HomeActionBarGuidePopUpManager", "show popUpPrivacy error:" + e.getMessage());
        }

    }

    /**
     * Opens the station guide from titleModel.station. Unlike the other two, this method does not
     * check a daily counter.
     */
    public void showStationGuide(
        Context context,
        HomeActionBarModel.TitleModel titleModel,
        View Anchor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c344181b", new Object[] { this, context, titleModel, Anchor });
            return;
        }
        try {
            // A model without station data does nothing, and the context is not updated.
            if (titleModel == null || titleModel.station == null) {
                return;
            }
            this.mContext = context;

            // Checks stationView rather than stationPopup. Once the view exists, later calls skip
            // creation.
            if (stationView == null
                && !TextUtils.isEmpty(titleModel.station.stationGuide)
                && mContext instanceof Activity
                && !((Activity)mContext).isFinishing()) {
                // Reuses the privacy layout. bindStationGuideView fills its privacy_content text
                // and relabels its yes button.
                stationView = LayoutInflater.from(mContext)
                    .inflate(R.layout.actionbar_privacy_popup_layout, null);
                bindStationGuideView(stationView, titleModel);
                
                stationPopup = createPopupWindow(stationView, Anchor);
                StatisticsTracker.trackEvent(
                    "Page_CNHome",
                    "homepage_station_popup_show");

            }
            if (!fadeEnabled) {
                fadePopups(false, 0f);
            }
        } catch (Exception e) {
            TryCatchExceptionHandler
                .process(e, "com/milavan/wireless/homepage/view/widget/HomeActionBarGuidePopUpManager",
                    "", "popUpStationGuide", 0);
            StatisticsTracker.trackEvent(
                "Page_CNHome",
                "homepage_station_popup_error");
            MilavanLog.e(
                "HomeActionBarGuidePopUpManager", "show popUpStationGuide error:" + e
                    .getMessage());
        }

    }

    /**
     * Wires the three community guide buttons. Each one first calls dismiss(), which closes all
     * popups and records a count for each window that exists. The ad "show" report is sent once
     * per bind.
     */
    private void bindCommunityGuideView(
        View popupView,
        HomeActionBarModel.TitleModel titleModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("529be942", new Object[] { this, popupView, titleModel });
            return;
        }

        ImageView closePop = (ImageView)popupView.findViewById(R.id.close_pop);
        TextView guide = (TextView)popupView.findViewById(R.id.guide_content);
        TextView fixPop = (TextView)popupView.findViewById(R.id.fix_pop);
        TextView yesPop = (TextView)popupView.findViewById(R.id.yes_pop);
        // If the guide text is empty, the layout's own text stays.
        if (!TextUtils.isEmpty(titleModel.guide)) {
            guide.setText(titleModel.guide);
        }
        fixPop.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(
                View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[] { this, view });
                    return;
                }
                // Dismisses before tracking and routing, so the popups are closed while the
                // selection page opens.
                dismiss();

                StatisticsTracker.trackClick(
                    "Page_CNHome",
                    "homepage_community_popup_modify");

                // The base comes from remote config, with the class constant as the default.
                // Example: cityCode 330100 and communityName "A B" append
                // ?cityCode=330100&communityName=A%20B. Only the name is encoded.
                String url = OrangeConfig.getInstance().getConfig("home", "community_select_url",
                    communitySelectUrl) + "?cityCode=" +
                    getTitleModel(HomeActionBarGuidePopUpManager.this).cityCode
                    + "&communityName=" + Uri.encode(getTitleModel(
                    HomeActionBarGuidePopUpManager.this).communityName);
                Router.from(getContext(HomeActionBarGuidePopUpManager.this)).toUri(url);

            }
        });

        yesPop.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(
                View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[] { this, view });
                    return;
                }
                StatisticsTracker.trackClick(
                    "Page_CNHome",
                    "homepage_community_popup_confirm");
                dismiss();
                // The five fields come from the stored title model at click time. The ad click
                // report below uses the model captured when the view was bound.
                new CommunityInfoAddModel()
                    .submitCommunityInfo(
                        getTitleModel(HomeActionBarGuidePopUpManager.this).communityId,
                        getTitleModel(HomeActionBarGuidePopUpManager.this).communityName,
                        getTitleModel(HomeActionBarGuidePopUpManager.this).location,
                        getTitleModel(HomeActionBarGuidePopUpManager.this).cityCode,
                        getTitleModel(HomeActionBarGuidePopUpManager.this).cityName);
                AdEngine.getInstance().reportAdsClick(titleModel.utArgs);

            }
        });
        closePop.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(
                View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[] { this, view });
                    return;
                }
                StatisticsTracker.trackClick(
                    "Page_CNHome",
                    "homepage_community_popup_close");
                dismiss();
                AdEngine
                    .getInstance().reportAdsClose(titleModel.utArgs);

            }
        });
        // Reported when the view is bound, right before its window is created and shown.
        AdEngine.getInstance().reportAdsShow(titleModel.utArgs);
    }

    /**
     * Wires the station guide's modify and close buttons to the shared privacy layout.
     */
    private void bindStationGuideView(
        View popupView,
        HomeActionBarModel.TitleModel titleModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("51c278a1", new Object[] { this, popupView, titleModel });
            return;
        }
        ImageView closePop = (ImageView)popupView.findViewById(R.id.close_pop);
        TextView StationContent = (TextView)popupView.findViewById(R.id.privacy_content);
        TextView yesPop = (TextView)popupView.findViewById(R.id.yes_pop);
        // The layout's yes button is relabeled so it works as a modify action here.
        yesPop.setText(R.string.cn_modify);
        if (!TextUtils.isEmpty(titleModel.station.stationGuide)) {
            StationContent.setText(titleModel.station.stationGuide);
        }
        yesPop.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(
                View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[] { this, view });
                    return;
                }
                dismiss();
                StatisticsTracker.trackClick(
                    "Page_CNHome",
                    "homepage_station_popup_modify");

                // The address comes from remote config, with the class constant as the default.
                String url = OrangeConfig.getInstance().getConfig("home", "station_select_url", stationSelectUrl);

                // Only a debug build running in the PRE stage swaps in the pre-environment
                // address.
                if (AppUtils.isDebugMode && MilavanApplication.getInstance().getStage() == Stage.PRE) {
                    url = "https://page-pre.example/mcn/local-life-select-address/web/index.html?disableNav=YES&__webview_options__=fullScreen%3DYES%26fullscreen%3DYES%26showStateBar%3DYES&showProgress=false#/station";
                }
                Router.from(getContext(HomeActionBarGuidePopUpManager.this)).toUri(url);

            }
        });
        closePop.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(
                View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[] { this, view });
                    return;
                }
                StatisticsTracker.trackClick(
                    "Page_CNHome",
                    "homepage_station_popup_close");
                dismiss();
                AdEngine
                    .getInstance().reportAdsClose(titleModel.utArgs);
            }
        });
        AdEngine.getInstance().reportAdsShow(titleModel.utArgs);
    }

    /**
     * Wires the privacy agree and close buttons. Agreeing also arms the one-time skip of the
     * community guide.
     */
    private void bindPrivacyView(
        View popupView,
        HomeActionBarModel.TitleModel titleModel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("50e90800", new Object[] { this, popupView, titleModel });
            return;
        }
        ImageView closePop = (ImageView)popupView.findViewById(R.id.close_pop);
        TextView privacy = (TextView)popupView.findViewById(R.id.privacy_content);
        TextView yesPop = (TextView)popupView.findViewById(R.id.yes_pop);
        if (!TextUtils.isEmpty(titleModel.privacy)) {
            privacy.setText(titleModel.privacy);
        }
        yesPop.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(
                View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[] { this, view });
                    return;
                }
                StatisticsTracker.trackClick(
                    "Page_CNHome",
                    "homepage_community_privacy_popup_agree");
                dismiss();
                // Sends the agreement. setGuideSkipped then makes the next showCommunityGuide call
                // do nothing unless a pull refresh is flagged.
                new CommunityPrivacyAgreeRequest()
                    .sendPrivacyAgree(true);
                setGuideSkipped(HomeActionBarGuidePopUpManager.this,true);
                AdEngine.getInstance().reportAdsClick(titleModel.utArgs);

            }
        });
        closePop.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(
                View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("8dfcefe2", new Object[] { this, view });
                    return;
                }
                StatisticsTracker.trackClick(
                    "Page_CNHome",
                    "homepage_community_privacy_popup_close");
                dismiss();
                AdEngine
                    .getInstance().reportAdsClose(titleModel.utArgs);
            }
        });
        AdEngine.getInstance().reportAdsShow(titleModel.utArgs);
    }

    /**
     * Builds a full-width, wrap-height window around the content view and shows it below the
     * anchor at once. It also records the anchor for later reshowing.
     */
    private PopupWindow createPopupWindow(
        View contentView,
        View anchor) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (PopupWindow)change.ipc$dispatch("76aad32b", new Object[] { this, contentView, anchor });
        }

        anchorView = anchor;

        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so touches outside still reach the page. A null
        // background is set.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(null);

        // 显示 PopupWindow
        popupWindow.showAsDropDown(anchor);
        // Reapplies the settings above to the window that is already showing.
        popupWindow.update();
        return popupWindow;
    }

    /**
     * Returns true only while the int stored under todayKey is below 1. Missing storage reads as
     * 0. Example: first call of the day reads 0 and returns true; after one recorded dismissal it
     * reads 1 and returns false.
     */
    private boolean shouldShowToday(
        String todayKey,
        String lastKey) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean)change.ipc$dispatch("5f242ab3", new Object[] { this, todayKey, lastKey });
        }

        int count = SharedPreUtils.getInstance().getIntStorage(todayKey);
        // On a 0 count, a background task deletes the counter named under lastKey and saves
        // todayKey there. This runs on every check until a dismissal is recorded, and removing the
        // current key then is harmless because its value is still 0.
        if (count == 0) {
            // 首次打开先清空上次记录的key
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("5c510192", new Object[] { this });
                        return;
                    }
                    SharedPreUtils.getInstance().removeStorage(
                        SharedPreUtils.getInstance().getStringStorage(lastKey));
                    // 再将最新的设置 key
                    SharedPreUtils.getInstance().saveStorage(lastKey, todayKey);
                }
            });
        }

        // A negative stored value would also count as "show".
        return count < 1; // 如果次数小于1，返回true显示弹窗
    }

    /**
     * Latest non-null model from showCommunityGuide, read by the community listeners through
     * getTitleModel.
     */
    private HomeActionBarModel.TitleModel titleModel;

    /**
     * Read-modify-write of the stored int. Example: 0 becomes 1, and a second call gives 2.
     */
    private void incrementShowCount(
        String popUpKey) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("4fdc7c6d", new Object[] { this, popUpKey });
            return;
        }
        int count = SharedPreUtils.getInstance().getIntStorage(popUpKey) + 1;
        SharedPreUtils.getInstance().saveStorage(popUpKey, count);
    }

    /**
     * Changes only the content views' opacity. The windows stay as they are, and null views are
     * skipped.
     */
    public void setAlpha(
        float alpha) {

        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d144f37d", new Object[] { this, new Float(alpha) });
            return;
        }

        if (guideView != null) {
            guideView.setAlpha(alpha);
        }
        if (privacyView != null) {
            privacyView.setAlpha(alpha);
        }
        if (stationView != null) {
            stationView.setAlpha(alpha);
        }
    }

    /**
     * Closes all three popups through their own dismiss methods, so each existing window gets its
     * daily count incremented.
     */
    public void dismiss() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("ae28e211", new Object[] { this });
            return;
        }

        dismissGuidePopup();
        dismissPrivacyPopup();
        dismissStationPopup();

    }

    /**
     * Counts a dismissal for any created privacy window, even one that was already closed.
     */
    public void dismissPrivacyPopup() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dabbeae0", new Object[] { this });
            return;
        }

        dismissAndRecord(privacyPopup, HomeActionBarGuidePopUpManager.todayPrivacyShowTime);

        // Marks the popup dismissed only when the window is confirmed closed, so fadePopups stops
        // reopening it.
        if (privacyPopup != null && !privacyPopup.isShowing()) {
            privacyPopupDismissed = true;
        }
    }

    public void dismissGuidePopup() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("daca0261", new Object[] { this });
            return;
        }

        dismissAndRecord(guidePopup, HomeActionBarGuidePopUpManager.todayPopShowTime);

        if (guidePopup != null && !guidePopup.isShowing()) {
            guidePopupDismissed = true;
        }
    }

    public void dismissStationPopup() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dad819e2", new Object[] { this });
            return;
        }

        dismissAndRecord(stationPopup, HomeActionBarGuidePopUpManager.todayStationPopShowTime);

        if (stationPopup != null && !stationPopup.isShowing()) {
            stationPopupDismissed = true;
        }
    }

    /**
     * A null popup changes nothing. Otherwise the window is closed, this object is unregistered
     * from EventBus if registered, and the day counter is incremented.
     */
    private void dismissAndRecord(
        PopupWindow popup,
        String todayKey) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("fdc82950", new Object[] { this, popup, todayKey });
            return;
        }
        if (popup != null) {
            popup.dismiss();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            incrementShowCount(todayKey);
        }
    }

    /**
     * Closes all windows without counting dismissals or setting the dismissed flags. The daily
     * checks still allow showing again, and fadePopups can reopen these windows on API 31 and
     * above.
     */
    public void dismissAndUnregister() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("dae63163", new Object[] { this });
            return;
        }
        dismissWindow(guidePopup);
        dismissWindow(privacyPopup);
        dismissWindow(stationPopup);
    }

    /**
     * Same close and unregister steps as dismissAndRecord, without touching any counter.
     */
    private void dismissWindow(
        PopupWindow popup) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d937f506", new Object[] { this, popup });
            return;
        }
        if (popup != null) {
            popup.dismiss();
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * Applies animateWindow to each popup whose dismissed flag is still false. Popups never
     * created are skipped inside animateWindow.
     */
    public void fadePopups(
        boolean show,
        float alpha) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("5c1901d4", new Object[] { this, new Boolean(show),
                new Float(alpha) });
            return;
        }

        if (!guidePopupDismissed) {
            animateWindow(guidePopup, guideView, show, alpha);
        }
        if (!privacyPopupDismissed) {
            animateWindow(privacyPopup, privacyView, show, alpha);
        }
        if (!stationPopupDismissed) {
            animateWindow(stationPopup, stationView, show, alpha);
        }
    }

    /**
     * Ignored until a privacy window exists. While that window is showing, the flag is forced to
     * false, so a refresh cannot bypass the skip.
     */
    public void setPullRefresh(boolean pullRefresh) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8a60e54f", new Object[] { this, new Boolean(pullRefresh) });
            return;
        }
        
        if (privacyPopup == null) {
            return;
        }

        if (privacyPopup.isShowing()) {
            isPullRefresh = false;
        } else {
            isPullRefresh = pullRefresh;
        }
    }

    /**
     * Read by showCommunityGuide to show the guide even while guideSkipped is set.
     */
    private boolean isPullRefresh;

    /**
     * Shows with the given alpha, or hides. On API 31 and above this also reopens or closes the
     * window itself. Below that, only the content view's visibility changes.
     */
    private void animateWindow(PopupWindow window,
                               View contentView, boolean show,
                               float alpha) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("76ef6678", new Object[] { this, window,
                contentView, new Boolean(show),
                new Float(alpha) });
            return;
        }
        if (window == null || contentView == null) {
            return;
        }
        if (show) {
            // Reopens the window only if it is closed and an anchor is known. This uses
            // anchorView, which may be the anchor from another popup's creation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && anchorView != null && !window.isShowing()) {
                window.showAsDropDown(anchorView);
            }
            contentView.setVisibility(View.VISIBLE);
            contentView.setAlpha(alpha);
        } else {
            // This close is not counted and sets no dismissed flag, so a later fadePopups(true,
            // ...) can reopen the window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                window.dismiss();
            }
            contentView.setVisibility(View.GONE);
        }

    }

    /**
     * Affects only future show calls. Popups that are already open stay as they are.
     */
    public void setFadeEnabled(boolean enabled) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("8c15bdee", new Object[] { this, new Boolean(enabled) });
            return;
        }
        this.fadeEnabled = enabled;
    }

    /**
     * Static accessor that the anonymous listeners use to read the latest stored model.
     */
    public static HomeActionBarModel.TitleModel getTitleModel(HomeActionBarGuidePopUpManager homeActionBarGuidePopUpManager) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (HomeActionBarModel.TitleModel) change.ipc$dispatch("b245fd3c", new Object[] { homeActionBarGuidePopUpManager });
        }
        return homeActionBarGuidePopUpManager.titleModel;
    }

    /**
     * Sets the one-time skip flag and returns the value that was passed in.
     */
    public static boolean setGuideSkipped(HomeActionBarGuidePopUpManager homeActionBarGuidePopUpManager, boolean guideSkipped) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("f6424926", new Object[] { homeActionBarGuidePopUpManager, new Boolean(guideSkipped) });
        }
        homeActionBarGuidePopUpManager.guideSkipped = guideSkipped;
        return guideSkipped;
    }

    /**
     * Static accessor that the listeners use to read the most recent context for routing.
     */
    public static Context getContext(HomeActionBarGuidePopUpManager homeActionBarGuidePopUpManager) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Context) change.ipc$dispatch("3d4c8a09", new Object[] { homeActionBarGuidePopUpManager });
        }
        return homeActionBarGuidePopUpManager.mContext;
    }
}
