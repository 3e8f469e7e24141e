/*
 * Exposes login state and login actions to JavaScript. isLogin and getUserInfo answer at once from
 * the session and RuntimeUtils. popLoginView moves to the UI thread, parses a LoginModel, and then
 * forces a login, starts one through SSO or the regular path, or answers at once when already
 * logged in; LoginRegister callbacks deliver any later result. registerLoginHandler stores a
 * callback and a parsed model and subscribes this module to EventBus, so login and logout events
 * reach JavaScript as loginStateChange. unregisterLoginHandler and host destruction clear that
 * state and unsubscribe.
 */
package com.milavan.wireless.components.hybrid.rn.modules;

import com.milavan.android.cnweexsdk.weex.datamodel.LoginModel;
import com.milavan.wireless.eventbus.event.LoginSuccessEvent;
import com.milavan.wireless.eventbus.event.LogoutEvent;
import com.milavan.wireless.components.hybrid.helper.ProtocolHelper;
import com.milavan.wireless.components.hybrid.model.HybridBaseModel;
import com.milavan.wireless.components.hybrid.rn.RNParamParserUtils;
import com.milavan.wireless.components.login.LoginCallbackAdapter;
import com.milavan.wireless.components.login.LoginRegister;
import com.milavan.wireless.utils.RuntimeUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.taobao.android.sso.v2.launch.SsoLogin;
import com.taobao.login4android.Login;

import java.util.concurrent.atomic.AtomicBoolean;

import de.greenrobot.event.EventBus;

public class RNHybridLoginModule extends RNHybridBaseModule {

    /**
     * Non-null only while a handler is registered; both event handlers check it before forwarding
     * anything.
     */
    private Callback mLoginStatusCallback;
    /**
     * Model parsed from the registerLoginHandler parameters and passed to jsCallback with every
     * state change.
     */
    private HybridBaseModel mModle;

    public RNHybridLoginModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Only onHostDestroy acts. It drops the stored handler and model and unsubscribes, so
        // EventBus stops delivering events to this module once its host is gone.
        reactContext.addLifecycleEventListener(new LifecycleEventListener() {
            @Override
            public void onHostResume() {

            }

            @Override
            public void onHostPause() {

            }

            @Override
            public void onHostDestroy() {
                mLoginStatusCallback = null;
                mModle = null;
                EventBus.getDefault().unregister(RNHybridLoginModule.this);
            }
        });
    }

    @ReactMethod
    public void isLogin(ReadableMap param, Callback callback) {
        // The parameter map is not read; the answer comes only from the current session.
        intranetIsLogin(callback);
    }

    private void intranetIsLogin(final Callback callback) {
        try {
            // Any exception from the session check yields a failure callback with no data instead
            // of an isLogin result.
            boolean isLogin = Login.checkSessionValid();
            WritableMap result = new WritableNativeMap();
            result.putBoolean("isLogin", isLogin);
            callback.invoke(ProtocolHelper.getCallbackData(true, result, null));
        } catch (Exception e) {
            callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
        }
    }

    @ReactMethod
    public void popLoginView(final ReadableMap param, final Callback callback) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parsing runs inside the try, so a malformed map, or a null model failing on
                    // loginModel.force, ends in a failure callback.
                    LoginModel loginModel = RNParamParserUtils.parseObject(param.toString(), LoginModel.class);
                    popIntranetIsLogin(loginModel.force, loginModel.useTaobaoSSO, callback);
                } catch (Exception e) {
                    callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
                }
            }
        });
    }

    private void popIntranetIsLogin(final boolean force, final boolean useTaobaoSSO, final Callback callback) {
        // A React Native callback may be invoked only once. This flag is shared by the login
        // listener, the immediate answer and the catch block: whichever sets it first answers, and
        // the rest return silently.
        final AtomicBoolean answered = new AtomicBoolean(false);
        try {
            // The listener is added before any login starts, so a result that arrives quickly is
            // still caught.
            LoginRegister.getInstance().addLoginCallback(new LoginCallbackAdapter() {
                @Override
                public void onLoginOK(LoginRegister mLoginRegister) {
                    super.onLoginOK(mLoginRegister);
                    if (answered.getAndSet(true)) {
                        return;
                    }
                    WritableMap result = new WritableNativeMap();
                    result.putBoolean("isLogin", true);
                    callback.invoke(ProtocolHelper.getCallbackData(true, result, null));

                }

                @Override
                public void onLoginFailed(LoginRegister loginRegister) {
                    super.onLoginFailed(loginRegister);
                    if (answered.getAndSet(true)) {
                        return;
                    }
                    WritableMap result = new WritableNativeMap();
                    result.putBoolean("isLogin", false);
                    callback.invoke(ProtocolHelper.getCallbackData(true, result, null));
                }
            });
            // With force set, RuntimeUtils.login() runs even when a session exists, and the answer
            // comes later from the listener.
            if (force) {
                RuntimeUtils.login();
            } else {
                if (!RuntimeUtils.isLogin()) {
                    tryToLogin(useTaobaoSSO);
                } else {
                    // Marking answered before invoking means a later onLoginOK or onLoginFailed on
                    // this listener does nothing.
                    answered.set(true);
                    WritableMap result = new WritableNativeMap();
                    result.putBoolean("isLogin", true);
                    callback.invoke(ProtocolHelper.getCallbackData(true, result, null));
                }
            }
        } catch (Exception e) {
            // Reports failure only when no answer was sent yet, for example when adding the
            // listener throws.
            if (!answered.getAndSet(true)) {
                callback.invoke(ProtocolHelper.getCallbackData(false, null, null));
            }
        }
    }

    /**
     * Starts a login without reporting back itself; the outcome reaches JavaScript through the
     * listener added in popIntranetIsLogin.
     */
    private void tryToLogin(final boolean useTaobaoSSO) {
        try {
            if (!RuntimeUtils.isLogin()) {
                // SSO is used only when requested and SsoLogin reports support for it. Otherwise,
                // and also when the launch throws, the regular RuntimeUtils.login() flow runs,
                // again only if the user is still logged out.
                if (useTaobaoSSO
                        && SsoLogin.isSupportTBSsoV2(getReactApplicationContext())) {
                    SsoLogin.launchTao(getCurrentActivity(), RuntimeUtils.getSsoRemoteParam());
                } else {
                    RuntimeUtils.login();
                }
            }

        } catch (Exception e) {
            if (!RuntimeUtils.isLogin()) {
                RuntimeUtils.login();
            }
        }
    }

    @ReactMethod
    public void getUserInfo(ReadableMap param, Callback callback) {
        // Reads the user id without checking the session first; whatever value RuntimeUtils
        // returns is passed through as user_id.
        String userId = RuntimeUtils.getInstance().getUserId();
        WritableMap result = new WritableNativeMap();
        result.putString("user_id", userId);
        callback.invoke(ProtocolHelper.getCallbackData(true, result, null));
    }

    @ReactMethod
    public void registerLoginHandler(ReadableMap param, Callback callback) {
        mLoginStatusCallback = callback;
        // A later call replaces both the stored callback and the model, so only the most recent
        // registration is used for events.
        mModle = parseParamToModel(param, HybridBaseModel.class);
        // Registers only once, because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        callback.invoke(ProtocolHelper.getCallbackData(true, null, null));
    }

    @ReactMethod
    public void unregisterLoginHandler(ReadableMap param, Callback callback) {
        // Unregisters only when a handler was stored. The callback is not invoked.
        if (mLoginStatusCallback != null) {
            EventBus.getDefault().unregister(this);
            mLoginStatusCallback = null;
        }

    }

    /**
     * EventBus delivers events to methods named onEvent according to their parameter type. This
     * one forwards a logout as isLogin false.
     */
    public void onEvent(LogoutEvent event) {
        if (mLoginStatusCallback != null && mModle != null) {
            WritableMap map = new WritableNativeMap();
            map.putBoolean("isLogin", false);
            jsCallback("loginStateChange", mModle, map);
        }
    }

    /**
     * Same path as the logout handler, but reports isLogin true after a successful login.
     */
    public void onEvent(LoginSuccessEvent event) {
        if (mLoginStatusCallback != null && mModle != null) {
            WritableMap map = new WritableNativeMap();
            map.putBoolean("isLogin", true);
            jsCallback("loginStateChange", mModle, map);
        }
    }

    @Override
    public String getName() {
        return "CNHybridLogin";
    }
}
