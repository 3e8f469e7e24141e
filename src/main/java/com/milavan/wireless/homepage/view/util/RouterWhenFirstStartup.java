/*
 * Routes a freshly installed, logged-in user once to a URL supplied by an ad slot. markNewInstall
 * stores a flag in SimpleLaunchSP. A later requestAndRoute checks the activity, the login and that
 * flag, then clears the flag and obtains a fingerprint through ClipboardUtil. It requests ads for
 * AD_PIT_ID with that fingerprint and, when the first ad has a url, opens it with Router and
 * reports a click if tracking arguments are present. State is shared through the singleton from
 * getInstance and the persisted flag, so markNewInstall must run before requestAndRoute for
 * anything to happen.
 */
package com.milavan.wireless.homepage.view.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.request.model.AdRequest;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.velrinix.wrieless.advertisenment.api.service.listener.NewGetAdInfoListener;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.clipboard.IdentifierReportApi;
import com.milavan.wireless.utils.ClipboardUtil;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SimpleLaunchSP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouterWhenFirstStartup {

    public static transient volatile IpChange $ipChange;
    private static final String TAG = "RouterWhenFirstStartup";
    /**
     * Created eagerly at class load, so getInstance returns this non-null object whenever the call
     * is not dispatched through $ipChange.
     */
    private static RouterWhenFirstStartup instance = new RouterWhenFirstStartup();
    private static final String SP_KEY = "new_install_flag_for_route";
    /**
     * Ad slot id passed to requestAdInfo as the request's pit.
     */
    private static final int AD_PIT_ID = 1432;

    @SuppressLint("ParcelCreator")
    @Keep
    public static class RouterPidAdsData extends BaseAdsBean {
        public static transient volatile IpChange $ipChange;
        public String url;

        // Patch entry point for super calls; no super method can be dispatched here.
        public static Object ipc$super(RouterPidAdsData data, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/homepage/view/util/RouterWhenFirstStartup$RouterPidAdsData"));
        }
    }

    /**
     * Static forwarder that the nested anonymous callback uses to reach the private requestAdInfo.
     */
    public static void requestAd(RouterWhenFirstStartup startup, NewGetAdInfoListener listener, String fingerprint, long pitId) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("e043b8ac", new Object[]{startup, listener, fingerprint, new Long(pitId)});
        } else {
            startup.requestAdInfo(listener, fingerprint, pitId);
        }
    }

    public static RouterWhenFirstStartup getInstance() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return (RouterWhenFirstStartup) ipChange$.ipc$dispatch("dbf5e832", new Object[0]);
        } else {
            return instance;
        }
    }

    public void markNewInstall() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("dcef9708", new Object[]{this});
        } else {
            // Stores 1; isNewInstall treats exactly 1 as set.
            SimpleLaunchSP.getInstance().saveStorage(SP_KEY, 1);
        }
    }

    private void clearNewInstallFlag() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("dcfdae89", new Object[]{this});
        } else {
            SimpleLaunchSP.getInstance().removeStorage(SP_KEY);
        }
    }

    private boolean isNewInstall() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            return ((Boolean) ipChange$.ipc$dispatch("dd0bc60e", new Object[]{this})).booleanValue();
        } else {
            // A missing key reads as the default 0, so a device where markNewInstall never ran is
            // not treated as new.
            return 1 == SimpleLaunchSP.getInstance().getIntStorage(SP_KEY, 0);
        }
    }

    public void requestAndRoute(Activity activity) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("2b08ef1", new Object[]{this, activity});
        } else {
            // Each early return leaves the flag untouched, so a new install that is not yet logged
            // in can still be routed by a later call once login succeeds.
            if (activity == null || activity.isFinishing()) {
                MilavanLog.i(TAG, "doRequestAndRoute activity is finishing");
                return;
            }
            if (!RuntimeUtils.isLogin()) {
                MilavanLog.i(TAG, "doRequestAndRoute not login");
                return;
            }
            if (!isNewInstall()) {
                MilavanLog.i(TAG, "doRequestAndRoute not new install");
                return;
            }
            MilavanLog.i(TAG, "doRequestAndRoute start doRequestAndRoute");
            // The flag is cleared before any asynchronous work, so routing is attempted at most
            // once per mark, even when the fingerprint read or the ad request fails.
            clearNewInstallFlag();
            ClipboardUtil.obtainDataToClipboard(new ClipboardUtil.obtainDataToClipboardCallBack() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void handleResult(String fingerprint) {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ instanceof IpChange) {
                        ipChange$.ipc$dispatch("8d4d9536", new Object[]{this, fingerprint});
                    } else {
                        // An invalid fingerprint is replaced by null, so requestAdInfo sends the
                        // request without a condition rather than with a bad uuid.
                        if (!IdentifierReportApi.isValidFingerprint(fingerprint)) {
                            fingerprint = null;
                        }
                        requestAd(RouterWhenFirstStartup.this, new NewGetAdInfoListener<RouterPidAdsData>() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void notifyAdUpdate(List<RouterPidAdsData> list, boolean b) {
                                IpChange ipChange$ = $ipChange;
                                if (ipChange$ instanceof IpChange) {
                                    ipChange$.ipc$dispatch("9165d447", new Object[]{this, list, b});
                                } else {
                                    RouterPidAdsData adsData = null;
                                    // Only the first ad is used; a null or empty list, or a null
                                    // first element, routes nowhere.
                                    if (list != null && list.size() > 0 && list.get(0) != null) {
                                        adsData = list.get(0);
                                    }
                                    // The activity is checked again because the ad answer comes
                                    // back through this callback, and the activity may have
                                    // finished by then.
                                    if (adsData != null && !TextUtils.isEmpty(adsData.url) && !activity.isFinishing()) {
                                        MilavanLog.i(TAG, "do Router url = " + adsData.url);
                                        Router.from(activity).toUri(adsData.url);
                                        // A click is reported only after routing, and only when
                                        // the ad carries non-empty adUtArgs.
                                        if (!TextUtils.isEmpty(adsData.adUtArgs)) {
                                            AdEngine.getInstance().reportAdsClick(adsData.adUtArgs);
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onFail(int pid, int errorCode, String msg) {
                                IpChange ipChange$ = $ipChange;
                                if (ipChange$ instanceof IpChange) {
                                    ipChange$.ipc$dispatch("a94ab7ce", new Object[]{this, new Integer(pid), new Integer(errorCode), msg});
                                } else {
                                    // Failures are only logged; since the flag was already
                                    // cleared, no retry happens on later startups.
                                    MilavanLog.e(TAG, "getRouterPitInfo err= " + msg);
                                }

                            }
                        }, fingerprint, AD_PIT_ID);
                    }
                }
            });
        }
    }

    /**
     * Builds the request for the given slot. With a fingerprint of abc the condition becomes
     * {"option":{"uuid":"abc"}}; with an empty or null fingerprint the condition is left unset.
     */
    private void requestAdInfo(NewGetAdInfoListener<? extends BaseAdsBean> callback, String fingerprint, long pitId) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("66c8190f", new Object[]{this, callback, fingerprint, new Long(pitId)});
        } else {
            AdRequest adRequest = new AdRequest();
            adRequest.pit = pitId;
            adRequest.appName = "guoguo";
            if (!TextUtils.isEmpty(fingerprint)) {
                Map<String, String> map = new HashMap<>();
                map.put("uuid", fingerprint);
                adRequest.condition = "{\"option\":" + JSON.toJSONString(map) + "}";
            }
            AdEngine.getInstance().getNewAdInfoByPitId(adRequest, callback);
        }
    }
}
