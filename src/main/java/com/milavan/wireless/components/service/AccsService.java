/*
 * Handles ACCS pushes for the "guoguo" service, whose payload is a JSON object with a module name
 * and a data object. Each payload is first checked for a cookie-invalid notice, which can raise
 * import-package badges. The raw text is then posted on EventBus for the Weex, WindVane and React
 * Native layers, each only when its switch is on. Last comes a check for a pickup-package notice,
 * which lights a navigation red dot. The two parsing handlers each catch and log their own
 * exceptions, so a malformed payload never stops the forwarding.
 */
package com.milavan.wireless.components.service;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.navigation.NavigationBarView;
import com.milavan.commonlibrary.navigation.entity.NavigationBarTipRedPointEvent;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.badge.BadgeKey;
import com.milavan.wireless.eventbus.event.WindVaneAccsEvent;
import com.milavan.wireless.utils.badge.BadgeManager;
import com.taobao.accs.base.TaoBaseService;

import de.greenrobot.event.EventBus;

import java.nio.charset.Charset;

import unnamed.AppLogger;
import unnamed.JsonRequest;
import unnamed.JsonMessage;

public class AccsService extends TaoBaseService {
    private static final String TAG = AccsService.class.getName();

    @Override
    public void onData(String serviceId, String s1, String dataId, byte[] data, ExtraInfo extraInfo) {
        // The logged text is decoded as UTF-8, and a null or empty payload is logged as NULL;
        // pushes from any other service id are logged but not acted on.
        AppLogger.info("guoguo_accs", "serviceId:" + serviceId + " data <<< " + ((data != null && data.length > 0) ? new String(data, Charset.forName("UTF-8")) : "NULL"));
        if ("guoguo".equals(serviceId) && data != null) {
            // Every handler and forwarder receives this same decoded string.
            String jsonString = new String(data);
            handleCookieInvalid(jsonString);

            forwardToWeex(jsonString);
            forwardToWindvane(jsonString);
            forwardToReactNative(jsonString);

            handlePickupPackage(jsonString);
        }
    }

    /** Test hook: hands a sample "lockerSample" push of the "guoguo" service to onData. */
    public static void test() {
        new AccsService().onData("guoguo", null, null, "{\"module\":\"lockerSample\",\"data\":{}}".getBytes(Charset.forName("UTF-8")), null);
    }

    private void handlePickupPackage(String jsonString) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonString);
            // Reading a non-string module throws a ClassCastException here, which the catch below
            // only logs.
            String module = jsonObject.containsKey("module") ? (String) jsonObject.get("module") : null;
            if ("lockerSample".equals(module)) {
                jsonObject.getJSONObject("data");
                // Turns on the red dot of the pickup-package icon in the navigation bar.
                EventBus.getDefault().post(new NavigationBarTipRedPointEvent(NavigationBarView.NavigationBarIconIndex.ICON_INDEX_PICKUP_PACKAGE.value(), true));
            }
        } catch (Exception e) {
            AppLogger.warn(TAG, e.getMessage());
        }
    }

    private void handleCookieInvalid(String jsonString) {
        try {
            JSONObject jsonObject = JSON.parseObject(jsonString);
            // Each handler parses the text separately, so a parse failure here affects only this
            // cookie check.
            String module = jsonObject.containsKey("module") ? (String) jsonObject.get("module") : null;
            if ("cookieInvalid".equals(module)) {
                JSONObject dataJSON = jsonObject.getJSONObject("data");
                if (dataJSON != null) {
                    String userId = dataJSON.getString("userId");
                    String domain = dataJSON.getString("domain");
                    // getBooleanValue gives false when invalid is missing, so a notice without
                    // that flag adds no badge.
                    boolean invalid = dataJSON.getBooleanValue("invalid");
                    if (invalid) {
                        // Two badges are set: one for the user's entry in the given domain and one
                        // for the user's overall import-package entry. For example, userId 42 with
                        // a given domain sets both the domain key and the entry key for 42.
                        BadgeManager.getInstance().addBadge(BadgeKey.getImportPackageDomainBadgeKey(userId, domain));
                        BadgeManager.getInstance().addBadge(BadgeKey.getImportPackageEntryBadgeKey(userId));
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void forwardToWeex(String jsonString) {
        // Each forwarder checks its own switch. With Weex on and the other two off, only a
        // JsonMessage is posted, and the cookie and pickup handling still run.
        if (SharedPreUtils.getInstance().getAccsWeexSwitch()) {
            JsonMessage jsonMessage = new JsonMessage(jsonString);
            EventBus.getDefault().post(jsonMessage);
        }
    }

    private void forwardToWindvane(String jsonString) {
        if (SharedPreUtils.getInstance().getAccsWindvaneSwitch()) {
            // The WindVane layer receives the unparsed JSON text wrapped in its own event type, so
            // its subscribers can tell it apart from the Weex and React Native posts.
            WindVaneAccsEvent jsonPayload = new WindVaneAccsEvent(jsonString);
            EventBus.getDefault().post(jsonPayload);
        }
    }

    private void forwardToReactNative(String jsonString) {
        if (SharedPreUtils.getInstance().getAccsReactNativeSwitch()) {
            JsonRequest jsonRequest = new JsonRequest(jsonString);
            EventBus.getDefault().post(jsonRequest);
        }
    }

    @Override
    public void onBind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String s, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String s, String s1, int i, ExtraInfo extraInfo) {

    }

    @Override
    public void onResponse(String s, String s1, int i, byte[] bytes, ExtraInfo extraInfo) {

    }
}
