/*
 * Decides, for each navigation, whether the JS router handles an intent before the normal route
 * runs. The constructor reads the js_router_enable switch. It creates the JSRouterHandleManager
 * only when the switch is on, and it registers for EventBus events. JS initialization starts on a
 * LoadingEvent or on the first navigation. beforeNavTo holds intents that arrive before
 * initialization and passes each to followUpNeedProcess once initialization completes. It also
 * times how long a JS pass takes until the intent comes back marked isJSIntercept.
 */
package com.milavan.commonlibrary.router.processor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.milavan.commonlibrary.router.manager.IRouterProvider;
import com.milavan.commonlibrary.router.manager.JSRouterHandleManager;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.event.LoadingEvent;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.MonitorManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * js路由处理
 */
public class JSRouterProcessor extends BaseRouterProcessor {

    public static final String TAG = "RouterJSHandleManager";

    /**
     * Stays null whenever the switch is off, so each use guards against null or returns early on
     * the disabled flag.
     */
    private JSRouterHandleManager mRouterJSHandleManager;
    private boolean jsRouterEnable = true;
    /**
     * Set when an intent is handed to JS. While it is zero, no cost report is recorded.
     */
    private long routerHandleStartTime = 0;

    public JSRouterProcessor(IRouterProvider routerProvider) {
        super(routerProvider);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Only the exact string "true" enables the router. The default is String.valueOf(true),
        // and a config value such as "TRUE" or "1" turns it off.
        jsRouterEnable = TextUtils.equals(ServiceLocator.INSTANCE.getConfig3().getString("common", "js_router_enable", String.valueOf(jsRouterEnable)), "true");
        if (jsRouterEnable) {
            mRouterJSHandleManager = new JSRouterHandleManager();
        }
    }

    public void onEvent(LoadingEvent event) {
        // The hasInit check keeps a LoadingEvent that arrives after initialization from starting
        // it again.
        if (jsRouterEnable && mRouterJSHandleManager != null && !mRouterJSHandleManager.hasInit()) {
            mRouterJSHandleManager.initJs(MilavanApplication.getInstance());
        }
    }

    @Override
    public boolean beforeNavTo(final Intent intent, String bizType) {
        if (!jsRouterEnable) {
            return true;
        }
        if (intent != null) {
            if (mRouterJSHandleManager != null && !mRouterJSHandleManager.hasInit()) {
                MonitorManager.getInstance().recordNormalWithArgs("CN_JSRouter", "handleRouter", new HashMap<String, String>(), "wait_js_init", "", "");
                // Before initialization the intent is parked in a callback and this call returns
                // true at once. The result of the callback's own followUpNeedProcess call is not
                // used.
                mRouterJSHandleManager.registerInitCompleteCallback(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        try {
                            // Rechecked so the parked intent is processed only when the manager
                            // reports it is initialized.
                            if (mRouterJSHandleManager.hasInit()) {
                                MonitorManager.getInstance().recordNormalWithArgs("CN_JSRouter", "handleRouter", new HashMap<String, String>(), "wait_js_init_complete", "", "");
                                mRouterJSHandleManager.followUpNeedProcess(intent, getContext());
                            }
                        } catch (Exception e) {
                            ServiceLocator.INSTANCE.getLog2().e(TAG, "JSRouterProcessor beforeNavTo error" + e.getMessage());
                            MonitorManager.getInstance().recordNormalWithArgs("CN_JSRouter", "handleRouter", new HashMap<String, String>(), "native_handle_error", e.getMessage(), "");
                        }
                        return null;
                    }
                });
                // The callback is registered before initJs, so a completion triggered by this call
                // already finds it.
                mRouterJSHandleManager.initJs(MilavanApplication.getInstance());
                return true;
            }
            if (intent.getBooleanExtra("isJSIntercept", false)) {
                // Example: a hand-off at 1000 ms and the intercepted intent at 1250 ms records
                // 250. The start then moves to 1250, so a later intercepted intent with no new
                // hand-off is measured from there.
                if (routerHandleStartTime > 0) {
                    long endHandleTime = System.currentTimeMillis();
                    long costTime = endHandleTime - routerHandleStartTime;
                    routerHandleStartTime = endHandleTime;
                    HashMap<String, String> arg = new HashMap<>();
                    Uri data = intent.getData();
                    String url = data != null ? data.toString() : "";
                    ServiceLocator.INSTANCE.getLog2().i(TAG, "cost time : " + costTime);
                    MonitorManager.getInstance().recordNormalWithArgs("CN_JSRouter", "handleRouter", arg, "cost_time", String.valueOf(costTime), url);
                }
                ServiceLocator.INSTANCE.getLog2().i(TAG, "JS has intercepted the url, so we don't need to process it this time");
                // An intent that JS already intercepted is not passed to JS a second time.
                return true;
            }
            try {
                if (mRouterJSHandleManager != null && mRouterJSHandleManager.hasInit()) {
                    routerHandleStartTime = System.currentTimeMillis();
                    // The manager's answer becomes this processor's result. On an exception the
                    // method falls through to true.
                    return mRouterJSHandleManager.followUpNeedProcess(intent, getContext());
                }
            } catch (Exception e) {
                ServiceLocator.INSTANCE.getLog2().e(TAG, "JSRouterProcessor beforeNavTo error" + e.getMessage());
                MonitorManager.getInstance().recordNormalWithArgs("CN_JSRouter", "handleRouter", new HashMap<String, String>(), "native_handle_error", e.getMessage(), "");
            }
        }
        return true;
    }

}
