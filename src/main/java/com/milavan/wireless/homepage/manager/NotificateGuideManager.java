/*
 * Decides whether to show a prompt asking the user to turn on notifications for a page, and then
 * shows it. showGuideForPage asks the ad engine for pit 1137, using the page name as the scene.
 * The listener takes the first returned entity and picks a dialog provider by its showType. It
 * then checks notification and widget state, and either shows the dialog at once, shows it after a
 * delay, or keeps it in pendingGuides for showPendingGuide. The singleton shares state across
 * calls: guideBlocked stops all further guides after one is shown, hasShownOnHome limits Home to
 * one accepted guide, and an app-wide lifecycle listener drops kept guides when their activity is
 * destroyed. Results reach the caller through GuideRequstCallback.
 */
package com.milavan.wireless.homepage.manager;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener;
import com.milavan.log.MilavanLog;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.homepage.data.entity.NotifyGuideEntity;
import com.milavan.wireless.homepage.data.entity.NotifyGuidePageEnum;
import com.milavan.wireless.homepage.data.entity.PendingGuide;
import com.milavan.wireless.homepage.presentation.view.base.BaseNotifyDialogProvider;
import com.milavan.wireless.homepage.presentation.view.base.INotifyDialog;
import com.milavan.wireless.homepage.presentation.view.base.NotifyDialogWrapper;
import com.milavan.wireless.homepage.presentation.view.constructor.BottomCoverNotifTypeConstructor;
import com.milavan.wireless.homepage.presentation.view.constructor.BottomCoverPackageConstructor;
import com.milavan.wireless.homepage.presentation.view.constructor.BottomSheetNotifyDialogFactory;
import com.milavan.wireless.homepage.presentation.view.constructor.GuoguoNotifyDialogFactory;
import com.milavan.wireless.cnprefetch.task.mtop.external.LifecycleCallbackAdapter;
import com.milavan.wireless.homepage.presentation.view.constructor.NotifyGuideCommonDialogProvider;
import com.milavan.wireless.homepage.presentation.view.constructor.NotifyGuideDialogProvider;
import com.milavan.wireless.homepage.presentation.view.constructor.NotifyGuideTextDialogProvider;
import com.milavan.wireless.homepage.presentation.view.constructor.VideoNotifyDialogFactory;
import com.milavan.wireless.homepage.view.util.PageResumeTracker;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.UIThreadUtil;
import com.taobao.orange.OrangeConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.StatisticsTracker;

public class NotificateGuideManager {
    /**
     * When this static field is set, each method of the class hands its arguments to ipc$dispatch
     * under a fixed key and returns that result instead of running its own body. The same pattern
     * repeats in every nested and anonymous class below.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Receives each outcome. value true means a dialog was shown or handed to PopupManager.
     * isPending true with a non-empty pendingID means the dialog was kept for showPendingGuide.
     * Every refusal or failure arrives as false, false and an empty string.
     */
    public interface GuideRequstCallback {
        void callback(boolean value, boolean isPending, String pendingID);
    }

    private final String TAG = "NotificateGuideManager";
    /**
     * The showType strings below are the keys of guideConstructors, so they must match the
     * showType the ad response carries.
     */
    private final String customAlertType = "customAlert";
    private final String systemAlertType = "systemAlert";
    private final String bottomCoverPackageType = "bottomCoverWithPacakge";
    private final String bottomCoverNotifTypeType = "bottomCoverWithNotifType";
    private final String bottomCoverImageType = "bottomCoverWithImage";
    private final String videoBottomSheetType = "videoBottomSheetDailog";
    private final String checkboxSelectAlertType = "checkboxSelectAlert";
    private final String checkboxSelectBottomSheetType = "checkboxSelectBottomSheet";
    private final String switchSelectBottomSheetType = "switchSelectBottomSheet";
    public static final String queryingPackageKey = "queryingPackage";
    public static final String querySourceIdKey = "querySourceId";
    public static final String logisticsStatusKey = "logisticsStatus";
    /**
     * specialRequirement values; notifyAdUpdate compares against string literals equal to these.
     */
    private final String whenGoBackRequirement = "whenGoBack";
    private final String delayRequirement = "delay";
    /**
     * Maps a response's showType to the provider that builds its dialog. It is filled once in the
     * constructor and only read afterwards, so an unknown showType makes the request answer false.
     */
    private Map<String, BaseNotifyDialogProvider> guideConstructors = new HashMap();
    /**
     * Created on the first whenGoBack guide. Entries are removed when their activity is destroyed.
     */
    private Map<String, PendingGuide> pendingGuides;
    /**
     * The one listener this manager keeps on the application; each showGuideForPage call with an
     * activity replaces it rather than adding another.
     */
    private LifecycleCallbackAdapter lifecycleCallback;
    /**
     * Set as soon as a Home response passes all checks, before any dialog appears, and never
     * cleared in this class. Home therefore gets at most one accepted guide for the life of the
     * singleton.
     */
    private Boolean hasShownOnHome = false;
    /**
     * Simple class name of the last activity passed to showGuideForPage; the destroy hook compares
     * destroyed activities against it.
     */
    private String currentPageName;
    /**
     * Set true once a guide is shown or handed to PopupManager. Nothing in this class sets it
     * back, so every later showGuideForPage call and every late response answers false.
     */
    private boolean guideBlocked = false;

    /**
     * 持有单例对象
     */
    public static class GuideManagerHolder {
        public static transient volatile IpChange $ipChange;

        /**
         * Built when GuideManagerHolder is first initialized, which the JVM does on the first
         * getInstance call, so creation is lazy and happens once.
         */
        private static final NotificateGuideManager instance = new NotificateGuideManager();

        /**
         * 获得单例
         */
        public static NotificateGuideManager getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (NotificateGuideManager) ipChange.ipc$dispatch("e28683ee", new Object[0]);
            }
            return instance;
        }

        private GuideManagerHolder() {
        }
    }

    /**
     * Private, so the only instance comes from the holder. Each provider is created once here and
     * reused for every dialog of its type.
     */
    private NotificateGuideManager() {
        // The literal equals customAlertType, so this entry is keyed the same way as the others.
        this.guideConstructors.put("customAlert", new NotifyGuideCommonDialogProvider());
        this.guideConstructors.put(this.systemAlertType, new NotifyGuideTextDialogProvider());
        this.guideConstructors.put(this.bottomCoverPackageType, new BottomCoverPackageConstructor());
        this.guideConstructors.put(this.bottomCoverNotifTypeType, new BottomCoverNotifTypeConstructor());
        this.guideConstructors.put(this.bottomCoverImageType, new NotifyGuideDialogProvider());
        this.guideConstructors.put(this.videoBottomSheetType, new VideoNotifyDialogFactory());
        this.guideConstructors.put(this.checkboxSelectAlertType, new GuoguoNotifyDialogFactory());
        this.guideConstructors.put(this.checkboxSelectBottomSheetType, new BottomSheetNotifyDialogFactory());
        // The check-box and switch bottom sheets get separate instances of the same provider
        // class; the two are told apart only by their scene string, as in isMultiColumnStyle.
        this.guideConstructors.put(this.switchSelectBottomSheetType, new BottomSheetNotifyDialogFactory());
    }

    /**
     * The check-box selectors lay their push types out in a grid; the switch selector in one
     * column.
     */
    public boolean isMultiColumnStyle(String scene) {
        // Same test as isCheckboxGuide. For example, "checkboxSelectAlert" gives true and
        // "switchSelectBottomSheet" gives false.
        return TextUtils.equals(scene, checkboxSelectAlertType) || TextUtils.equals(scene, checkboxSelectBottomSheetType);
    }

    /**
     * The alert is narrower than a bottom sheet, so its grid is laid out compact.
     */
    public boolean isCompactStyle(String scene) {
        // Same test as isCheckboxAlert: only the alert form counts, not the check-box bottom
        // sheet.
        return TextUtils.equals(scene, checkboxSelectAlertType);
    }

    /**
     * 获得单例对象
     */
    public static NotificateGuideManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NotificateGuideManager) ipChange.ipc$dispatch("7856fbcf", new Object[0]);
        }
        // Delegates to the holder, so both getInstance methods return the same object.
        return GuideManagerHolder.getInstance();
    }

    /**
     * Builds one ad request for pit 1137 and hands the callback to AdEngine. A null scene returns
     * without ever calling the callback; showGuideForPage rejects empty names before calling here,
     * so it never passes null.
     */
    private void requestAd(String scenceName, Map<String, Object> param, GetAdInfoListener<? extends BaseAdsBean> callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("574bef04", new Object[]{this, scenceName, param, callback});
            return;
        }
        if (scenceName == null) {
            return;
        }
        AdRequest request = new AdRequest();
        request.pit = 1137L;
        request.appName = "GUOGUO";
        // Options merge in order: scene, then caller params, then the stored LD condition, so a
        // later source replaces an earlier key. For example, scene "Home" with params {"a":1}
        // gives the condition {"option":{"scene":"Home","a":1}}.
        Map<String, Object> map = new HashMap<>();
        map.put("scene", scenceName);
        if (param != null && param.size() > 0) {
            map.putAll(param);
        }
        // Only the LD page merges the JSON stored under logistic_ad_condition; an empty stored
        // value adds nothing.
        if (TextUtils.equals(scenceName, NotifyGuidePageEnum.LD.desc)) {
            String logistic_ad_condition = SharedPreUtils.getInstance().getStringStorage("logistic_ad_condition");
            if (!TextUtils.isEmpty(logistic_ad_condition)) {
                map.putAll((Map) JSON.parseObject(logistic_ad_condition));
            }
        }
        // condition is filled only when still empty, by wrapping the option map under the key
        // "option".
        if (TextUtils.isEmpty(request.condition)) {
            request.condition = "{\"option\":" + JSON.toJSONString(map) + "}";
        }
        AdEngine.getInstance().getAdInfoByPitId(request, callback);
    }

    public void showGuide(final Activity activity, final NotifyGuidePageEnum pageEnum, Map<String, Object> extraData, final GuideRequstCallback guideCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("2f2f8c27", new Object[]{this, activity, pageEnum, extraData, guideCallback});
            return;
        }
        // Resolves the enum to its desc string, so pageEnum must not be null.
        showGuideForPage(activity, pageEnum.desc, extraData, guideCallback);
    }

    /**
     * Answers false at once for an empty page name or once any guide has been shown. Otherwise it
     * registers the lifecycle hook, applies the Home limit and starts the ad request. The
     * request's listener decides the outcome asynchronously.
     */
    public void showGuideForPage(final Activity activity, final String pageName, Map<String, Object> extraData, final GuideRequstCallback guideCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("14b77747", new Object[]{this, activity, pageName, extraData, guideCallback});
            return;
        }
        if (TextUtils.isEmpty(pageName) || this.guideBlocked) {
            notifyCallback(guideCallback, false, false, "");
            return;
        }
        // The simple class name is recorded so the destroy hook below reacts only to activities
        // with that name. Each call with a non-null activity replaces the app-wide listener.
        if (activity != null) {
            this.currentPageName = activity.getClass().getSimpleName();
            if (this.lifecycleCallback != null) {
                // Unregistering the previous listener first keeps at most one listener of this
                // manager on the application before the field is overwritten.
                ServiceLocator.instance.getEnv2().getApplication().unregisterActivityLifecycleCallbacks(this.lifecycleCallback);
            }
            // The listener sees every activity in the app, not only the one passed in.
            this.lifecycleCallback = new LifecycleCallbackAdapter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("3e8abf42", new Object[]{this, activity});
                        return;
                    }
                    // Every resumed activity is reported, whatever page requested the guide.
                    PageResumeTracker.getInstance().onResume();
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("4148cc84", new Object[]{this, activity});
                        return;
                    }
                    // Kept guides are matched by identity with the destroyed activity. They are
                    // removed through the iterator, which avoids a ConcurrentModificationException
                    // while walking the map's values.
                    if (NotificateGuideManager.this.pendingGuides != null) {
                        Iterator<PendingGuide> it = NotificateGuideManager.this.pendingGuides.values().iterator();
                        while (it.hasNext()) {
                            if (it.next().activity == activity) {
                                it.remove();
                            }
                        }
                    }
                    // Any destroyed activity with the recorded simple name triggers a prefetch of
                    // pit 1137, the pit requestAd queries, not just the same instance.
                    if (TextUtils.equals(activity.getClass().getSimpleName(), NotificateGuideManager.this.currentPageName)) {
                        AdEngine.getInstance().prefetchPitIds(new long[]{1137L});
                    }
                }
            };
            ServiceLocator.instance.getEnv2().getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallback);
        }
        // After one guide on Home, later Home requests answer false here.
        if (TextUtils.equals(pageName, NotifyGuidePageEnum.Home.desc)) {
            // Checked before the request is sent. A second Home call made while the first response
            // is still outstanding passes here, because the flag is set only inside the response
            // listener.
            Boolean bool = this.hasShownOnHome;
            if (bool.booleanValue()) {
                notifyCallback(guideCallback, false, false, "");
                return;
            }
        }
        requestAd(pageName, extraData, new GetAdInfoListener<NotifyGuideEntity>() {
            public static transient volatile IpChange $ipChange;

            @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
            public void notifyAdUpdate(List<NotifyGuideEntity> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("5f87642d", new Object[]{this, data});
                    return;
                }
                // Only the first entity is used. A null or empty list, a null first element, or a
                // response arriving after another guide was shown all answer false.
                if (data != null && data.size() > 0 && data.get(0) != null && !NotificateGuideManager.this.guideBlocked) {
                    final NotifyGuideEntity guideEntity = data.get(0);
                    // Rejected when the entity opts out, has no showType, names a showType without
                    // a provider, or carries no alertData.
                    if (!guideEntity.needShow || TextUtils.isEmpty(guideEntity.showType) || NotificateGuideManager.this.guideConstructors.get(guideEntity.showType) == null || guideEntity.alertData == null) {
                        NotificateGuideManager.this.notifyCallback(guideCallback, false, false, "");
                        return;
                    }
                    // Unless noNeedCheckNotification is exactly "true", a user whose notifications
                    // are already enabled gets no guide.
                    if (!TextUtils.equals(guideEntity.noNeedCheckNotification, "true") && NotificationUtil.getInstance().isNotificationEnabled(activity)) {
                        NotificateGuideManager.this.notifyCallback(guideCallback, false, false, "");
                        return;
                    } else if (TextUtils.equals(guideEntity.alertData.clickToWidget, "true") || TextUtils.equals(guideEntity.alertData.sureButtonURL, "guoguo://go/open_app_widget")) {
                        // no widget guide when the widget is already installed
                        ComponentAction action = ComponentAction.Companion.obtainBuilder("WidgetComponent").setActionName("getWidgetIsInstallAction").build();
                        // A null action skips the check and the guide goes ahead; only an install
                        // value of exactly "true" cancels it.
                        if (action != null) {
                            ComponentResult result = action.doAction();
                            if (result.getDataMap() != null && TextUtils.equals((String) result.getDataMap().get("install"), "true")) {
                                NotificateGuideManager.this.notifyCallback(guideCallback, false, false, "");
                                return;
                            }
                        }
                    }
                    // The caller's extra data is attached to alertData before the dialog is built,
                    // so it is already on the entity that createDialog receives.
                    guideEntity.alertData.native_customer_extraData = extraData;
                    final BaseNotifyDialogProvider provider = NotificateGuideManager.this.guideConstructors.get(guideEntity.showType);
                    if (provider == null) {
                        NotificateGuideManager.this.notifyCallback(guideCallback, false, false, "");
                        return;
                    }
                    // Home is marked as served here, before showing. A guide later kept for
                    // showPendingGuide, dropped because its page closed during a delay, or routed
                    // through PopupManager still counts.
                    if (TextUtils.equals(pageName, NotifyGuidePageEnum.Home.desc)) {
                        NotificateGuideManager.this.hasShownOnHome = true;
                    }
                    // The dialog is built now, on the thread that delivered the response, in every
                    // branch, including one kept and shown much later.
                    final INotifyDialog guideDialog = provider.createDialog(activity, guideEntity);
                    if ("whenGoBack".equals(guideEntity.specialRequirement)) {
                        // keep the dialog; it is shown later through showPendingGuide
                        if (NotificateGuideManager.this.pendingGuides == null) {
                            NotificateGuideManager.this.pendingGuides = new HashMap();
                        }
                        // The current time in milliseconds, as text, becomes the key the caller
                        // later passes to showPendingGuide.
                        String pendingID = String.valueOf(System.currentTimeMillis());
                        NotificateGuideManager.this.pendingGuides.put(pendingID, new PendingGuide(guideDialog, activity, guideEntity));
                        // When this remote config key holds any non-empty value, the guide is
                        // still stored, but the caller gets false and no ID, so it has nothing to
                        // pass to showPendingGuide.
                        if (!TextUtils.isEmpty(OrangeConfig.getInstance().getConfig("home", "notify_guide_disable_catch_back", ""))) {
                            NotificateGuideManager.this.notifyCallback(guideCallback, false, false, "");
                            return;
                        }
                        GuideRequstCallback guideRequstCallback = guideCallback;
                        // notifyCallback also ignores null, so this check only repeats that.
                        if (guideRequstCallback != null) {
                            NotificateGuideManager.this.notifyCallback(guideRequstCallback, false, true, pendingID);
                        }
                    } else if ("delay".equals(guideEntity.specialRequirement) && guideEntity.delay > 0.0d) {
                        // The handler posts to the looper of the thread that delivered the
                        // response.
                        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                // The page may have closed during the wait. Then nothing is shown,
                                // guideBlocked stays unchanged and the caller gets false.
                                if (activity == null || activity.isFinishing()) {
                                    MilavanLog.i("NotificateGuideManager", "页面触发通道引导时，用户已关闭当前页面");
                                    NotificateGuideManager.this.notifyCallback(guideCallback, false, false, "");
                                    return;
                                }
                                // On the LD page, or when the popup manager is disabled, the
                                // dialog is shown directly and the display is reported right away.
                                // Otherwise only PopupManager.getInstance().show() is called, and
                                // reporting waits for the dialog's onShow.
                                if (TextUtils.equals(pageName, NotifyGuidePageEnum.LD.desc) || !PopupConfig.isPopManagerEnabled()) {
                                    INotifyDialog iNotifyDialog = guideDialog;
                                    if (iNotifyDialog != null) {
                                        iNotifyDialog.show();
                                    }
                                    if (guideEntity != null) {
                                        AdEngine.getInstance().reportAdsShow(guideEntity.adUtArgs);
                                        NotificateGuideManager.this.sendDisplayEvent(guideEntity);
                                    }
                                } else {
                                    INotifyDialog iNotifyDialog2 = guideDialog;
                                    // Only NotifyDialogWrapper dialogs get the onShow listener, so
                                    // any other dialog type routed through PopupManager sends no
                                    // display report.
                                    if (iNotifyDialog2 instanceof NotifyDialogWrapper) {
                                        ((NotifyDialogWrapper) iNotifyDialog2).setOnShowListener(new DialogInterface.OnShowListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override // android.content.DialogInterface.OnShowListener
                                            public void onShow(DialogInterface dialog) {
                                                IpChange ipChange = $ipChange;
                                                if (ipChange != null) {
                                                    ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
                                                    return;
                                                }
                                                if (guideEntity != null) {
                                                    AdEngine.getInstance().reportAdsShow(guideEntity.adUtArgs);
                                                    NotificateGuideManager.this.sendDisplayEvent(guideEntity);
                                                }
                                            }
                                        });
                                    }
                                    PopupManager.getInstance().show();
                                }
                                // Reached from both paths, so the block and the true answer do not
                                // depend on the popup actually appearing.
                                NotificateGuideManager.this.guideBlocked = true;
                                NotificateGuideManager.this.notifyCallback(guideCallback, true, false, "");
                            }
                        }, (long) (guideEntity.delay * 1000.0d));
                    } else {
                        // Without a delay, the show logic runs as a Runnable handed to
                        // UIThreadUtil together with 500.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("5c510192", new Object[]{this});
                                    return;
                                }
                                // The page may have closed before this runs; then nothing is shown
                                // and the caller, if any, gets false.
                                if (activity == null || activity.isFinishing()) {
                                    MilavanLog.i("NotificateGuideManager", "页面触发通道引导时，用户已关闭当前页面");
                                    if (guideCallback != null) {
                                        NotificateGuideManager.this.notifyCallback(guideCallback, false, false, "");
                                        return;
                                    }
                                    return;
                                }
                                // Same split as the delayed branch; the direct path blocks,
                                // answers true and returns early.
                                if (TextUtils.equals(pageName, NotifyGuidePageEnum.LD.desc) || !PopupConfig.isPopManagerEnabled()) {
                                    INotifyDialog iNotifyDialog = guideDialog;
                                    if (iNotifyDialog != null) {
                                        iNotifyDialog.show();
                                    }
                                    if (guideEntity != null) {
                                        AdEngine.getInstance().reportAdsShow(guideEntity.adUtArgs);
                                        NotificateGuideManager.this.sendDisplayEvent(guideEntity);
                                    }
                                    NotificateGuideManager.this.guideBlocked = true;
                                    NotificateGuideManager.this.notifyCallback(guideCallback, true, false, "");
                                    return;
                                }
                                // Popup manager path: display reporting is attached to onShow and
                                // the dialog is left to PopupManager.
                                INotifyDialog iNotifyDialog2 = guideDialog;
                                if (iNotifyDialog2 instanceof NotifyDialogWrapper) {
                                    ((NotifyDialogWrapper) iNotifyDialog2).setOnShowListener(new DialogInterface.OnShowListener() {
                                        public static transient volatile IpChange $ipChange;

                                        @Override // android.content.DialogInterface.OnShowListener
                                        public void onShow(DialogInterface dialog) {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange != null) {
                                                ipChange.ipc$dispatch("d64de6c3", new Object[]{this, dialog});
                                                return;
                                            }
                                            if (guideEntity != null) {
                                                AdEngine.getInstance().reportAdsShow(guideEntity.adUtArgs);
                                                NotificateGuideManager.this.sendDisplayEvent(guideEntity);
                                            }
                                        }
                                    });
                                }
                                PopupManager.getInstance().show();
                                // In this branch guideBlocked is set and the callback answers true.
                                NotificateGuideManager.this.guideBlocked = true;
                                NotificateGuideManager.this.notifyCallback(guideCallback, true, false, "");
                            }
                        }, 500);
                    }
                } else {
                    // Covers a null or empty list, a null first entity, or a response arriving
                    // after guideBlocked was set.
                    NotificateGuideManager.this.notifyCallback(guideCallback, false, false, "");
                }
            }

            @Override // com.velrinix.wrieless.advertisenment.api.service.listener.GetAdInfoListener
            public void onFail(int errorCode, int errorMsgId, String errorMsg) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a94ab7ce", new Object[]{this, Integer.valueOf(errorCode), Integer.valueOf(errorMsgId), errorMsg});
                    return;
                }
                // A failed request is logged and answers false.
                Log.i("NotificateGuideManager", "request error " + errorMsg);
                NotificateGuideManager.this.notifyCallback(guideCallback, false, false, "");
            }
        });
    }

    /**
     * Central null check, so any caller may pass a null callback.
     */
    private void notifyCallback(GuideRequstCallback callback, boolean value, boolean isPending, String pendingID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("76a30338", new Object[]{this, callback, Boolean.valueOf(value), Boolean.valueOf(isPending), pendingID});
            return;
        }
        if (callback == null) {
            return;
        }
        callback.callback(value, isPending, pendingID);
    }

    /**
     * Shows a kept guide by its ID if its activity has not finished. The entry is not removed
     * here, so only the destroy hook clears it. This method also neither sets guideBlocked nor
     * calls any callback.
     */
    public void showPendingGuide(NotifyGuidePageEnum page, final String pendingID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b9ece800", new Object[]{this, page, pendingID});
            return;
        }
        Map<String, PendingGuide> map = this.pendingGuides;
        // A missing map, an empty map or an unknown ID does nothing.
        if (map != null && map.size() != 0 && this.pendingGuides.get(pendingID) != null) {
            PendingGuide pendingGuide = this.pendingGuides.get(pendingID);
            // A finishing activity leaves the entry in place without showing it.
            if (pendingGuide != null && pendingGuide.dialog != null && pendingGuide.activity != null && !pendingGuide.activity.isFinishing()) {
                pendingGuide.dialog.show();
                if (pendingGuide.guideEntity != null) {
                    AdEngine.getInstance().reportAdsShow(pendingGuide.guideEntity.adUtArgs);
                    sendDisplayEvent(pendingGuide.guideEntity);
                }
            }
        }
    }

    /**
     * entity must be non-null. Every page reports under Page_CNHome, and buttonStyle is added only
     * when alertData is present.
     */
    private void sendDisplayEvent(NotifyGuideEntity entity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("7062d6a3", new Object[]{this, entity});
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("showType", entity.showType);
        map.put("alertID", entity.alertID);
        if (entity.alertData != null) {
            map.put("buttonStyle", entity.alertData.buttonStyle);
        }
        StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "Mkt_msgalert_display", map);
    }

    /**
     * True for both check-box scenes, the alert and the bottom sheet, matching isMultiColumnStyle.
     */
    public boolean isCheckboxGuide(String className) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("146144be", new Object[]{this, className})).booleanValue();
        }
        return TextUtils.equals(className, this.checkboxSelectBottomSheetType) || TextUtils.equals(className, this.checkboxSelectAlertType);
    }

    /**
     * True only for the check-box alert; same test as isCompactStyle.
     */
    public boolean isCheckboxAlert(String className) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("5e92ddff", new Object[]{this, className})).booleanValue();
        }
        return TextUtils.equals(className, this.checkboxSelectAlertType);
    }
}
