/*
 * Loads a start-up banner image cached on disk and shows it as either a membership dialog or a
 * marketing ad dialog, queued through PopupManager. showStartUpBanner picks the branch, and each
 * branch builds a dialog, stores it in the shared dialog field and attaches click, show and
 * dismiss listeners. Those listeners report ad clicks and exposures, save the show time and toggle
 * TaskGuideManager.adDialogShowing. On dismiss they run any pending HomeManager task. A
 * GuideAdsCloseEvent received over EventBus dismisses the current dialog, so the instance stays
 * registered from construction until onDestroy.
 */
package com.milavan.wireless.homepage.view.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.dialog.CustomStartupBannerDialogWrapper;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.ads.view.guide_ads.manager.GuideAdsCloseEvent;
import com.milavan.wireless.cnb_user_track.generate.CNBUserTrackMembershipVipHomeAlertArgs;
import com.milavan.wireless.cnb_user_track.generate.UserTrackHolder;
import com.milavan.wireless.components.event.BallStateEvent;
import com.milavan.wireless.homepage.entity.HomePageStartUpBean;
import com.milavan.wireless.homepage.manager.HomeManager;
import com.milavan.wireless.homepage.presenter.HomePagePresenter;
import com.milavan.wireless.member.MemberTracker;
import com.milavan.wireless.mtop.request.HomeVipExposeRequest;
import com.milavan.wireless.network.CNMtopBusinessUtils;
import com.milavan.wireless.shop.task.guide.TaskGuideManager;
import com.milavan.wireless.utils.BitmapUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.tao.remotebusiness.MtopBusiness;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import unnamed.FullImageDialogBuilder;
import unnamed.FullImageDialogBuilder2;
import unnamed.StatisticsTracker;

/**
 * Kept as a lazily created singleton, though the public constructor also allows other instances,
 * each registering itself with EventBus.
 */
public class HomeAdStartDialogMgr {
    /**
     * When set, every method here except the constructor hands its arguments to this object
     * through ipc$dispatch and returns that result instead of running its own body; each anonymous
     * listener below has its own field doing the same.
     */
    public static transient volatile IpChange $ipChange;
    private final String TAG = "HomeAdStartDialogMgr";
    /**
     * Holds the most recently built dialog; the listeners read it through getDialog at event time,
     * so a later showStartUpBanner call replaces the dialog they act on.
     */
    private IGuoguoDialog dialog;

    /**
     * Static accessor that lets the anonymous listeners read the private dialog field of the outer
     * instance.
     */
    public static IGuoguoDialog getDialog(HomeAdStartDialogMgr homeAdStartDialogMgr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (IGuoguoDialog) ipChange.ipc$dispatch("6a36eea8", new Object[]{homeAdStartDialogMgr});
        }
        return homeAdStartDialogMgr.dialog;
    }

    /**
     * Static bridge so the VIP show listener can reach the private sendVipExposeRequest.
     */
    public static void requestVipExpose(HomeAdStartDialogMgr homeAdStartDialogMgr, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("f62bdda6", new Object[]{homeAdStartDialogMgr, str});
            return;
        }
        homeAdStartDialogMgr.sendVipExposeRequest(str);
    }

    /**
     * Static bridge so the ad click listener can reach the private isValidUrl.
     */
    public static boolean validateUrl(HomeAdStartDialogMgr homeAdStartDialogMgr, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c5ec1149", new Object[]{homeAdStartDialogMgr, str})).booleanValue();
        }
        return homeAdStartDialogMgr.isValidUrl(str);
    }

    private static HomeAdStartDialogMgr instance;

    /**
     * Supplied by the caller of showStartUpBanner; the view it returns is passed to the startup
     * banner wrapper as its dismiss target, and a null listener passes a null view.
     */
    public interface IAdStartDialogListener {
        View getAnimationTargetView();
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized HomeAdStartDialogMgr getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (HomeAdStartDialogMgr) ipChange.ipc$dispatch("93372a3e", new Object[0]);
        }
        if (instance == null) {
            instance = new HomeAdStartDialogMgr();
        }
        return instance;
    }

    /**
     * Registration here is what routes GuideAdsCloseEvent to onEventMainThread; the isRegistered
     * check avoids a duplicate registration.
     */
    public HomeAdStartDialogMgr() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Returns false when the bean is null, the cached image file is missing or the bitmap cannot
     * be decoded. True only means a bitmap was loaded and a dialog was built and handed to
     * PopupManager.
     */
    public boolean showStartUpBanner(final Activity activity, final HomePageStartUpBean homePageStartUpBean, final IAdStartDialogListener iAdStartDialogListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("94233497", new Object[]{this, activity, homePageStartUpBean, iAdStartDialogListener})).booleanValue();
        }
        // The image path is imagesDirPath followed by materialContentMapperMD5 and ".png", so an
        // MD5 of "abc" looks for "abc.png" in that directory.
        if (homePageStartUpBean == null || !new File(HomePagePresenter.imagesDirPath + homePageStartUpBean.materialContentMapperMD5 + ".png").exists()) {
            return false;
        }
        // A decode failure is recorded with MonitorManager rather than thrown, and it then falls
        // through to the null check below.
        Bitmap bitmap = null;
        try {
            bitmap = BitmapUtils.getBitmap(HomePagePresenter.imagesDirPath + homePageStartUpBean.materialContentMapperMD5 + ".png");
        } catch (Throwable th) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "showStartUpBanner bitmap error", th, null);
        }
        if (bitmap == null) {
            return false;
        }
        // Any non-empty dialogType selects the membership dialog; null or empty selects the plain
        // ad dialog.
        boolean z = !TextUtils.isEmpty(homePageStartUpBean.dialogType);
        if (z) {
            showVipDialog(activity, homePageStartUpBean, bitmap, iAdStartDialogListener);
        } else {
            showAdDialog(activity, homePageStartUpBean, bitmap);
        }
        MilavanLog.i("HomeAdStartDialogMgr", "showStartUpBanner success, vipMemberType: " + z);
        return true;
    }

    /**
     * Builds the membership dialog with optional member info, wires tracking into its click,
     * close, show and dismiss events, then queues it.
     */
    private void showVipDialog(Activity activity, final HomePageStartUpBean homePageStartUpBean, Bitmap bitmap, final IAdStartDialogListener iAdStartDialogListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("cf375b27", new Object[]{this, activity, homePageStartUpBean, bitmap, iAdStartDialogListener});
            return;
        }
        // Both the title and the photo URL stay empty unless vipLevel is set. For vipLevel "3" the
        // title is the fixed prefix, then "3", then the fixed suffix, and photoUrl is passed
        // along.
        String str = "";
        String str2 = str;
        if (!TextUtils.isEmpty(homePageStartUpBean.vipLevel)) {
            StringBuilder sb = new StringBuilder();
            sb.append("尊敬的V");
            sb.append(homePageStartUpBean.vipLevel);
            sb.append("会员");
            str = sb.toString();
            str2 = homePageStartUpBean.photoUrl;
        }
        // One map is shared by the show, click and close listeners. Exposure sends it with only
        // the three bean fields, while click and close each add an "action" key before tracking.
        final HashMap hashMap = new HashMap();
        hashMap.put("hitStatusDesc", homePageStartUpBean.hitStatusDesc);
        hashMap.put("challengeMode", homePageStartUpBean.challengeMode);
        hashMap.put("type", homePageStartUpBean.dialogType);
        this.dialog = new FullImageDialogBuilder(activity).setBitmap(bitmap).setVipInfo(str, str2).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View view) {
                View view2;
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // On click, the dialog dismisses toward the caller's target view and the ad click
                // is reported; no navigation to linkUrl happens here.
                MemberTracker.trackDialogClick(homePageStartUpBean.dialogType, homePageStartUpBean.challengeMode, homePageStartUpBean.linkUrl);
                IAdStartDialogListener listener = iAdStartDialogListener;
                view2 = listener != null ? listener.getAnimationTargetView() : null;
                // Casts the stored dialog to CustomStartupBannerDialogWrapper so it can set the
                // animation target before requesting dismissal.
                CustomStartupBannerDialogWrapper customStartupBannerDialogWrapper = (CustomStartupBannerDialogWrapper) HomeAdStartDialogMgr.getDialog(HomeAdStartDialogMgr.this);
                customStartupBannerDialogWrapper.setTargetView(view2);
                customStartupBannerDialogWrapper.requestDismiss();
                AdEngine.getInstance().reportAdsClick(homePageStartUpBean.utLdArgs);
                hashMap.put("action", "click");
                UserTrackHolder.membership.vipHomeAlert.click(new CNBUserTrackMembershipVipHomeAlertArgs().dynamic(hashMap));
            }
        }).setPopupType(PopupType.ADS).build();
        // Closing mirrors the click path but checks the dialog type first and reports the close
        // action instead of an ad click.
        this.dialog.setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog.GuoguoDialogCloseListener
            public void close() {
                View view;
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
                    return;
                }
                IAdStartDialogListener listener = iAdStartDialogListener;
                if (listener != null) {
                    view = listener.getAnimationTargetView();
                } else {
                    view = null;
                }
                if (HomeAdStartDialogMgr.getDialog(HomeAdStartDialogMgr.this) instanceof CustomStartupBannerDialogWrapper) {
                    CustomStartupBannerDialogWrapper customStartupBannerDialogWrapper = (CustomStartupBannerDialogWrapper) HomeAdStartDialogMgr.getDialog(HomeAdStartDialogMgr.this);
                    customStartupBannerDialogWrapper.setTargetView(view);
                    customStartupBannerDialogWrapper.requestDismiss();
                }
                hashMap.put("action", "close");
                UserTrackHolder.membership.vipHomeAlert.click(new CNBUserTrackMembershipVipHomeAlertArgs().dynamic(hashMap));
            }
        });
        // Runs once the dialog is visible. It reports the exposure to AdEngine, to the server
        // request and to user tracking, then records the show time.
        this.dialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog.GuoguoDialogOnShowListener
            public void onShow() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("90d5bc03", new Object[]{this});
                    return;
                }
                AdEngine.getInstance().reportAdsShow(homePageStartUpBean.utLdArgs);
                HomeAdStartDialogMgr.requestVipExpose(HomeAdStartDialogMgr.this, homePageStartUpBean.utLdArgs);
                UserTrackHolder.membership.vipHomeAlert.expose(new CNBUserTrackMembershipVipHomeAlertArgs().dynamic(hashMap));
                // The pattern leaves month and day unpadded, for example 4 and 3, but pads the
                // time, for example 09:05:07, and uses the device locale.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.getDefault());
                SharedPreUtils.getInstance().saveStorage("start_up_banner_show_time", simpleDateFormat.format(new Date()));
                // Posts a BallStateEvent and hides the task guide so that they do not compete with
                // the dialog on screen.
                EventBus.getDefault().post(new BallStateEvent(true, null));
                TaskGuideManager.getInstance().hideTaskGuide();
                // The flag stays true until the dismiss listener below clears it.
                TaskGuideManager.adDialogShowing = true;
            }
        });
        // Set on the underlying Android dialog obtained from the wrapper, so it fires for each
        // dismissal of that dialog.
        this.dialog.obtainDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            public void onDismiss(DialogInterface dialogInterface) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialogInterface});
                    return;
                }
                // Clears the showing flag before running a deferred HomeManager task, which may
                // depend on no ad dialog being up.
                TaskGuideManager.adDialogShowing = false;
                if (HomeManager.getInstance().hasPendingTask()) {
                    HomeManager.getInstance().runPendingTask();
                }
            }
        });
        // Queued with a fixed label; display goes through PopupManager's queue rather than a
        // direct show call.
        PopupManager.getInstance().addPopView(new PopViewEntity("营销插屏弹窗", this.dialog));
        PopupManager.getInstance().showNextPopView();
    }

    /**
     * Sends the exposure request with the given tracking args and Wua enabled; no listener is
     * attached here, so the response is not handled by this class.
     */
    private void sendVipExposeRequest(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("17be0460", new Object[]{this, str});
            return;
        }
        HomeVipExposeRequest homeVipExposeRequest = new HomeVipExposeRequest();
        homeVipExposeRequest.setUtArgs(str);
        MtopBusiness obtainCNMtopBusiness = CNMtopBusinessUtils.obtainCNMtopBusiness(homeVipExposeRequest);
        obtainCNMtopBusiness.useWua();
        obtainCNMtopBusiness.startRequest();
    }

    /**
     * Builds the plain image ad dialog, whose click opens linkUrl when it is valid, and queues it
     * like the membership dialog.
     */
    private void showAdDialog(Activity activity, final HomePageStartUpBean homePageStartUpBean, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("fbb97b31", new Object[]{this, activity, homePageStartUpBean, bitmap});
            return;
        }
        this.dialog = new FullImageDialogBuilder2(activity).setBitmap(bitmap).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("8dfcefe2", new Object[]{this, view});
                    return;
                }
                // Navigation and click tracking happen only for a URL that passes isValidUrl, but
                // the dialog is dismissed in every case.
                String str = homePageStartUpBean.linkUrl;
                if (HomeAdStartDialogMgr.validateUrl(HomeAdStartDialogMgr.this, str)) {
                    StatisticsTracker.ctrlClickOn("Page_CNHome", "login_marketingpopupclick");
                    StatisticsTracker.updateSpmUrl("a312p.7906039.market.home_dialog");
                    AdEngine.getInstance().reportAdsClick(homePageStartUpBean.utLdArgs);
                    Router.from(activity).toUri(str);
                }
                // The null check guards against the field being unset when the click arrives.
                if (HomeAdStartDialogMgr.getDialog(HomeAdStartDialogMgr.this) != null) {
                    HomeAdStartDialogMgr.getDialog(HomeAdStartDialogMgr.this).dismiss();
                }
            }
        }).setPopupType(PopupType.ADS).build();
        // Same show-time bookkeeping as the membership dialog, plus a marketing popup event
        // carrying pitId and planId.
        this.dialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
            public static transient volatile IpChange $ipChange;

            @Override // com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog.GuoguoDialogOnShowListener
            public void onShow() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("90d5bc03", new Object[]{this});
                    return;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                // String.valueOf turns these bean values into text for the tracking map.
                hashMap.put("pitId", String.valueOf(homePageStartUpBean.pitId));
                hashMap.put("planId", String.valueOf(homePageStartUpBean.id));
                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "Popup_Marketing", hashMap);
                AdEngine.getInstance().reportAdsShow(homePageStartUpBean.utLdArgs);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss", Locale.getDefault());
                SharedPreUtils.getInstance().saveStorage("start_up_banner_show_time", simpleDateFormat.format(new Date()));
                EventBus.getDefault().post(new BallStateEvent(true, null));
                TaskGuideManager.getInstance().hideTaskGuide();
                TaskGuideManager.adDialogShowing = true;
            }
        });
        // Logs a close event on every dismissal, including one caused by a click, then clears the
        // flag and runs any pending task.
        this.dialog.obtainDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            public void onDismiss(DialogInterface dialogInterface) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && (ipChange instanceof IpChange)) {
                    ipChange.ipc$dispatch("7c9109f4", new Object[]{this, dialogInterface});
                    return;
                }
                StatisticsTracker.ctrlClickOn("Page_CNHome", "login_marketingpopupclose");
                TaskGuideManager.adDialogShowing = false;
                if (HomeManager.getInstance().hasPendingTask()) {
                    HomeManager.getInstance().runPendingTask();
                }
            }
        });
        PopupManager.getInstance().addPopView(new PopViewEntity("营销插屏弹窗", this.dialog));
        PopupManager.getInstance().showNextPopView();
    }

    private boolean isValidUrl(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return !TextUtils.isEmpty(str) && (str.startsWith("http://") || str.startsWith("https://") || str.startsWith("guoguo://") || str.startsWith("milavan://"));
        }
        return ((Boolean) ipChange.ipc$dispatch("3579e9f2", new Object[]{this, str})).booleanValue();
    }

    /**
     * Called by EventBus on the main thread for each GuideAdsCloseEvent; it acts only when the
     * current dialog exists and is showing.
     */
    public void onEventMainThread(GuideAdsCloseEvent guideAdsCloseEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("26d0c1c2", new Object[]{this, guideAdsCloseEvent});
            return;
        }
        IGuoguoDialog iGuoguoDialog = this.dialog;
        // A dialog that was never built or is already hidden is left alone and nothing is tracked.
        if (iGuoguoDialog != null && iGuoguoDialog.isShowing()) {
            this.dialog.dismiss();
            UserTrackHolder.startUpDialog.dismissByGuideAds.track(null);
        }
    }

    /**
     * Unregistering stops guide-ads close events from reaching this instance.
     */
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a6532022", new Object[]{this});
        } else if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
