/*
 * Exposes login state to Flutter under the module name "CNHybridLogin". It answers queries for the
 * user id and for session validity, starts a login flow and reports its outcome, and pushes later
 * login and logout changes as a stream. onMethodCall routes each method name. "popLoginView" goes
 * through popIntranetIsLogin, which registers a LoginRegister callback before starting login, so
 * the first outcome answers the pending call. "registerLoginHandler" subscribes this object to the
 * default EventBus and creates mLoginEventPlugin, which both onEvent handlers use to send
 * {"isLogin": ...} maps; before that call, those events are dropped.
 */
package com.milavan.wireless.components.hybrid.flutter;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.cnloginsdk.customer.sdk.CnmSsoLogin;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.components.hybrid.flutter.base.BaseMethodPlugin;
import com.milavan.wireless.components.hybrid.flutter.base.MethodCallWrapper;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.utils.LoginUserInfoUtils;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SsoUtils;

import de.greenrobot.event.EventBus;

import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class FlutterLoginPlugin extends BaseMethodPlugin {
    /**
     * When non-null, each method hands its receiver and arguments to this object's ipc$dispatch
     * under a fixed key and skips its own body, returning the dispatched result where the method
     * has one.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Stream for "loginStateChange" events; it stays null until "registerLoginHandler" runs, and
     * while it is null the onEvent handlers send nothing.
     */
    public FlutterEventPlugin mLoginEventPlugin;

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
        }
        // The same name is reused as the channel name when mLoginEventPlugin is built.
        return "CNHybridLogin";
    }

    @Override
    public void registerWith(FlutterEngine flutterEngine) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("8a14cec", new Object[]{this, flutterEngine});
        } else {
            // Registration itself is inherited; the override only adds the dispatch check.
            super.registerWith(flutterEngine);
        }
    }

    @Override
    public void onMethodCall(String methodName, MethodCallWrapper call) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("29196547", new Object[]{this, methodName, call});
            return;
        }
        // Replies are wrapped by ProtocolHelper as (success, data, error); any unlisted name gets
        // notImplemented, so the Dart side sees a missing-method result.
        switch (methodName) {
            case "getUserInfo":
                Map<String, Object> map = new HashMap<>();
                // Only the user id is returned, and no session check is made first.
                map.put("user_id", RuntimeUtils.getInstance().getUserId());
                call.success(ProtocolHelper.getResponseData(true, map, null));
                break;
            case "isLogin":
                // The reply is always a successful envelope; the session state travels in the
                // inner "isLogin" flag.
                boolean success = LoginUserInfoUtils.getInstance().checkSessionValid();
                Map<String, Object> checkLogin = new HashMap<>();
                checkLogin.put("isLogin", success);
                call.success(ProtocolHelper.getResponseData(true, checkLogin, null));
                break;
            case "popLoginView":
                Boolean force = call.getBooleanArgument("force");
                Boolean useTaobaoSSO = call.getBooleanArgument("useTaobaoSSO");
                popIntranetIsLogin(force, useTaobaoSSO, call);
                break;
            case "registerLoginHandler":
                // The default EventBus rejects a second registration of the same subscriber, so
                // repeated "registerLoginHandler" calls check first and stay harmless.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }

                // Built once and then reused, so later calls keep the same stream.
                if (mLoginEventPlugin == null) {
                    mLoginEventPlugin = new FlutterEventPlugin(mFlutterEngine, moduleName(), "loginStateChange");
                }
                // Acknowledges the registration right away; state changes arrive later on the
                // stream.
                call.success(ProtocolHelper.getJsResponseData(true, null, null));
                break;
            default:
                call.notImplemented();
        }
    }

    private void popIntranetIsLogin(final boolean force, final boolean useTaobaoSSO, final MethodCallWrapper call) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("4f589540", new Object[]{this, new Boolean(force), new Boolean(useTaobaoSSO), call});
            return;
        }
        // Shared by both callbacks and the immediate branch below, so compareAndSet lets only the
        // first of them answer the call. For example, when a session already exists and force is
        // false, the immediate branch claims the flag, and a later onLoginOK returns early.
        final AtomicBoolean replied = new AtomicBoolean(false);
        try {
            // Registered before any login is started, so an outcome raised by RuntimeUtils.login
            // or tryToLogin is not missed.
            LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLoginOK(LoginRegister loginManager) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("189fd088", new Object[]{this, loginManager});
                        return;
                    }
                    super.onLoginOK(loginManager);
                    // A second outcome, or one arriving after the immediate reply, is ignored,
                    // because a method call may be answered only once.
                    if (!replied.compareAndSet(false, true)) {
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("isLogin", true);
                    Map<String, Object> result = ProtocolHelper.getResponseData(true, map, null);
                    call.success(result);
                }

                @Override
                public void onLoginFailed(LoginRegister loginManager) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null && (ipChange instanceof IpChange)) {
                        ipChange.ipc$dispatch("6ad28ca7", new Object[]{this, loginManager});
                        return;
                    }
                    super.onLoginFailed(loginManager);
                    if (!replied.compareAndSet(false, true)) {
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put("isLogin", false);
                    Map<String, Object> result = ProtocolHelper.getResponseData(true, map, null);
                    // A failed login still answers with a successful envelope, carrying "isLogin"
                    // false, so callers must read the inner flag.
                    call.success(result);
                }
            });
            // force always starts a login, even when a session exists; otherwise login starts only
            // without a session, and an existing session is answered with true at once.
            if (force) {
                RuntimeUtils.login();
            } else if (!RuntimeUtils.isLogin()) {
                tryToLogin(useTaobaoSSO);
            } else if (replied.compareAndSet(false, true)) {
                Map<String, Object> map = new HashMap<>();
                map.put("isLogin", true);
                call.success(ProtocolHelper.getResponseData(true, map, null));
            }
        } catch (Exception e) {
            // Any exception while registering or starting login answers with a failed envelope and
            // no data.
            call.success(ProtocolHelper.getResponseData(false, null, null));
        }
    }

    //淘宝登录
    private void tryToLogin(boolean useTaobaoSSO) {
        // Picks the login route. When useTaobaoSSO is set and SsoUtils reports support for the
        // current activity, it starts CnmSsoLogin.taobaoAuthLogin; otherwise it falls back to
        // RuntimeUtils.login. Nothing happens when a session already exists.
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("2963ab9a", new Object[]{this, new Boolean(useTaobaoSSO)});
            return;
        }
        try {
            if (!RuntimeUtils.isLogin()) {
                if (useTaobaoSSO && SsoUtils.isSupportTBSsoV2(getActivity())) {
                    CnmSsoLogin.taobaoAuthLogin(getActivity());
                } else {
                    RuntimeUtils.login();
                }
            }
        } catch (Exception e) {
            // If the chosen route throws, the default login is tried, but only while there is
            // still no session.
            if (!RuntimeUtils.isLogin()) {
                RuntimeUtils.login();
            }
        }
    }

    /**
     * Greenrobot EventBus delivers posted events to public onEvent methods by parameter type; this
     * one reports a logout as "isLogin" false.
     */
    public void onEvent(LogoutEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d289ea83", new Object[]{this, event});
            return;
        }
        if (mLoginEventPlugin != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("isLogin", false);
            mLoginEventPlugin.success(map);
        }
    }

    /**
     * Reports a login success as "isLogin" true on the same stream.
     */
    public void onEvent(LoginSuccessEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("d2888d66", new Object[]{this, event});
            return;
        }
        if (mLoginEventPlugin != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("isLogin", true);
            mLoginEventPlugin.success(map);
        }
    }

    /**
     * Lets the dispatcher reach the superclass registerWith. Only the one name whose hash matches
     * is accepted; any other string throws InstantReloadException naming the string, its hash and
     * this class, and os[0] must be the FlutterEngine.
     */
    public static Object ipc$super(FlutterLoginPlugin plugin, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 144788716) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/milavan/wireless/components/hybrid/flutter/FlutterLoginPlugin"));
        }
        plugin.super$registerWith((FlutterEngine) os[0]);
        return null;
    }

    /**
     * Java allows super.registerWith only from inside the subclass, so this wrapper gives
     * ipc$super a way to call it.
     */
    private void super$registerWith(FlutterEngine flutterEngine) {
        super.registerWith(flutterEngine);
    }
}
