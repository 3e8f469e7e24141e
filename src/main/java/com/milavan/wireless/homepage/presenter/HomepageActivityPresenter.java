/*
 * Drives the homepage activity's non-UI work. It answers EventBus events and calls from the
 * activity for location and city ids, login follow-ups, phone-binding routes, open mini-app
 * privacy agreements, idle-time ad and SDK setup, hot-launch splash routing, widgets and
 * authorization listeners. Most methods, including those of every anonymous listener, first read a
 * static $ipChange hook; when it holds an IpChange, they pass a key string and their arguments to
 * its ipc$dispatch instead of running their own body. Shared state is mContext, which most paths
 * need to be a live Activity, the homepageView, lastBackgroundTime, the global
 * LaunchUtils.isAppForeground flag and a pending scroll target. setHomepageView must run before an
 * update or idle event reaches code that uses the view, and releaseResources undoes
 * registerAuthListeners.
 */
package com.milavan.wireless.homepage.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.taobao.windvane.extra.core.WVCore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.milavan.bifrost.jsbridge.predownload.BfPreDownloadManager;
import com.milavan.bifrost.jsbridge.predownload.PreDownloadOrangeInfo;
import com.milavan.commonlibrary.miniapp.alipaymini.account.mtop.CNOpenMtopListener;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.OpenPrivacyAgreementManager;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementContentQueryResponseData;
import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.dto.MtopMilavanNbopenMiniappUserAgreementGetResponseData;
import com.milavan.commonlibrary.navigation.mgr.TabItemEffectMgr;
import com.milavan.commonlibrary.popupmanager.PopViewEntity;
import com.milavan.commonlibrary.popupmanager.PopupManager;
import com.milavan.commonlibrary.popupmanager.PopupType;
import com.milavan.commonlibrary.popupui.PopupConfig;
import com.milavan.commonlibrary.popupui.dialog.GuoguoCommonDialog;
import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.commonlibrary.popupui.entity.DialogButtonClickListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.utils.ElderOpenUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.BootTimeStats;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.R;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.api.RecommendAdSwitchChecker;
import com.milavan.wireless.ads.util.AdsEventReporter;
import com.milavan.wireless.ads.util.MSSplashManager;
import com.milavan.wireless.ads.util.YLHSplashManager;
import com.milavan.wireless.ads.utils.AdsConfigUtils;
import com.milavan.wireless.ads.utils.AdsHttpReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.ads.utils.AdsSdkSwitch;
import com.milavan.wireless.authorization.AuthorizationCenter;
import com.milavan.wireless.authorization.AuthorizationResult;
import com.milavan.wireless.authorization.PermissionApplyListener;
import com.milavan.wireless.authorization.ThirdPackagePlatformBindStatusListener;
import com.milavan.wireless.components.event.AppUpdateEvent;
import com.milavan.wireless.components.event.EventMessage;
import com.milavan.wireless.eventbus.event.SwitchToForegroundEvent;
import com.milavan.wireless.components.event.GGIDLEEvent;
import com.milavan.wireless.components.event.HomePageEvent;
import com.milavan.wireless.components.event.HomePageResumeEvent;
import com.milavan.wireless.components.event.LoadingEvent;
import com.milavan.wireless.components.event.PickUpResetEvent;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.components.event.RefreshDataEvent2;
import com.milavan.wireless.components.event.RefreshWidgetEvent;
import com.milavan.wireless.components.event.SwitchToBackgroundEvent;
import com.milavan.wireless.components.event.TabRefreshEvent;
import com.milavan.wireless.components.hybrid.utils.HybridLocationUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.IdleInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.WpkInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.openad.CsjAdManagerHolder;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.components.login.LoginStatusHolder;
import com.milavan.wireless.concurrent.TaskManager;
import com.milavan.wireless.dpl.utils.ThemeUtils;
import com.milavan.wireless.homepage.acquisition.AcquisitionHelper;
import com.milavan.wireless.homepage.data.entity.NotifyGuidePageEnum;
import com.milavan.wireless.homepage.manager.NotificateGuideManager;
import com.milavan.wireless.homepage.manager.PushGuideManager;
import com.milavan.wireless.homepage.manager.PushRewardManager;
import com.milavan.wireless.homepage.rpc.response.RegisterSelfmobileQueryResponse;
import com.milavan.wireless.homepage.rpc.response.UserPackageCountQueryResponse;
import com.milavan.wireless.homepage.rpc.response.UserShouldBindPhoneResponse;
import com.milavan.wireless.homepage.util.DarkModeUtil;
import com.milavan.wireless.homepage.util.SplashAdsState;
import com.milavan.wireless.components.hybrid.rn.CNRNFragment;
import com.milavan.wireless.mvp.activities.PickUpPackageRNActivity;
import com.milavan.wireless.homepage.view.IHomepageActivityView;
import com.milavan.wireless.soloader.utils.CpuArchUtil;
import com.milavan.wireless.homepage.view.activity.WelcomeActivity;
import com.milavan.wireless.homepage.view.util.AdsUTHelper;
import com.milavan.wireless.homepage.view.util.AdsUtil;
import com.milavan.wireless.homepage.view.util.MmSplashUtil;
import com.milavan.wireless.homepage.view.util.SplashAdsCache;
import com.milavan.wireless.homepage.view.util.SplashTraceUtil;
import com.milavan.wireless.location.CNGeoLocation2D;
import com.milavan.wireless.mtop.datamodel.SplashAdsDTO;
import com.milavan.wireless.mvp.activities.MultiPhoneBindGuideActivity;
import com.milavan.wireless.mvp.activities.NullPackageBindGuideActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.pickup.datamodel.BindRelationParams;
import com.milavan.wireless.thirdroute.UrlRecorder;
import com.milavan.wireless.utils.AppInstallTracker;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.LaunchUtils;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.MmAdSdkUtil;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.PhoneUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.SimpleSP;
import com.milavan.wireless.utils.ThirdPackagePlatformSwitchManager;
import com.milavan.wireless.widget.util.WidgetConfig;
import com.milavan.wireless.widget.util.WidgetUpdater;
import com.milavan.wireless.widget.widgetprovider.request.WidgetDataLoader;
import com.taobao.orange.OrangeConfig;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

import com.milavan.commonlibrary.miniapp.alipaymini.account.privacy.api.SignAgreementApi;
import unnamed.AgreementContentQueryApi;
import unnamed.AppConfigHolder;
import unnamed.CityIdEvent;
import unnamed.IdentifyAddressManager;
import unnamed.LocationCityQueryApi;
import unnamed.LoginExtHelper;
import unnamed.OneKeyLoginHelper;
import unnamed.PhoneBindHelper;
import unnamed.PrivacyAppFilter;
import unnamed.PrivacyDialogManager;
import unnamed.PrivacyRefuseApi;
import unnamed.PrivacyStateHelper;
import unnamed.QueryPrivacyAgreementApi;
import unnamed.StatisticsTracker;
import unnamed.TabChangeEvent;
import unnamed.TextDialogBuilder;

public class HomepageActivityPresenter extends BasePresenter {
    /**
     * Static hook read at the top of the methods below. While it is null the method's own body
     * runs. Once it holds an IpChange, the call goes to ipc$dispatch with a fixed key and an
     * Object array of this plus the arguments, and any return value is cast back to the method's
     * type.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "HomepageActivityPresenter";
    /**
     * This code and the next are the same literals that registerAuthListeners and
     * unregisterAuthListeners use as keys for the permission listener.
     */
    public static final String AUTH_CODE_S000301 = "f0000t0078s000301";
    public static final String AUTH_CODE_S000401 = "f0000t0078s000401";
    /**
     * Same text as the platform key that registerAuthListeners passes to addBindStatusListener.
     */
    public static final String PLATFORM_KUAISHOU = "kuaishou";
    private static final int LOCATION_PERMISSION_INTERVAL = 432000000;
    public static final String TYPE_FEEDS = "feeds";
    public static final String TYPE_GUIDE_ADS = "guideAds";
    /**
     * Built anew by initLoginExtState on each handled login. It is null until then, which is why
     * releaseResources checks it before calling onDestroy.
     */
    private LoginExtHelper loginExtHelper;
    /**
     * Created lazily by the registration-query handler for userStatus 2. The package-count handler
     * later reads its mobiles list.
     */
    private PhoneBindHelper phoneBindHelper;
    private boolean initialized;
    /**
     * Wall-clock milliseconds of the last move to background that happened while the app was
     * flagged foreground. The initial 0 means no such move yet, and shouldRefreshFeeds treats that
     * as a reason to refresh.
     */
    private long lastBackgroundTime = 0;

    /**
     * Sends two tracking events on Page_CNHome: one whose phoneInfo entry holds the CPU ABI
     * string, and one whose event name carries the 64-bit result. It is static and runs from the
     * task posted by the LoadingEvent handler.
     */
    private static void reportDeviceInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String cpuAbi = CpuArchUtil.getCpuAbi(ServiceLocator.instance.getEnv2().getApplication());
            HashMap hashMap = new HashMap();
            hashMap.put("phoneInfo", cpuAbi);
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "phoneInfo", hashMap);
            // Concatenating the boolean gives event names such as devicesIs64true or
            // devicesIs64false.
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "devicesIs64" + CpuArchUtil.is64Bit(ServiceLocator.instance.getEnv2().getApplication()));
            return;
        }
        // A static method has no receiver, so the dispatch gets an empty argument array.
        ipChange.ipc$dispatch("d2883ccb", new Object[0]);
    }
    /**
     * Set once by the constructor. The login, idle, dialog and welcome paths test it with
     * instanceof Activity, and the dialog and welcome paths also check that the activity is not
     * finishing or destroyed.
     */
    private final Context mContext;
    /**
     * Dereferenced without a null check by the update handler and scrollToPendingModule, so it
     * must be attached first.
     */
    private IHomepageActivityView homepageView;
    /**
     * Replaced on every login success by initPushGuide, and each new instance is queried at once.
     */
    private PrivacyStateHelper privacyStateHelper;

    public HomepageActivityPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * The pickup tab's React Native page, for the tab's fragment when the native page is off: the
     * pick-up bundle that the tab bar's pick-up page opens.
     */
    public Bundle getTabPickupBundle() {
        // A fresh Bundle is built on each call, holding only the URL under CNRNFragment.RN_URL.
        Bundle bundle = new Bundle();
        bundle.putString(CNRNFragment.RN_URL, PickUpPackageRNActivity.getTabBarUrl());
        return bundle;
    }

    public void setHomepageView(IHomepageActivityView homepageActivityView) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Plain assignment; a later call replaces the view that the update dialog and module
            // scrolling use.
            this.homepageView = homepageActivityView;
        } else {
            ipChange.ipc$dispatch("17396f5d", new Object[]{this, homepageActivityView});
        }
    }

    public void onEventMainThread(AppUpdateEvent cVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // All three conditions must hold: a non-null event, a successful result and attached
            // update info. If any one is missing, the event is dropped with no dialog and no log.
            if (!(cVar == null || !cVar.isSuccess() || cVar.getUpdateInfo() == null)) {
                this.homepageView.showUpdateDialog(cVar.getUpdateInfo());
            }
        } else {
            ipChange.ipc$dispatch("3a1d3f9f", new Object[]{this, cVar});
        }
    }

    private static final String lastLocationPermissionKey = "last_request_location_permission";
    /**
     * Requests a location at once. The listener turns the fix into a city query through
     * queryAddressByLocation, and nothing is returned to the caller.
     */
    public void requestLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                public static transient volatile IpChange $ipChange;

                public void onGetLocation(CNGeoLocation2D cNGeoLocation2D) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        HomepageActivityPresenter.this.queryAddressByLocation(cNGeoLocation2D);
                    } else {
                        ipChange.ipc$dispatch("d18e0713", new Object[]{this, cNGeoLocation2D});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("d296544c", new Object[]{this});
        }
    }

    /**
     * Does the same as requestLocation, but the location request starts inside a Runnable handed
     * to TaskManager.postTask rather than inline. The idle event handler uses this variant.
     */
    private void requestLocationDelayed() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        HybridLocationUtils.getLocation(new HybridLocationUtils.LocationListener() {
                            public static transient volatile IpChange $ipChange;

                            public void onGetLocation(CNGeoLocation2D cNGeoLocation2D) {
                                IpChange ipChange = $ipChange;
                                if (ipChange == null || !(ipChange instanceof IpChange)) {
                                    HomepageActivityPresenter.this.queryAddressByLocation(cNGeoLocation2D);
                                } else {
                                    ipChange.ipc$dispatch("d18e0713", new Object[]{this, cNGeoLocation2D});
                                }
                            }
                        });
                    } else {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                    }
                }
            });
        } else {
            ipChange.ipc$dispatch("d2a46bcd", new Object[]{this});
        }
    }

    private void queryAddressByLocation(CNGeoLocation2D cNGeoLocation2D) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Longitude is sent first and latitude second, each as String.valueOf text, so a fix
            // at 120.15, 30.28 becomes the pair "120.15", "30.28".
            new LocationCityQueryApi().query(String.valueOf(cNGeoLocation2D.longitude), String.valueOf(cNGeoLocation2D.latitude));
        } else {
            ipChange.ipc$dispatch("e7d6065e", new Object[]{this, cNGeoLocation2D});
        }
    }

    /**
     * Needs a successful event with a non-null cityId holder. Failed events or events without a
     * holder change nothing.
     */
    public void onEvent(CityIdEvent cityIdEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (cityIdEvent.isSuccess() && cityIdEvent.cityId != null) {
                // City id and district id are stored independently, each only when non-empty. An
                // event with a city but an empty district updates CURRENT_CITY_ID and leaves the
                // old CURRENT_AREA_ID in place.
                if (!TextUtils.isEmpty(cityIdEvent.cityId.cityId)) {
                    SharedPreUtils.getInstance().saveStorage("CURRENT_CITY_ID", cityIdEvent.cityId.cityId);
                    HashMap hashMap = new HashMap();
                    hashMap.put("citycode", cityIdEvent.cityId.cityId);
                    // The citycode tracking event fires only together with a stored city id, never
                    // for a district alone.
                    StatisticsTracker.ctrlClickEventMap("login_showlist", hashMap);
                }
                if (!TextUtils.isEmpty(cityIdEvent.cityId.districtId)) {
                    SharedPreUtils.getInstance().saveStorage("CURRENT_AREA_ID", cityIdEvent.cityId.districtId);
                }
            }
        } else {
            ipChange.ipc$dispatch("347becd4", new Object[]{this, cityIdEvent});
        }
    }

    /**
     * Login follow-ups run only when mContext is an Activity. In order they show the push reward
     * guide, sign any unsigned open agreements, broadcast the login to widgets, rebuild the
     * login-ext and privacy-state helpers, and notify acquisition.
     */
    @Override // com.milavan.wireless.mvp.presenter.base.BasePresenter
    public void onEvent(LoginSuccessEvent pickUpResetEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mContext instanceof Activity) {
                PushGuideManager.getInstance().showPushRewardGuide((Activity) this.mContext);
                MilavanLog.i("HomepageOpenPrivacy", "login success, commit all sign");
                commitAllAgreements();
                // A widget broadcast failure is recorded and swallowed, so the helper setup and
                // the acquisition call after it still run.
                try {
                    WidgetUpdater.INSTANCE.sendLoginSuccess(this.mContext);
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "HomePageActivity WidgetBroadcastUtil sendLoginSuccess error", e, null);
                }
                initLoginExtState();
                initPushGuide();
                AcquisitionHelper.onLoginSuccess();
            }
        } else {
            ipChange.ipc$dispatch("d28a5ee2", new Object[]{this, pickUpResetEvent});
        }
    }

    /**
     * Each call discards the previous helper reference and builds a new one. It then passes
     * handleLogin the boolean that OneKeyLoginHelper.isSimLogin returns for the stored login-ext
     * JSON.
     */
    public void initLoginExtState() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.loginExtHelper = new LoginExtHelper();
            this.loginExtHelper.handleLogin(OneKeyLoginHelper.isSimLogin(RuntimeUtils.getInstance().getLoginExtJson()));
        } else {
            ipChange.ipc$dispatch("d2b2834e", new Object[]{this});
        }
    }

    /**
     * Creates a new PrivacyStateHelper, keeps it in the field and starts its query right away.
     */
    private void initPushGuide() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.privacyStateHelper = new PrivacyStateHelper();
            this.privacyStateHelper.query();
            return;
        }
        ipChange.ipc$dispatch("d2c09acf", new Object[]{this});
    }

    public void onEventMainThread(UserShouldBindPhoneResponse userShouldBindPhoneResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null data object or a false result means no navigation. Only a true result opens
            // the input-mobile-number page.
            if (userShouldBindPhoneResponse.getData() != null && userShouldBindPhoneResponse.getData().result) {
                BindRelationParams bindRelationParams = new BindRelationParams();
                // The params object is sent as JSON text under the input extra, with bindType set
                // to bind_type_self.
                bindRelationParams.bindType = "bind_type_self";
                Bundle bundle = new Bundle();
                bundle.putString("input", JSON.toJSONString(bindRelationParams));
                Router.from(this.mContext).withExtras(bundle).toUri("guoguo://go/input_mobile_number");
            }
        } else {
            ipChange.ipc$dispatch("ca176fab", new Object[]{this, userShouldBindPhoneResponse});
        }
    }

    public void onEventMainThread(RegisterSelfmobileQueryResponse registerSelfmobileQueryResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Nothing happens for a null response, null data or userStatus 0. Status 1 and status
            // 2 each have a branch, and any other status is ignored.
            if (registerSelfmobileQueryResponse != null && registerSelfmobileQueryResponse.data != null && registerSelfmobileQueryResponse.data.userStatus != 0) {
                if (registerSelfmobileQueryResponse.data.userStatus == 1) {
                    // Status 1 needs a non-empty mobile list to choose from. A null or empty list
                    // is only logged as a warning, and no page opens.
                    if (registerSelfmobileQueryResponse.data.uicMobiles == null || registerSelfmobileQueryResponse.data.uicMobiles.size() == 0) {
                        MilavanLog.w(TAG, "需要选择手机号，但没有返回手机号列表");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList(MultiPhoneBindGuideActivity.PHONE_LIST_PARAMS, registerSelfmobileQueryResponse.data.uicMobiles);
                    Router.from(this.mContext).withExtras(bundle).toUri("guoguo://go/choose_phone_number");
                } else if (registerSelfmobileQueryResponse.data.userStatus == 2) {
                    // The helper is created once and then reused, so repeated status-2 responses
                    // overwrite its mobiles and query again.
                    if (this.phoneBindHelper == null) {
                        this.phoneBindHelper = new PhoneBindHelper();
                    }
                    // The list is kept here so the package-count handler can prefill the first
                    // number after the asynchronous count query returns.
                    this.phoneBindHelper.mobiles = registerSelfmobileQueryResponse.data.uicMobiles;
                    this.phoneBindHelper.queryPackageCount();
                }
            }
        } else {
            ipChange.ipc$dispatch("b84b67c7", new Object[]{this, registerSelfmobileQueryResponse});
        }
    }

    public void onEventMainThread(UserPackageCountQueryResponse userPackageCountQueryResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only a count result of exactly 0 opens the bind-more-phone page. A null response,
            // null data or any other count does nothing.
            if (userPackageCountQueryResponse != null && userPackageCountQueryResponse.data != null && userPackageCountQueryResponse.data.result == 0) {
                Bundle bundle = new Bundle();
                // Reads the helper filled by an earlier status-2 registration response. The first
                // mobile prefills the phone extra when the list has one, and the from extra is
                // always loginBindMore.
                if (this.phoneBindHelper.mobiles != null && this.phoneBindHelper.mobiles.size() > 0) {
                    bundle.putString(NullPackageBindGuideActivity.PHONE_PARAMS, this.phoneBindHelper.mobiles.get(0));
                }
                bundle.putString(NullPackageBindGuideActivity.FROM_PARAMS, "loginBindMore");
                Router.from(this.mContext).withExtras(bundle).toUri("guoguo://go/bind_more_phone");
            }
        } else {
            ipChange.ipc$dispatch("ea3416a", new Object[]{this, userPackageCountQueryResponse});
        }
    }

    /**
     * Full-check variant, selected when the remote config says total. A successful response that
     * carries data goes to handlePrivacyAuth, and a failure is only logged.
     */
    public void queryPrivacyTotal() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            QueryPrivacyAgreementApi queryPrivacyAgreementApi = new QueryPrivacyAgreementApi();
            queryPrivacyAgreementApi.setListener(new CNOpenMtopListener() {
                public static transient volatile IpChange $ipChange;

                public void success(IMTOPDataObject iMTOPDataObject) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // Any other response type, or a null object, is ignored.
                        if (iMTOPDataObject != null && (iMTOPDataObject instanceof MtopMilavanNbopenMiniappUserAgreementGetResponseData)) {
                            MtopMilavanNbopenMiniappUserAgreementGetResponseData mtopMilavanNbopenMiniappUserAgreementGetResponseData = (MtopMilavanNbopenMiniappUserAgreementGetResponseData) iMTOPDataObject;
                            MilavanLog.i("HomepageOpenPrivacy", "query state data:" + JSON.toJSONString(iMTOPDataObject));
                            // The whole response, serialized to JSON, overwrites
                            // AppConfigHolder.pendingAppId before the data null check. A response
                            // without data still replaces the stored text.
                            AppConfigHolder.pendingAppId = JSON.toJSONString(iMTOPDataObject);
                            if (mtopMilavanNbopenMiniappUserAgreementGetResponseData.data != null) {
                                HomepageActivityPresenter.this.handlePrivacyAuth(mtopMilavanNbopenMiniappUserAgreementGetResponseData.data);
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("e172621e", new Object[]{this, iMTOPDataObject});
                    }
                }

                public void failed(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.i("HomepageOpenPrivacy", "query state data failed:" + str);
                    } else {
                        ipChange.ipc$dispatch("705c530e", new Object[]{this, str});
                    }
                }
            });
            // The listener is attached before the query is scheduled, so the callbacks are in
            // place whenever the response comes back.
            queryPrivacyAgreementApi.scheduleQuery();
        } else {
            ipChange.ipc$dispatch("d2ceb250", new Object[]{this});
        }
    }

    /**
     * Decides between silent signing and a forced logout. It caches sign states, drops blocked
     * apps, then looks for the first agreement whose isSign is not exactly true. If the privacy
     * dialog was already shown, any unsigned entry leads to signing the whole filtered list.
     * Otherwise an unsigned entry logs the user out and shows every privacy dialog, but only once
     * per user and app version.
     */
    private void handlePrivacyAuth(MtopMilavanNbopenMiniappUserAgreementGetResponseData.ResponseData responseData) {
        IpChange ipChange = $ipChange;
        boolean z = false;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanLog.i("HomepageOpenPrivacy", "YTMM_SWITCH invoke handlePrivacyAuth");
            List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> list = responseData.appAuths;
            // cacheSignStates is called with the list before blocked entries are removed from it.
            OpenPrivacyAgreementManager.cacheSignStates(list);
            removeBlockedAuths(list);
            // The once-only key is the user id followed by the version code as text, so user 10086
            // on version code 520 gives the key 10086520. A new version or another user starts
            // fresh.
            String str = RuntimeUtils.getInstance().getUserId() + AppUtils.getVerCode(ServiceLocator.instance.getEnv2().getApplication());
            boolean booleanStorage = SharedPreUtils.getInstance().getBooleanStorage(str, false);
            int i = 0;
            while (true) {
                // The scan stops at the first unsigned entry. A null or empty list leaves z false,
                // so the method ends without action in both branches.
                if (list == null || i >= list.size()) {
                    break;
                }
                MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData appAuthData = list.get(i);
                if (!"true".equals(appAuthData.isSign)) {
                    MilavanLog.i("HomepageOpenPrivacy", "YTMM_SWITCH has no sign auth,appid:" + appAuthData.appId + ",agreementId:" + appAuthData.agreementCode);
                    z = true;
                    break;
                }
                i++;
            }
            // When this static flag is set, the method never logs out; it either signs or simply
            // returns.
            if (PrivacyDialogManager.privacyDialogShown) {
                MilavanLog.i("HomepageOpenPrivacy", "is first time launch");
                if (z) {
                    // Every remaining app id is signed, including ones already marked signed,
                    // because commitAppIds takes the whole filtered list.
                    commitAppIds(list);
                    return;
                }
                return;
            }
            MilavanLog.i("HomepageOpenPrivacy", "not first time launch,start query state");
            // Either all entries are signed or the key already holds true for this user and
            // version. In both cases nothing more happens, so a user who still has not signed is
            // logged out only once.
            if (!z || booleanStorage) {
                MilavanLog.i("HomepageOpenPrivacy", "YTMM_SWITCH has all auth sign");
                return;
            }
            // Order matters here: the logout and the privacyLogout flag are set, and the key is
            // saved, before the dialogs are shown. A crash while showing the dialogs therefore
            // does not repeat the logout.
            RuntimeUtils.logout(this.mContext);
            LoginStatusHolder.privacyLogout = true;
            SharedPreUtils.getInstance().saveStorage(str, true);
            new PrivacyDialogManager().showAllPrivacyDialogs(this.mContext);
        } else {
            ipChange.ipc$dispatch("f2d5ee85", new Object[]{this, responseData});
        }
    }

    public void checkOpenPrivacyDialog() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The default increment applies when the config has no value. Empty text and none both
            // turn the feature off.
            String config = OrangeConfigManager.getInstance().getConfig("guoguo_mini_app", "open_privacy_dialog_config", "increment");
            if (!TextUtils.isEmpty(config) && !config.equals("none")) {
                MilavanLog.i("HomepageOpenPrivacy", "openPrivacyDialogConfig:" + config);
                // Only the exact values increment and total start a query. Any other value is
                // logged and then ignored.
                if ("increment".equals(config)) {
                    queryPrivacyIncrement();
                } else if ("total".equals(config)) {
                    queryPrivacyTotal();
                }
            }
        } else {
            ipChange.ipc$dispatch("d4e62f76", new Object[]{this});
        }
    }

    /**
     * Incremental variant of queryPrivacyTotal. It uses the same request and the same pendingAppId
     * side effect, but a response with data goes to showPrivacyDialog, which asks the user instead
     * of deciding silently.
     */
    private void queryPrivacyIncrement() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            QueryPrivacyAgreementApi queryPrivacyAgreementApi = new QueryPrivacyAgreementApi();
            queryPrivacyAgreementApi.setListener(new CNOpenMtopListener() {
                public static transient volatile IpChange $ipChange;

                public void success(IMTOPDataObject iMTOPDataObject) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (iMTOPDataObject != null && (iMTOPDataObject instanceof MtopMilavanNbopenMiniappUserAgreementGetResponseData)) {
                            MtopMilavanNbopenMiniappUserAgreementGetResponseData mtopMilavanNbopenMiniappUserAgreementGetResponseData = (MtopMilavanNbopenMiniappUserAgreementGetResponseData) iMTOPDataObject;
                            MilavanLog.i("HomepageOpenPrivacy", "YTMM_SWITCH query state data:" + JSON.toJSONString(iMTOPDataObject));
                            AppConfigHolder.pendingAppId = JSON.toJSONString(iMTOPDataObject);
                            if (mtopMilavanNbopenMiniappUserAgreementGetResponseData.data != null) {
                                HomepageActivityPresenter.this.showPrivacyDialog(mtopMilavanNbopenMiniappUserAgreementGetResponseData.data);
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("e172621e", new Object[]{this, iMTOPDataObject});
                    }
                }

                public void failed(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.i("HomepageOpenPrivacy", "YTMM_SWITCH query state data failed:" + str);
                    } else {
                        ipChange.ipc$dispatch("705c530e", new Object[]{this, str});
                    }
                }
            });
            queryPrivacyAgreementApi.scheduleQuery();
        } else {
            ipChange.ipc$dispatch("7f59c98f", new Object[]{this});
        }
    }

    /**
     * Joins app ids with underscores, so ids a, b, c give a_b_c. A null or empty list gives an
     * empty string. The separator is added only after non-empty text, so an empty first id is
     * dropped without a leading underscore: "", b gives b.
     */
    private String joinAppIds(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String str = "";
            if (list == null || list.isEmpty()) {
                return str;
            }
            for (MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData appAuthData : list) {
                if (!TextUtils.isEmpty(str)) {
                    str = str + "_";
                }
                str = str + appAuthData.appId;
            }
            return str;
        }
        return (String) ipChange.ipc$dispatch("775b563e", new Object[]{this, list});
    }

    /**
     * Tracking parameters for the privacy dialog events. The map holds a cpcode entry only when
     * the joined ids are non-empty; otherwise it is empty.
     */
    private HashMap<String, String> buildAuthParamMap(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HashMap<String, String> hashMap = new HashMap<>();
            String joinAppIds = joinAppIds(list);
            if (!TextUtils.isEmpty(joinAppIds)) {
                hashMap.put("cpcode", joinAppIds);
            }
            return hashMap;
        }
        return (HashMap) ipChange.ipc$dispatch("aca6fec6", new Object[]{this, list});
    }

    /**
     * Removes entries in place through the iterator, so the caller's list itself shrinks. The list
     * must support removal, and a null or empty list is left alone.
     */
    private void removeBlockedAuths(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list != null && list.size() > 0) {
                Iterator<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> it = list.iterator();
                while (it.hasNext()) {
                    if (PrivacyAppFilter.isBlocked(it.next().appId)) {
                        it.remove();
                    }
                }
            }
        } else {
            ipChange.ipc$dispatch("56dc61a4", new Object[]{this, list});
        }
    }

    /**
     * Asks the user about unsigned agreements. It reads whether refusing should quit the app,
     * caches sign states and drops blocked apps. Only when showWindow is exactly true does it
     * fetch the texts of the unsigned agreements and build a dialog; otherwise nothing more
     * happens.
     */
    private void showPrivacyDialog(MtopMilavanNbopenMiniappUserAgreementGetResponseData.ResponseData responseData) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the exact text true enables quitting on refusal; null, empty or any other value
            // leaves it off.
            boolean z = !TextUtils.isEmpty(responseData.refuseQuitApp) && responseData.refuseQuitApp.equals("true");
            boolean processedShowWindow = "true".equals(responseData.showWindow);
            List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> list = responseData.appAuths;
            if (AppUtils.isDebug()) {
                MilavanLog.i(TAG, "handlePrivacyDialogContent data =" + JSONObject.toJSONString(responseData));
            }
            OpenPrivacyAgreementManager.cacheSignStates(list);
            removeBlockedAuths(list);
            if (processedShowWindow) {
                AgreementContentQueryApi agreementContentQueryApi = new AgreementContentQueryApi();
                // A final copy of the flag lets the anonymous close and refuse listeners read it.
                final boolean z2 = z;
                agreementContentQueryApi.setListener(new CNOpenMtopListener() {
                    public static transient volatile IpChange $ipChange;

                    public void success(IMTOPDataObject iMTOPDataObject) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null && (ipChange instanceof IpChange)) {
                            ipChange.ipc$dispatch("e172621e", new Object[]{this, iMTOPDataObject});
                        } else if (iMTOPDataObject == null || !(iMTOPDataObject instanceof MtopMilavanNbopenMiniappUserAgreementContentQueryResponseData)) {
                            MilavanLog.e(HomepageActivityPresenter.TAG, "handlePrivacyDialogContent data illegal");
                        } else {
                            try {
                                MtopMilavanNbopenMiniappUserAgreementContentQueryResponseData mtopMilavanNbopenMiniappUserAgreementContentQueryResponseData = (MtopMilavanNbopenMiniappUserAgreementContentQueryResponseData) iMTOPDataObject;
                                // The response type was already checked, so this guards against a
                                // response whose data model is absent.
                                if (mtopMilavanNbopenMiniappUserAgreementContentQueryResponseData == null || mtopMilavanNbopenMiniappUserAgreementContentQueryResponseData.data == null) {
                                    MilavanLog.e(HomepageActivityPresenter.TAG, "handlePrivacyDialogContent templateGetResponseData illegal");
                                    return;
                                }
                                MtopMilavanNbopenMiniappUserAgreementContentQueryResponseData.PolymerizationPrivacyModel polymerizationPrivacyModel = mtopMilavanNbopenMiniappUserAgreementContentQueryResponseData.data;
                                // The dialog needs a live Activity. A missing, non-Activity,
                                // finishing or destroyed context logs an error and shows nothing.
                                if (HomepageActivityPresenter.this.mContext == null || !(HomepageActivityPresenter.this.mContext instanceof Activity) || ((Activity) HomepageActivityPresenter.this.mContext).isFinishing() || ((Activity) HomepageActivityPresenter.this.mContext).isDestroyed()) {
                                    MilavanLog.e(HomepageActivityPresenter.TAG, "handlePrivacyDialogContent context illegal");
                                    return;
                                }
                                // The dialog shows the server's title and text, with a link built
                                // from the spannable text and URL. It uses 15-size grey
                                // start-aligned content with 20 padding at both sides and a close
                                // icon. It cannot be cancelled, so the close icon or one of the
                                // two buttons must end it.
                                IGuoguoDialog buildDialog = new TextDialogBuilder(HomepageActivityPresenter.this.mContext).withTitle(polymerizationPrivacyModel.title).withContent(polymerizationPrivacyModel.text).withSpannable(polymerizationPrivacyModel.spannable, polymerizationPrivacyModel.url).withContentSize(15).withGravity(Gravity.START).withContentColor("#555555").withPadding(20, 0, 20, 0).setShowClose(true).setCloseListener(new GuoguoCommonDialog.GuoguoDialogCloseListener() {
                                    public static transient volatile IpChange $ipChange;

                                    public void close() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            // Closing counts as a refusal for tracking, reports
                                            // close to the refuse API and, when refusal should
                                            // quit, ends the app through killApp.
                                            StatisticsTracker.ctrlClick("Page_CNHome", "open_privacy_agreement_dialog_refuse", HomepageActivityPresenter.this.buildAuthParamMap(list));
                                            new PrivacyRefuseApi().trackAction("close");
                                            if (z2) {
                                                HomepageActivityPresenter.this.killApp();
                                            }
                                        } else {
                                            ipChange.ipc$dispatch("e32ba67f", new Object[]{this});
                                        }
                                    }
                                }).setMainButton("同意", new DialogButtonClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    public void click() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            MilavanLog.i("HomepageOpenPrivacy", "user agree open privacy");
                                            // Agreeing signs every app id still in the filtered
                                            // list, then records the agree event with the same
                                            // cpcode map.
                                            HomepageActivityPresenter.this.commitAppIds(list);
                                            StatisticsTracker.ctrlClick("Page_CNHome", "open_privacy_agreement_dialog_agree", HomepageActivityPresenter.this.buildAuthParamMap(list));
                                            return;
                                        }
                                        ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                    }
                                }).setMinorButton("不同意", new DialogButtonClickListener() {
                                    public static transient volatile IpChange $ipChange;

                                    public void click() {
                                        IpChange ipChange = $ipChange;
                                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                                            MilavanLog.i("HomepageOpenPrivacy", "user refuse open privacy");
                                            // Refusing tracks and reports refuse the same way as
                                            // closing does, differing only in the reported action
                                            // name.
                                            StatisticsTracker.ctrlClick("Page_CNHome", "open_privacy_agreement_dialog_refuse", HomepageActivityPresenter.this.buildAuthParamMap(list));
                                            new PrivacyRefuseApi().trackAction("refuse");
                                            if (z2) {
                                                HomepageActivityPresenter.this.killApp();
                                            }
                                        } else {
                                            ipChange.ipc$dispatch("8acd460f", new Object[]{this});
                                        }
                                    }
                                }).setCancelable(false).setLogoRes(R.drawable.gg_dialog_head_logo).setPopupType(PopupType.NOTIFICATION).buildDialog();
                                // With the popup manager on, the dialog is queued under
                                // privacy_pop_dialog and the show event fires from onShow,
                                // whenever the manager actually displays it. Without the manager
                                // it is shown at once and tracked right away.
                                if (PopupConfig.isPopManagerEnabled()) {
                                    buildDialog.setOnShowListener(new GuoguoCommonDialog.GuoguoDialogOnShowListener() {
                                        public static transient volatile IpChange $ipChange;

                                        public void onShow() {
                                            IpChange ipChange = $ipChange;
                                            if (ipChange == null || !(ipChange instanceof IpChange)) {
                                                StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "open_privacy_agreement_dialog_show", HomepageActivityPresenter.this.buildAuthParamMap(list));
                                            } else {
                                                ipChange.ipc$dispatch("90d5bc03", new Object[]{this});
                                            }
                                        }
                                    });
                                    PopViewEntity popViewEntity = new PopViewEntity("privacy_pop_dialog", buildDialog);
                                    PopupManager.getInstance().addPopView(popViewEntity);
                                    PopupManager.getInstance().tryShowNext();
                                } else {
                                    buildDialog.show();
                                    StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "open_privacy_agreement_dialog_show", HomepageActivityPresenter.this.buildAuthParamMap(list));
                                }
                            } catch (Exception e) {
                                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "HomepageOpenPrivacy exception", e, null);
                            }
                        }
                    }

                    public void failed(String str) {
                        IpChange ipChange = $ipChange;
                        if (ipChange == null || !(ipChange instanceof IpChange)) {
                            MilavanLog.e("HomepageOpenPrivacy", "failed: " + str);
                        } else {
                            ipChange.ipc$dispatch("705c530e", new Object[]{this, str});
                        }
                    }
                });
                // Only the codes of agreements not yet signed are requested, so signed ones never
                // appear in the dialog text.
                agreementContentQueryApi.queryContentNotSigned(collectUnsignedAgreements(list));
            }
        } else {
            ipChange.ipc$dispatch("f0c28f84", new Object[]{this, responseData});
        }
    }

    /**
     * Collects the agreement codes to show. Null entries are skipped, and an isSign that is null
     * or anything other than true counts as unsigned. For entries marked true, false and null, the
     * second and third codes are returned. A null list gives a new empty list.
     */
    private List<String> collectUnsignedAgreements(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list == null) {
                return new ArrayList();
            }
            ArrayList arrayList = new ArrayList();
            for (MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData appAuthData : list) {
                if (appAuthData != null && !"true".equals(appAuthData.isSign)) {
                    arrayList.add(appAuthData.agreementCode);
                }
            }
            return arrayList;
        }
        return (List) ipChange.ipc$dispatch("10ecac82", new Object[]{this, list});
    }

    /**
     * Runs after a login. It re-queries sign states, filters blocked apps and, when at least one
     * entry is unsigned, signs the whole filtered list without asking. Failures are only logged.
     */
    private void commitAllAgreements() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanLog.i("HomepageOpenPrivacy", "commit all agreement");
            QueryPrivacyAgreementApi queryPrivacyAgreementApi = new QueryPrivacyAgreementApi();
            queryPrivacyAgreementApi.setListener(new CNOpenMtopListener() {
                public static transient volatile IpChange $ipChange;

                public void success(IMTOPDataObject iMTOPDataObject) {
                    boolean z;
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (iMTOPDataObject != null && (iMTOPDataObject instanceof MtopMilavanNbopenMiniappUserAgreementGetResponseData)) {
                            MtopMilavanNbopenMiniappUserAgreementGetResponseData mtopMilavanNbopenMiniappUserAgreementGetResponseData = (MtopMilavanNbopenMiniappUserAgreementGetResponseData) iMTOPDataObject;
                            MilavanLog.i("HomepageOpenPrivacy", "query state data:" + JSON.toJSONString(iMTOPDataObject));
                            AppConfigHolder.pendingAppId = JSON.toJSONString(iMTOPDataObject);
                            if (mtopMilavanNbopenMiniappUserAgreementGetResponseData.data != null) {
                                List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> list = mtopMilavanNbopenMiniappUserAgreementGetResponseData.data.appAuths;
                                OpenPrivacyAgreementManager.cacheSignStates(list);
                                HomepageActivityPresenter.this.removeBlockedAuths(list);
                                boolean z2 = false;
                                int i = 0;
                                while (true) {
                                    if (list == null || i >= list.size()) {
                                        // Reaching the end of the list, or a null list, means
                                        // every entry is signed, so nothing is committed.
                                        z = false;
                                        break;
                                    }
                                    MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData appAuthData = list.get(i);
                                    if (!"true".equals(appAuthData.isSign)) {
                                        MilavanLog.i("HomepageOpenPrivacy", "YTMM_SWITCH has no sign auth,appid:" + appAuthData.appId + ",agreementId:" + appAuthData.agreementCode);
                                        z = true;
                                        break;
                                    }
                                    i++;
                                }
                                if (z) {
                                    // z2 only mirrors z, so the commit depends on the scan alone.
                                    z2 = true;
                                }
                                if (z2) {
                                    HomepageActivityPresenter.this.commitAppIds(list);
                                }
                            }
                        }
                    } else {
                        ipChange.ipc$dispatch("e172621e", new Object[]{this, iMTOPDataObject});
                    }
                }

                public void failed(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.i("HomepageOpenPrivacy", "commit all sign query state data failed:" + str);
                        return;
                    }
                    ipChange.ipc$dispatch("705c530e", new Object[]{this, str});
                }
            });
            queryPrivacyAgreementApi.scheduleQuery();
            return;
        }
        ipChange.ipc$dispatch("d4f446f7", new Object[]{this});
    }

    /**
     * Turns entries into app ids for signing. A null list returns without a request, and null
     * entries are skipped. An empty list still calls commitAgreements with an empty id list.
     */
    private void commitAppIds(List<MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData> list) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (list == null) {
                return;
            }
            List<String> appIds = new ArrayList<>();
            for (MtopMilavanNbopenMiniappUserAgreementGetResponseData.AppAuthData appAuthData : list) {
                if (appAuthData != null) {
                    appIds.add(appAuthData.appId);
                }
            }
            commitAgreements(appIds);
        } else {
            ipChange.ipc$dispatch("faa0d931", new Object[]{this, list});
        }
    }

    /**
     * On success the sign states are refreshed. On failure the tracked event name ends with the app
     * version name.
     */
    private void commitAgreements(List<String> appIds) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The listener is set before signAgreements so both outcomes reach it.
            SignAgreementApi agreementCommitApi = new SignAgreementApi();
            agreementCommitApi.setListener(new CNOpenMtopListener() {
                public static transient volatile IpChange $ipChange;

                public void success(IMTOPDataObject iMTOPDataObject) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.i("HomepageOpenPrivacy", "commit agreement success");
                        OpenPrivacyAgreementManager.refreshSignState();
                    } else {
                        ipChange.ipc$dispatch("e172621e", new Object[]{this, iMTOPDataObject});
                    }
                }

                public void failed(String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.i("HomepageOpenPrivacy", "commit agreement failed");
                        StatisticsTracker.ctrlClickOn("Page_CNHome", "open_privacy_agreement_commit_agreement_failed_" + AppUtils.getAppVerName(HomepageActivityPresenter.this.mContext));
                    } else {
                        ipChange.ipc$dispatch("705c530e", new Object[]{this, str});
                    }
                }
            });
            agreementCommitApi.signAgreements(appIds);
        } else {
            ipChange.ipc$dispatch("2c922f78", new Object[]{this, appIds});
        }
    }

    // Finishes the activity and kills every process of this app.
    private void killApp() {
        // Treats mContext as an Activity and finishes it first. It then kills each running process
        // whose name contains the package name plus a colon, such as a com.example:push process,
        // and kills its own process last. A failure while listing processes is recorded, and the
        // final self-kill still happens.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.mContext != null) {
                ((Activity) this.mContext).finish();
                try {
                    List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = ((ActivityManager) this.mContext.getSystemService("activity")).getRunningAppProcesses();
                    for (int i = 0; i < runningAppProcesses.size(); i++) {
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = runningAppProcesses.get(i);
                        if (runningAppProcessInfo.processName.contains(this.mContext.getPackageName() + ":")) {
                            Process.killProcess(runningAppProcessInfo.pid);
                        }
                    }
                } catch (Exception e) {
                    MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Other, "HomepageActivity killApp error", e, null);
                }
                Process.killProcess(Process.myPid());
            }
        } else {
            ipChange.ipc$dispatch("1677cea", new Object[]{this});
        }
    }

    /**
     * Deferred startup work for the idle point of a cold start. It requests a location, shows the
     * home notification guide to a logged-in user, tracks a cold splash query, then sets up ad
     * SDKs, configs and prefetch. After that come the IM SDK, the pending module scroll, dark-mode
     * tracking, the theme refresh, pre-download keys, one-shot crash flags and, when usable,
     * widget refreshes.
     */
    public void onEventMainThread(GGIDLEEvent idleEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            requestLocationDelayed();
            // The guide needs both an Activity context and a logged-in user; the rest of the
            // handler runs regardless.
            if ((this.mContext instanceof Activity) && RuntimeUtils.isLogin()) {
                NotificateGuideManager.getInstance().showGuide((Activity) this.mContext, NotifyGuidePageEnum.Home, null, null);
            }
            HashMap hashMap = new HashMap();
            hashMap.put("type", "cold");
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_ads_query", hashMap);
            AdsInfoUtils.INSTANCE.requestFeedsDetailAd();
            AdsUtil.updateSplashWhiteList();
            AdsUtil.deleteExpiredSplashCache();
            RecommendAdSwitchChecker.checkRecommendForbidStatus();
            AdsConfigUtils.requestDynamicServerConfig();
            AdsEventReporter.INSTANCE.init();
            YLHSplashManager.INSTANCE.getController().initSdk();
            MSSplashManager.INSTANCE.initSdk();
            initCsjSplash();
            // Invalid prefetched splash ads are deleted before a new prefetch starts, so the
            // prefetch does not keep stale entries.
            MmSplashUtil.getInstance().deleteInvalidPrefetchSplashAds();
            MmSplashUtil.getInstance().prefetchSplash(true);
            initMmSdkHotIdle();
            AdsConfigUtils.requestForbidShakeConfig();
            AdsConfigUtils.requestRecommendTempInfo();
            ServiceLocator.instance.getSmartIM2().initSDK();
            // Uses homepageView, so the view must already be attached when the idle event arrives.
            scrollToPendingModule();
            AdsConfigUtils.requestSplashPits();
            boolean isDarkMode = DarkModeUtil.INSTANCE.isDarkMode(this.mContext);
            HashMap hashMap2 = new HashMap();
            hashMap2.put("isDarkMode", String.valueOf(isDarkMode));
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "DarkMode", hashMap2);
            ThemeUtils.INSTANCE.refresh();
            registerPreDownload();
            clearSafeModeFlag();
            clearBadParcelableFlag();
            // Widget refresh and the task-credit request run only when WidgetConfig allows
            // widgets; both return paths end the handler.
            if (WidgetConfig.Companion.canUse()) {
                MilavanLog.i(TAG, "GGIDLEEvent widget getPkgInfo");
                WidgetDataLoader.Companion.refreshWidgetThrottled();
                WidgetDataLoader.Companion.requestTaskCredit();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("3a26570b", new Object[]{this, idleEvent});
    }

    /**
     * Starts the CSJ ad SDK at the idle point only when three things hold: RTB ads are enabled,
     * the holder allows a splash for this non-cold case, and the SDK is not yet initialized. The
     * callback only logs the result.
     */
    private void initCsjSplash() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With RTB ads off, the holder is marked not initialized before returning, so later
            // checks see it as not started.
            if (!MmAdSdkUtil.isRtbAdEnable()) {
                MilavanLog.i("New_MmSplashUtil", "低端机不执行穿山甲SDK的热启动");
                CsjAdManagerHolder.getInstance().setHasInit(false);
                return;
            }
            boolean canShowSplashAd = CsjAdManagerHolder.getInstance().canShowSplashAd(false);
            boolean isInitSuccess = CsjAdManagerHolder.getInstance().isInitSuccess();
            // Both flag values go into the log, so it shows which condition stopped the start.
            if (!canShowSplashAd || isInitSuccess) {
                MilavanLog.i("New_MmSplashUtil", "穿山甲SDK热启动没有执行的原因是：1.热启动开关：" + canShowSplashAd + " 2. 穿山甲SDK是否已经启动：" + isInitSuccess);
                return;
            }
            CsjAdManagerHolder.getInstance().initSdk(new CsjAdManagerHolder.OpenAdInitCallback() {
                public static transient volatile IpChange $ipChange;

                public void initSuccess(TTAdManager tTAdManager) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.i("New_MmSplashUtil", "热启动，初始化穿山甲SDK成功");
                    } else {
                        ipChange.ipc$dispatch("daffea06", new Object[]{this, tTAdManager});
                    }
                }

                public void initError(int i, String str) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        MilavanLog.e("New_MmSplashUtil", "热启动，初始化穿山甲 SDK 失败 errorCode=" + i + " errorMsg=" + str);
                    } else {
                        ipChange.ipc$dispatch("460ab04e", new Object[]{this, Integer.valueOf(i), str});
                    }
                }
            }, false);
        } else {
            ipChange.ipc$dispatch("d5025e78", new Object[]{this});
        }
    }

    /**
     * Checks three gates in order: the client switch, the policy with false, and whether the MM
     * SDK is enabled. The first failing gate is logged by name and ends the method.
     */
    private void initMmSdkHotIdle() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            AdsUtil.logSplash("hot idle init mm sdk, ready to init mm sdk", false, null, null);
            if (!AdsSdkSwitch.companion.isClientSwitchOn()) {
                AdsUtil.logSplash("hot idle init mm sdk, but client switch off", false, null, null);
            } else if (!AdsSdkSwitch.companion.isPolicyOn(false)) {
                AdsUtil.logSplash("hot idle init mm sdk, but policy off", false, null, null);
            } else if (!MmAdSdkUtil.isMmSdkEnable()) {
                AdsUtil.logSplash("hot idle init mm sdk, but safe mode", false, null, null);
            } else {
                // When all gates pass, timestamps B and C are both read from elapsedRealtime one
                // after the other, and D stores C minus B.
                BootTimeStats.spareTimestampB = SystemClock.elapsedRealtime();
                BootTimeStats.spareTimestampC = SystemClock.elapsedRealtime();
                BootTimeStats.spareTimestampD = BootTimeStats.spareTimestampC - BootTimeStats.spareTimestampB;
            }
        } else {
            ipChange.ipc$dispatch("d51075f9", new Object[]{this});
        }
    }

    private void clearSafeModeFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the stored text 1 counts. It is reset to 0 before tracking, so a triggered safe
            // mode is reported once; any other value is left untouched.
            if (TextUtils.equals(SimpleSP.getInstance().getStringStorage("safe_mode_clear_flag"), "1")) {
                SimpleSP.getInstance().saveStorage("safe_mode_clear_flag", "0");
                StatisticsTracker.ctrlClickOn("Page_CNHome", "trigger_safe_mode");
            }
        } else {
            ipChange.ipc$dispatch("d51e8d7a", new Object[]{this});
        }
    }

    private void clearBadParcelableFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The flag is tracked and then removed, so the event is sent once per time the flag is
            // set.
            if (SimpleSP.getInstance().getBooleanStorage("cn_BadParcelableException", false)) {
                StatisticsTracker.ctrlClickOn("Page_CNHome", "trigger_BadParcelableException");
                SimpleSP.getInstance().removeStorage("cn_BadParcelableException");
            }
        } else {
            ipChange.ipc$dispatch("d52ca4fb", new Object[]{this});
        }
    }

    private void registerPreDownload() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ArrayList arrayList = new ArrayList();
            // Each pre-download entry's config key ends with the app's continuous version name, so
            // every app version watches its own keys.
            arrayList.add(new PreDownloadOrangeInfo("package", "package_list_js_url_" + AppUtils.getVersionNameContinuous(ServiceLocator.instance.getEnv2().getApplication())));
            arrayList.add(new PreDownloadOrangeInfo("js_pickup_configuration", "js_context_url_" + AppUtils.getVersionNameContinuous(ServiceLocator.instance.getEnv2().getApplication())));
            BfPreDownloadManager.registerOrangeChange(arrayList);
            return;
        }
        ipChange.ipc$dispatch("d53abc7c", new Object[]{this});
    }

    /**
     * Reports whether the UC web core is available. On success it commits a success alarm and runs
     * the WPK init job with an empty argument; otherwise it commits a failure with code 0.
     */
    private void checkUcCore() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            boolean isUCSupport = WVCore.getInstance().isUCSupport();
            MilavanLog.i("CNContainer.cyclone.UCCoreInitState", "uc core init result:" + isUCSupport);
            if (isUCSupport) {
                AppMonitor.Alarm.commitSuccess("cn_muti_terminal", "app_uc_core_inited");
                new WpkInitJob().execute("");
                return;
            }
            AppMonitor.Alarm.commitFail("cn_muti_terminal", "app_uc_core_inited", "0", "error");
            return;
        }
        ipChange.ipc$dispatch("2bb8687c", new Object[]{this});
    }

    /**
     * Hot-start handling on return to foreground. It refreshes an expired session, updates
     * widgets, routes to the welcome splash when allowed, tracks a hot splash query and, by
     * default, refreshes the splash ad slots.
     */
    public void onEvent(SwitchToForegroundEvent foregroundEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            Log.d("TAG", "CnRtbAdController: SwitchToForegroundEvent");
            // Auto login runs only when a login exists but its session is no longer valid.
            if (RuntimeUtils.isLogin() && !LoginUserInfoUtils.getInstance().checkSessionValid()) {
                RuntimeUtils.autoLogin();
            }
            if (WidgetConfig.Companion.canUse()) {
                WidgetDataLoader.Companion.updateWidgetOnHotStart();
            }
            // The foreground flag is set here and cleared by the background handler, so routing
            // runs once per return to foreground and only with the MM SDK enabled.
            if (MmAdSdkUtil.isMmSdkEnable() && !LaunchUtils.isAppForeground) {
                LaunchUtils.isAppForeground = true;
                AdsUtil.logSplash("CnRtbAdController: App presenter 热启动", false, null, null);
                // Routing happens unless loading in the background is configured and the welcome
                // screen was already created. With the switch off and hasCreateWelcome true,
                // nothing is routed here; background loading already routed on the way out.
                if (isForegroundLaunch() || (!isForegroundLaunch() && !LaunchUtils.hasCreateWelcome)) {
                    routeToWelcome(false);
                }
            }
            HashMap hashMap = new HashMap();
            hashMap.put("type", "hot");
            StatisticsTracker.ctrlClickEventWithMap("Page_CNHome", "splash_ads_query", hashMap);
            // The ad-slot refresh defaults to on when the advertise config lacks the key.
            if (ServiceLocator.instance.getConfig3().isTrue("advertise", "hot_launch_refresh_ads_pits", true)) {
                AdsConfigUtils.requestSplashPits();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("d29c195b", new Object[]{this, foregroundEvent});
    }

    public boolean isForegroundLaunch() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Only the exact text true selects foreground loading; an absent key uses the default
            // true.
            String config = OrangeConfig.getInstance().getConfig("Page_CNHome", "foregroundLaunchSwitch", "true");
            if ("true".equals(config)) {
                Log.d("TAG", "CnRtbAdController: 前台加载");
                return true;
            }
            Log.d("TAG", "CnRtbAdController: 后台加载");
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("d548d401", new Object[]{this})).booleanValue();
    }

    /**
     * Decides whether a hot launch opens WelcomeActivity. It stops early on a whitelist hit, a
     * disabled MM SDK, ad fatigue, a pending skip, unfinished ads while the countdown switch is
     * on, or a recorded wake-up link. Each stop clears the wake-up record, the wake-up case also
     * reports it, and only the remaining case starts the activity.
     */
    public void routeToWelcome(boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            SplashTraceUtil.startHotLaunchTrace();
            AdsUtil.logSplash("hot launch ，try to router welcome", false, null, null);
            if (AdsUtil.isInSplashWhiteList()) {
                MilavanLog.w("splash_ads", "HomepageActivityPresenter, 被广告不请求白名单命中");
                UrlRecorder.INSTANCE.clearWakeUpRecord();
            } else if (!MmAdSdkUtil.isMmSdkEnable()) {
                Log.d("splash_ads", "CnRtbAdController: mm sdk 不可用");
                UrlRecorder.INSTANCE.clearWakeUpRecord();
            } else {
                // The hot prefetch starts before the checks, so it runs even when the welcome
                // screen is then skipped.
                MmSplashUtil.getInstance().prefetchSplash(false);
                boolean fatigueKey = false;
                // When the hot launch is fatigued (hasAdAvailable), the welcome screen is
                // skipped.
                if (MmSplashUtil.hasAdAvailable(fatigueKey)) {
                    MilavanLog.i("HomepageActivityPresenter", "CnRtbAdController: 命中疲劳度");
                    UrlRecorder.INSTANCE.clearWakeUpRecord();
                } else if (LaunchUtils.isSkipAd) {
                    // The skip flag is cleared at once, so one skip covers only one hot launch.
                    LaunchUtils.isSkipAd = false;
                    MilavanLog.i("HomepageActivityPresenter", "CnRtbAdController: 命中跳过广告");
                    SplashTraceUtil.uploadLog("splash_is_skip_ad");
                    UrlRecorder.INSTANCE.clearWakeUpRecord();
                } else if (!TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("home", "continue_countDown_switch", "true")) || SplashAdsState.adsFinished) {
                    // When a wake-up link brought the app forward, no splash is shown, and the
                    // wake-up is reported with the request id stored for the current request key.
                    if (UrlRecorder.INSTANCE.hasWakeUpRecord()) {
                        MilavanLog.w("splash_ads", "HomepageActivityPresenter,热启动，通过唤端进入广告，不展示开屏");
                        UrlRecorder.INSTANCE.clearWakeUpRecord();
                        UrlRecorder.INSTANCE.reportWakeUpSplash(false, AdsHttpReportUtils.reportTracker.getRequestIdMap().get(AdsHttpReportUtils.reportTracker.getRequestKey()));
                        return;
                    }
                    // Installs a callback whose isColdLaunch returns false unless patched, so
                    // MmSplashUtil treats this pass as a hot launch.
                    MmSplashUtil.getInstance().coldLaunchCallback = new MmSplashUtil.ColdLaunchCallback() {
                        public static transient volatile IpChange $ipChange;

                        @Override // com.milavan.wireless.homepage.view.util.MmSplashUtil.ColdLaunchCallback
                        public boolean isColdLaunch() {
                            IpChange ipChange = $ipChange;
                            return (ipChange == null || !(ipChange instanceof IpChange)) ? false : ((Boolean) ipChange.ipc$dispatch("69d95c8c", new Object[]{this})).booleanValue();
                        }
                    };
                    AdsUtil.logSplash("hot launch ，ready to router welcome", false, null, null);
                    Context context = this.mContext;
                    // Starting an activity needs a live Activity context; otherwise an error with
                    // the context state is reported instead.
                    if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing() && !((Activity) this.mContext).isDestroyed()) {
                        Intent intent = new Intent(this.mContext, WelcomeActivity.class);
                        // The isHotLaunch extra tells the welcome screen this is a hot launch
                        // rather than a cold start.
                        intent.putExtra("isHotLaunch", true);
                        SplashTraceUtil.uploadLog("splash_skip_to_welcome");
                        this.mContext.startActivity(intent);
                        MilavanLog.i("HomepageActivityPresenter", "CnRtbAdController: 启动WelcomeActivity");
                    } else {
                        HashMap hashMap = new HashMap();
                        // For an application context the report reads ContextIsNull false,
                        // ContextIsActivity false, ActivityIsDestroyed false; only a real Activity
                        // reports its actual destroyed state.
                        hashMap.put("ContextIsNull", String.valueOf(this.mContext == null));
                        hashMap.put("ContextIsActivity", String.valueOf(this.mContext instanceof Activity));
                        Context context2 = this.mContext;
                        if (context2 instanceof Activity) {
                            hashMap.put("ActivityIsDestroyed", String.valueOf(((Activity) context2).isDestroyed()));
                        } else {
                            hashMap.put("ActivityIsDestroyed", "false");
                        }
                        AdsUtil.reportSplashError(AdsUtil.SplashErrorType.HOT_LAUNCH_CONTEXT_IS_NULL, "hot launch ，ready to router welcome, but context error", hashMap);
                    }
                } else {
                    MilavanLog.i("HomepageActivityPresenter", "ads is not finish，can't into welcomeActivity");
                    StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "ads_is_not_finish");
                    UrlRecorder.INSTANCE.clearWakeUpRecord();
                }
            }
        } else {
            ipChange.ipc$dispatch("64d647a5", new Object[]{this, Boolean.valueOf(z)});
        }
    }

    /**
     * Always saves the app open time for widgets. Only when the app was flagged foreground does it
     * record lastBackgroundTime and, with background loading configured, route to welcome now so
     * the splash is ready on return. The flag is cleared in every case.
     */
    public void onEvent(SwitchToBackgroundEvent backgroundEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            WidgetDataLoader.Companion.saveAppOpenTime();
            if (LaunchUtils.isAppForeground) {
                this.lastBackgroundTime = System.currentTimeMillis();
                AdsUtil.logSplash("CnRtbAdController: App 到后台presenter", false, null, null);
                if (!isForegroundLaunch()) {
                    routeToWelcome(true);
                }
            }
            LaunchUtils.isAppForeground = false;
            return;
        }
        ipChange.ipc$dispatch("d29ba4fc", new Object[]{this, backgroundEvent});
    }

    /**
     * Compares the time since the last background move with a configurable number of seconds, 600
     * by default. Backgrounded 400 s ago gives 400,000 < 600,000 ms and returns false; 700 s ago
     * returns true. No recorded background time also returns true.
     */
    public boolean shouldRefreshFeeds() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.lastBackgroundTime <= 0) {
                return true;
            }
            long j = ServiceLocator.instance.getConfig3().getLong("advertise", "back_to_fore_refresh_home_feeds_duration", 600L);
            if (System.currentTimeMillis() - this.lastBackgroundTime >= j * 1000) {
                return true;
            }
            return false;
        }
        return ((Boolean) ipChange.ipc$dispatch("d556eb82", new Object[]{this})).booleanValue();
    }

    /**
     * Target module set by setScrollTarget and used on the idle event. An empty name means no
     * scroll is pending.
     */
    private String scrollModuleId;
    private String scrollModuleName = "";

    public void onEvent(TabChangeEvent zcVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A null event is ignored here, and applyTabIndex checks for null again.
            if (zcVar != null) {
                applyTabIndex(zcVar);
            }
        } else {
            ipChange.ipc$dispatch("3472d568", new Object[]{this, zcVar});
        }
    }

    private void applyTabIndex(TabChangeEvent zcVar) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (zcVar != null) {
                int i = zcVar.index;
                boolean z = true;
                // Only tab index 1 disables the clipboard address dialog. Every other index,
                // including 0 and negatives, enables it again.
                if (i == 1) {
                    z = false;
                }
                IdentifyAddressManager.getInstance().setAddressDialogEnabled(z);
            }
        } else {
            ipChange.ipc$dispatch("a4f2c7ce", new Object[]{this, zcVar});
        }
    }

    public void initIdentifyAddress() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reads the clipboard through mContext to look for an address to recognize.
            IdentifyAddressManager.getInstance().checkClipboardAddress(this.mContext);
        } else {
            ipChange.ipc$dispatch("d56502ff", new Object[]{this});
        }
    }

    public void onEventMainThread(LoadingEvent loadingEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The work runs in a Runnable posted to TaskManager. It runs the idle init job with a
            // null argument, reports device info, and tracks the Kuaishou install state and app
            // installs.
            TaskManager.getInstance().postTask(new Runnable() {
                public static transient volatile IpChange $ipChange;

                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("5c510192", new Object[]{this});
                        return;
                    }
                    new IdleInitJob().execute(null);
                    HomepageActivityPresenter.reportDeviceInfo();
                    ThirdPackagePlatformSwitchManager.trackKuaishouAppInstallStatus(HomepageActivityPresenter.this.mContext);
                    AppInstallTracker.INSTANCE.tracker(HomepageActivityPresenter.this.mContext);
                }
            });
        } else {
            ipChange.ipc$dispatch("3a241130", new Object[]{this, loadingEvent});
        }
    }

    public void onEventMainThread(HomePageResumeEvent homePageResumeEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Each homepage resume asks the server again for the elder-mode setting.
            showElderMode();
        } else {
            ipChange.ipc$dispatch("28a4b6a3", new Object[]{this, homePageResumeEvent});
        }
    }

    private void showElderMode() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The finish callback does nothing unless patched, and the second argument is passed
            // as 0.
            ElderOpenUtil.getInstance().fetchElderModeFromServer(new ElderOpenUtil.ElderModeRequestCallBack() {
                public static transient volatile IpChange $ipChange;

                public void onFinish() {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("badeed9", new Object[]{this});
                    }
                }
            }, 0);
        } else {
            ipChange.ipc$dispatch("d5813201", new Object[]{this});
        }
    }

    public void triggerPushReward() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // All four must hold: an Activity context, notifications enabled, the reward enabled
            // and a reward remaining.
            if ((this.mContext instanceof Activity) && NotificationUtil.getInstance().isNotificationEnabled(this.mContext) && PushRewardManager.pushRewardEnabled && PushRewardManager.hasRemainingReward) {
                // Both static flags are cleared before the claim, so a later call does nothing
                // unless they are set true again.
                PushRewardManager.pushRewardEnabled = false;
                PushRewardManager.hasRemainingReward = false;
                new PushRewardManager().claimReward(this.mContext);
            }
        } else {
            ipChange.ipc$dispatch("d59d6103", new Object[]{this});
        }
    }

    /**
     * Shows a cached splash ad. With z true, either show fatigue or count fatigue blocks it; with
     * z false, only count fatigue does. An empty cache clears the stored ads and reports an empty
     * result. A parse failure is recorded and leaves no ad to show.
     */
    public void showSplashAds(Context context, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            AdsUTHelper.reportNetworkType();
            String splashAdsJson = SplashAdsCache.getString(SplashAdsCache.SPLASH_ADS_DETAIL_KEY);
            if (TextUtils.isEmpty(splashAdsJson)) {
                MilavanLog.i("splash_ads", "splash ads result is empty , delete local ads");
                AdsUtil.clearSplashCache();
                AdsUTHelper.reportData("", 0L, 0, false);
                return;
            }
            StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "homepage_try_to_enter_ads");
            if (z) {
                if (AdsUtil.isShowFatigued() || AdsUtil.isCountFatigued()) {
                    // A fatigued attempt is still reported, with the fatigue flag true and the
                    // current elapsed time and daily count.
                    AdsUTHelper.reportData(splashAdsJson, AdsUtil.fatigueElapsedMs, AdsUtil.todayShowCount, true);
                    return;
                }
            } else if (AdsUtil.isCountFatigued()) {
                AdsUTHelper.reportData(splashAdsJson, AdsUtil.fatigueElapsedMs, AdsUtil.todayShowCount, true);
                return;
            }
            AdsUTHelper.reportData(splashAdsJson, AdsUtil.fatigueElapsedMs, AdsUtil.todayShowCount, false);
            SplashAdsDTO splashAdsDTO = null;
            try {
                splashAdsDTO = AdsUtil.findActiveSplashAd(JSONObject.parseArray(splashAdsJson, SplashAdsDTO.class));
            } catch (Exception e) {
                MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.AdsBusiness, "splash ads jsonParse error", e, null);
            }
            // Navigation needs a found active ad with material data and either its image or its
            // video already cached locally.
            if (splashAdsDTO != null && splashAdsDTO.materialContentMapper != null && (AdsUtil.isSplashImageCached(splashAdsDTO) || AdsUtil.isSplashVideoCached(splashAdsDTO))) {
                // z true records the display through recordAdShown; otherwise only the show count
                // is raised.
                if (z) {
                    AdsUtil.recordAdShown();
                } else {
                    AdsUtil.increaseShowCount();
                }
                StatisticsTracker.ctrlClickEventPlain("Page_CNHome", "homepage_ready_to_enter_ads");
                Bundle bundle = new Bundle();
                bundle.putSerializable("ADS_DTO", splashAdsDTO);
                // The ad DTO travels as a Serializable extra, and the transition animation is
                // disabled for the ads page.
                Router.from(context).withExtras(bundle).disableTransition().toUri("guoguo://go/ads_page");
            }
        } else {
            ipChange.ipc$dispatch("20793d80", new Object[]{this, context, Boolean.valueOf(z)});
        }
    }

    public void onEvent(RefreshWidgetEvent refreshWidgetEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The widget is refreshed only for a logged-in user, as the loader's name states.
            WidgetDataLoader.Companion.refreshWidgetIfLoggedIn();
        } else {
            ipChange.ipc$dispatch("1da9bed0", new Object[]{this, refreshWidgetEvent});
        }
    }

    public void onEventMainThread(TabRefreshEvent tabRefreshEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanLog.d(TAG, "TabRefreshEvent 刷新tab运营数据");
            TabItemEffectMgr.getInstance().refreshEffectData();
            return;
        }
        ipChange.ipc$dispatch("996c45c", new Object[]{this, tabRefreshEvent});
    }

    /**
     * Destroys the login-ext helper when one exists and removes the permission listener under both
     * codes.
     */
    public void releaseResources() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            LoginExtHelper helper = this.loginExtHelper;
            if (helper != null) {
                helper.onDestroy();
            }
            unregisterAuthListeners();
            return;
        }
        ipChange.ipc$dispatch("d3e88864", new Object[]{this});
    }

    /**
     * A single listener instance is kept so the same object can later be removed under both codes.
     */
    private PermissionApplyListener permissionListener;

    /**
     * unregisterAuthListeners runs first, so repeated calls do not stack permission listeners. A
     * result for either permission code tells widgets about the permission change, and a Kuaishou
     * bind status change posts RefreshDataEvent2.
     */
    public void registerAuthListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            unregisterAuthListeners();
            this.permissionListener = new PermissionApplyListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.authorization.PermissionApplyListener
                public void onApplyResult(String str, AuthorizationResult authorizationResult) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        WidgetUpdater.INSTANCE.sendPermissionChanged(HomepageActivityPresenter.this.mContext);
                    } else {
                        ipChange.ipc$dispatch("f0328b34", new Object[]{this, str, authorizationResult});
                    }
                }
            };
            AuthorizationCenter instance = AuthorizationCenter.getInstance();
            instance.addPermissionListener("f0000t0078s000301", this.permissionListener);
            instance.addPermissionListener("f0000t0078s000401", this.permissionListener);
            AuthorizationCenter.getInstance().addBindStatusListener("kuaishou", new ThirdPackagePlatformBindStatusListener() {
                public static transient volatile IpChange $ipChange;

                @Override // com.milavan.wireless.authorization.ThirdPackagePlatformBindStatusListener
                public void statusChanged(String str, boolean z) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        EventBus.getDefault().post(new RefreshDataEvent2());
                    } else {
                        ipChange.ipc$dispatch("d45d05c1", new Object[]{this, str, Boolean.valueOf(z)});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("d5ab7884", new Object[]{this});
    }

    public void unregisterAuthListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Before the first registration the field is null, and nothing is removed.
            if (this.permissionListener != null) {
                AuthorizationCenter instance = AuthorizationCenter.getInstance();
                instance.removePermissionListener("f0000t0078s000301", this.permissionListener);
                instance.removePermissionListener("f0000t0078s000401", this.permissionListener);
            }
            return;
        }
        ipChange.ipc$dispatch("d5b99005", new Object[]{this});
    }

    /**
     * Note the order of the arguments: the first is the module name and the second the id,
     * reversed relative to the fields they fill.
     */
    public void setScrollTarget(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.scrollModuleId = str2;
            this.scrollModuleName = str;
        } else {
            ipChange.ipc$dispatch("e0e27ca5", new Object[]{this, str, str2});
        }
    }

    private void scrollToPendingModule() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A pending target is tried once with the retry flag true. Only the name is then
            // cleared, which is enough to mark nothing pending because the check reads the name
            // alone.
            if (!TextUtils.isEmpty(this.scrollModuleName)) {
                this.homepageView.retryToScrollHomeModule(this.scrollModuleId, this.scrollModuleName, true);
                this.scrollModuleName = "";
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("d5c7a786", new Object[]{this});
    }

    /**
     * Every call throws, with the message carrying the method name and its hash code.
     */
    public static Object ipc$super(HomepageActivityPresenter presenter, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/homepage/presenter/d"));
    }

    /**
     * Without a patch installed, the body does nothing with the event.
     */
    public void onEventMainThread(EventMessage eventMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("988acdb", new Object[]{this, eventMessage});
        }
    }

    /**
     * Without a patch installed, the body does nothing with the event.
     */
    public void onEventMainThread(HomePageEvent homePageEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("3a1ff9d9", new Object[]{this, homePageEvent});
        }
    }
}
