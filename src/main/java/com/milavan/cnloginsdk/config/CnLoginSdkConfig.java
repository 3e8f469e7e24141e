package com.milavan.cnloginsdk.config;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.common.api.AliUserLogin;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.ali.user.mobile.filter.LoginFilter;
import com.ali.user.mobile.filter.LoginFilterCallback;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.open.core.AliMemberSDK;
import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.core.callback.MemberCallback;
import com.ali.user.open.core.config.ConfigManager;
import com.ali.user.open.core.config.Environment;
import com.ali.user.open.ucc.UccDataProvider;
import com.ali.user.open.ucc.UccService;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.security.realidentity.RPEnv;
import com.milavan.cnloginsdk.CnLoginApi;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.exception.ErrorRetryHelper;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.network.callback.CnLoginCallback;
import com.milavan.cnloginsdk.network.callback.CnLogoutCallback;
import com.milavan.cnloginsdk.network.callback.InitAlimemberSdkCallback;
import com.milavan.cnloginsdk.network.mtop.CnmMtopHelper;
import com.milavan.cnloginsdk.network.responseData.CnCompanyInfo;
import com.milavan.cnloginsdk.network.responseData.CnFullInfo;
import com.milavan.cnloginsdk.network.responseData.CnLoginInfo;
import com.milavan.cnloginsdk.ui.activity.AccountUpgradeActivity;
import com.milavan.cnloginsdk.ui.correctMobile.ConfirmMobileActivity;
import com.milavan.cnloginsdk.ui.correctMobile.ConfirmNewMobileActivity;
import com.milavan.cnloginsdk.ui.correctMobile.CorrectMobileApi;
import com.milavan.cnloginsdk.ui.correctMobile.MobileCheckResult;
import com.milavan.cnloginsdk.ui.correctMobile.MobileNameInfo;
import com.milavan.cnloginsdk.ui.fragment.CNUserLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileLoginFragment;
import com.milavan.cnloginsdk.ui.fragment.CNUserMobileRegisterFragment;
import com.milavan.cnloginsdk.ui.fragment.CnOneKeyLoginFragment;
import com.milavan.cnloginsdk.utils.AppKeyUtil;
import com.milavan.cnloginsdk.utils.DeviceIdUtils;
import com.milavan.cnloginsdk.utils.DialogUtil;
import com.milavan.wireless.R;
import com.taobao.android.sns4android.SNSPlatform;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.login4android.constants.LoginEnvType;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;
import com.taobao.login4android.login.LoginController;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.remotebusiness.login.LoginContext;
import com.taobao.tao.remotebusiness.login.onLoginListener;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.common.util.TBSdkLog;

/**
 * 配置相关，包含登录、会员SDK、埋点初始化等
 */
public class CnLoginSdkConfig {

    private static final String TAG = "CnLoginSDK.CNSDKConfig";

    public static final String VERSION = "1.0";

    /**
     * Index passed to AppKeyUtil.getAppKeyByIndex when env is ONLINE; init2 and initUserTrack read
     * all three indexes at call time, so setAppKeyIndexes only affects keys chosen after it runs.
     */
    public static int onlineAppKeyIndex = 0;

    public static int prepareAppKeyIndex = 1;

    public static int dailyAppKeyIndex = 2;

    /**
     * Channel id and app version stored by init2 and returned by the default IUTApplication in
     * initUserTrack; both stay null until init2 has got past its null checks.
     */
    public static String TTID;
    public static String appVersion;
    /**
     * Values of the ext entry employeeAccountNeedUpgrade checked by checkAccountUpgrade: "0" or a
     * missing entry means no upgrade, "1" or "2" opens AccountUpgradeActivity, and any other value
     * is treated like "0".
     */
    public static final String UPGRADE_NONE = "0";
    public static final String UPGRADE_TYPE_ONE = "1";
    public static final String UPGRADE_TYPE_TWO = "2";


    /**
     * AppProvider
     */
    private static DefaultTaobaoAppProvider taobaoAppProvider;


    /**
     * 登录UI扩展配置
     */
    private static LoginApprearanceExtensions loginAppearanceExtensions;


    /**
     * Only read and written through getCompanyInfo and setCompanyInfo; no other method here uses
     * it.
     */
    private static CnCompanyInfo companyInfo;
    private static LoginViewConfig sceneCallback;

    /**
     * Region string that sends the mtop handler's login, session-check, in-progress and context
     * queries to the milavan session instead of Taobao; it is also the scope passed to
     * AliMemberSDK.init.
     */
    public static final String MILAVAN_SCOPE = "milavan";

    /**
     * Set by the mtop login hook and never reset here, so every later notifyLoginSuccess or
     * notifyLoginFailure calls the last stored listener again.
     */
    private static onLoginListener milavanLoginListener;

    private static onLoginListener taobaoLoginListener;

    /**
     * Activity that started the name-correction check; onNameCorrected shows its result dialog on
     * it, and it goes back to null when that dialog is confirmed or when the check or correction
     * fails.
     */
    private static Activity verifyActivity;


    /**
     * Written into the CnAppProvider extras as protocolRegion both by init2 and by
     * setProtocolRegion, so the extra is set whichever of the two runs first.
     */
    private static CNProtocolRegionEnum protocolRegion;

    /**
     * Replaces all three indexes together; a key that init2 or initUserTrack has already stored on
     * SessionManager stays as it is.
     */
    public static void setAppKeyIndexes(int onlineIndex, int prepareIndex, int dailyIndex) {
        onlineAppKeyIndex = onlineIndex;
        prepareAppKeyIndex = prepareIndex;
        dailyAppKeyIndex = dailyIndex;
    }

    /**
     * Returns without doing anything if context, channel id or provider is null. env, the app key
     * indexes and loginAppearanceExtensions are read only here, so their setters must run first to
     * take effect.
     */
    public static void init2(final Context context, String channelID, String setVersion, DefaultTaobaoAppProvider appProvider) {
        if (context == null) {
            return;
        }
        if (channelID == null) {
            return;
        }
        if (appProvider == null) {
            return;
        }
        // Registers the appearance extensions with AliUserLogin before Login.init, filling any
        // fragment class the caller left unset.
        applyAppearanceDefaults(loginAppearanceExtensions);
        TTID = channelID;
        appVersion = setVersion;
        taobaoAppProvider = appProvider;
        CnAppProvider cnAppProvider = null;
        // bizAppVersion, protocolLang and protocolRegion extras are attached only when the
        // provider is a CnAppProvider; a plain DefaultTaobaoAppProvider gets only the language and
        // the device id.
        if (taobaoAppProvider instanceof CnAppProvider) {
            cnAppProvider = (CnAppProvider) taobaoAppProvider;
            cnAppProvider.putExtraData("bizAppVersion", LoginPrefs.getBizAppVersion());
        }
        if (mLocale != null) {
            taobaoAppProvider.setLanguage(mLocale);
            if (cnAppProvider != null) {
                cnAppProvider.putExtraData("protocolLang", mLocale.toString());
            }
        }
        if (protocolRegion != null && taobaoAppProvider instanceof CnAppProvider) {
            cnAppProvider.putExtraData("protocolRegion", protocolRegion.name());
        }
        if (appProvider != null) {
            TBSdkLog.d(TAG, "getDeviceId" + DeviceIdUtils.getDeviceId());
            appProvider.setDeviceId(DeviceIdUtils.getDeviceId());
        }
        // Chooses environment and app key as a pair: ONLINE uses onlineAppKeyIndex, PREPARE maps
        // to PRE with prepareAppKeyIndex, DAILY maps to DEV with dailyAppKeyIndex. With the
        // default indexes and env DAILY, the key at index 2 is used.
        LoginEnvType loginType = LoginEnvType.ONLINE;

        String appKey = AppKeyUtil.getAppKeyByIndex(context, onlineAppKeyIndex);
        if (env == CNEvnEnum.PREPARE) {
            loginType = LoginEnvType.PRE;
            appKey = AppKeyUtil.getAppKeyByIndex(context, prepareAppKeyIndex);
        } else if (env == CNEvnEnum.DAILY) {
            loginType = LoginEnvType.DEV;
            appKey = AppKeyUtil.getAppKeyByIndex(context, dailyAppKeyIndex);
        }
        // Kept on SessionManager so that login2, refreshLogin, getFullInfo, the switch methods and
        // logout all send this same key.
        SessionManager.getInstance().setAppKey(appKey);

        TBSdkLog.d(TAG, loginType.getSdkEnvType() + "");

        Login.init(context.getApplicationContext(), TTID, appVersion, loginType, appProvider);


        // Key 21 must match the one in clearLoginFilter. After Taobao login succeeds, its one-time
        // token is exchanged for a milavan session before the filter lets the flow finish.
        AliUserLogin.setLoginFilter(21, new LoginFilter() {
            // loginFilterCallback.onSuccess is called only on the success paths below; when login2
            // or the full-info fetch fails it is never called, and the error goes to
            // notifyLoginFailure instead.
            @Override
            public void onLoginSuccess(final Activity activity, final LoginFilterCallback loginFilterCallback) {
                TBSdkLog.d(TAG, "LoginFilter");

                // The progress dialog is shown and dismissed only when the filter runs inside
                // UserLoginActivity; any other activity gets no progress UI.
                if (activity != null && activity instanceof UserLoginActivity) {
                    ((UserLoginActivity) activity).showProgress("");
                }


                login2(activity, new CNCommonCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        handleLoginInfo((CnLoginInfo) data);
                    }


                    // enableReviseName may arrive as a Boolean or as a String; a String goes
                    // through Boolean.valueOf, so "TRUE" gives true and any text other than "true"
                    // in some case gives false. A missing entry leaves the saved preference
                    // unchanged.
                    public void handleLoginInfo(CnLoginInfo data) {
                        Log.i("setLoginFilter","debuginfo setLoginFilter success 333");
                        Map<String, Object> map = data.getExt();
                        if (map != null && map.size() > 0) {
                            Object value = map.get("enableReviseName");
                            if (value != null) {
                                if (value instanceof Boolean) {
                                    LoginPrefs.setEnableReviseName((Boolean) value);
                                }

                                if (value instanceof String) {
                                    LoginPrefs.setEnableReviseName(Boolean.valueOf(value.toString()));
                                }
                            }
                        }

                        // When an upgrade is needed, checkAccountUpgrade has already started
                        // AccountUpgradeActivity; the full-info fetch and notifyLoginSuccess are
                        // skipped, so stored mtop listeners are not answered on this path.
                        if (checkAccountUpgrade(context)) {
                            if (activity != null && activity instanceof UserLoginActivity) {
                                ((UserLoginActivity) activity).dismissProgressDialog();
                            }
                            if (loginFilterCallback != null) {
                                loginFilterCallback.onSuccess();
                            }


                            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name());
                            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        } else {
                            // Otherwise the internal full info is first stored in SessionManager,
                            // and only then is the company choice decided.
                            getInternalFullInfo(context, new CNCommonCallBack() {
                                @Override
                                public void onSuccess(Object data) {
                                    handleFullInfo((CnFullInfo) data);
                                }

                                public void handleFullInfo(CnFullInfo data) {
                                    TBSdkLog.d(TAG, "doCnFullInfo()");
                                    if (activity != null && activity instanceof UserLoginActivity) {
                                        ((UserLoginActivity) activity).dismissProgressDialog();
                                    }
                                    if (loginFilterCallback != null) {
                                        loginFilterCallback.onSuccess();
                                    }

                                    // When the switch-company scene is opened, notifyLoginSuccess
                                    // is not called here, so pending mtop listeners stay
                                    // unanswered by this filter.
                                    if (!showSwitchCompanyIfNeeded(context, data)) {
                                        CnLoginSdkConfig.notifyLoginSuccess();
                                    }

                                    // login2 has already sent this same action on success, so on
                                    // this path receivers get CN_NOTIFY_LOGIN_SUCCESS a second
                                    // time.
                                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name());
                                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                    TBSdkLog.e(TAG, "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
                                    if (activity != null && activity instanceof UserLoginActivity) {
                                        ((UserLoginActivity) activity).dismissProgressDialog();
                                    }
                                    CnLoginSdkConfig.notifyLoginFailure(errorCode, errorMessage);
                                }
                            });

                        }


                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        Log.i("setLoginFilter","debuginfo setLoginFilter failed 333");
                        TBSdkLog.e(TAG, "errorCode ==" + errorCode + ":errorMessage" + errorMessage);
                        if (activity != null && activity instanceof UserLoginActivity) {
                            ((UserLoginActivity) activity).dismissProgressDialog();
                        }
                        CnLoginSdkConfig.notifyLoginFailure(errorCode, errorMessage);
                    }
                });

            }

            // Empty; when registerLoginReceiver has been called, a cancelled or failed Taobao
            // login reaches notifyLoginFailure through that receiver instead.
            @Override
            public void onLoginFail(int errorCode, String errorMsg) {

            }
        });

        // Registered after Login.init, so the handler's Login.checkSessionValid and Login.getSid
        // calls go to an initialized SDK.
        registerLoginRemote(context);
    }

    /**
     * Builds one handler that answers both regions and hands it over with each of the two mtop
     * instances, so both clients share the same flags and stored listeners.
     */
    private static void registerLoginRemote(final Context context) {

        //mtop登录拦截配置
        MtopLoginHandler loginHandler = new MtopLoginHandler() {
            // synchronized on the handler, so the check of a region's flag, the storing of its
            // listener and the setting of the flag cannot interleave between two concurrent calls.
            @Override
            public synchronized void login(final String bizRegion, final onLoginListener onLoginListener, boolean
                    taobaoDuplicateLogin) {
                TBSdkLog.d(TAG, "login from:" + bizRegion);
                // Any region other than "milavan", including null, is handled as Taobao.
                if (MILAVAN_SCOPE.equals(bizRegion)) {
                    Log.i("setLoginRemote","debuginfo setLoginRemote success 333");
                    // Guards against re-entry per region. While a milavan login is in flight,
                    // later requests return at once and their listener is never stored or called.
                    // The flag is cleared only by notifyLoginSuccess or notifyLoginFailure, and
                    // both of those clear the milavan and taobao flags together.
                    if (milavanLogining.get()) {
                        return;
                    }
                    TBSdkLog.d(TAG, "login milavan");
                    milavanLoginListener = onLoginListener;
                    milavanLogining.set(true);


                    // Both callbacks are empty. The stored milavanLoginListener is answered only
                    // when notifyLoginSuccess or notifyLoginFailure runs, for example from the
                    // login filter in init2.
                    CnLoginApi.login(context, new CnLoginCallback<String>() {
                        @Override
                        public void onSuccess(String data) {

                        }

                        @Override
                        public void onFailure(int errorCode, String errorMessage) {

                        }
                    });


                } else {
                    Log.i("setLoginRemote","debuginfo setLoginRemote taobao success 333");
                    //taobao登录
                    if (taobaoLogining.get()) {
                        return;
                    }
                    // Same re-entry rule as the milavan branch with the Taobao flag;
                    // forceTaobaoLogin clears the saved login of the current Taobao user before
                    // asking Login to log in again.
                    TBSdkLog.d(TAG, "login tabao");
                    taobaoLoginListener = onLoginListener;
                    taobaoLogining.set(true);

                    forceTaobaoLogin(context);
                }

                TBSdkLog.d(TAG, "login() end");

            }

            @Override
            public void setSessionInvalid(Bundle bundle) {
                TBSdkLog.d(TAG, "setSessionInvalid");
            }

            // Splits by region exactly as login does: only the milavan scope asks CnLoginApi,
            // every other value, including null, asks the Taobao Login.
            @Override
            public boolean isSessionValid(String bizRegion) {
                TBSdkLog.d(TAG, "isSessionValid from:" + bizRegion);
                if (MILAVAN_SCOPE.equals(bizRegion)) {
                    TBSdkLog.d(TAG, "isSessionValid:" + CnLoginApi.checkSessionValid());
                    return CnLoginApi.checkSessionValid();
                } else {
                    TBSdkLog.d(TAG, "isSessionValid:" + Login.checkSessionValid());
                    return Login.checkSessionValid();
                }
            }

            // The flags stay true from the moment login stores a listener until either notify
            // method runs, even if the login UI was left in between.
            @Override
            public boolean isLogining(String bizRegion) {
                TBSdkLog.d(TAG, "isLogining from:" + bizRegion);
                if (MILAVAN_SCOPE.equals(bizRegion)) {
                    TBSdkLog.d(TAG, "isLogining :" + milavanLogining.get());
                    return milavanLogining.get();
                } else {
                    TBSdkLog.d(TAG, "isLogining :" + taobaoLogining.get());
                    return taobaoLogining.get();
                }
            }

            // A new LoginContext is built on each call. For milavan, nickname stays unset when
            // SessionManager has no CnUserInfo, and userId is the account id turned into a string.
            @Override
            public LoginContext getLoginContext(String bizRegion) {
                TBSdkLog.d(TAG, "getLoginContext from:" + bizRegion);
                LoginContext loginContext = new LoginContext();
                if (MILAVAN_SCOPE.equals(bizRegion)) {
                    if (SessionManager.getInstance().getCnUserInfo() != null) {
                        loginContext.nickname = SessionManager.getInstance().getCnUserInfo().getName();
                    }
                    loginContext.sid = SessionManager.getInstance().getCnSid();
                    loginContext.userId = SessionManager.getInstance().getCnAccountId() + "";
                } else {
                    loginContext.userId = Login.getUserId();
                    loginContext.sid = Login.getSid();
                    loginContext.nickname = Login.getNick();
                }
                return loginContext;
            }
        };

        // The same handler object goes with both the general mtop instance and the one from
        // instance4Havana, which enableDebugLog also reaches with a null second argument.
        com.taobao.tao.remotebusiness.login.e.a(CnmMtopHelper.instance(context), loginHandler);
        com.taobao.tao.remotebusiness.login.e.a(CnmMtopHelper.instance4Havana(context, null), loginHandler);
    }

    //实名认证初始化
    public static void initRealIdentity(Context context) {
        // Maps env to the real-identity environment of the same tier: DAILY to DAILY, PREPARE to
        // PRE, anything else to ONLINE. It reads env when called, so setEnv must come first.
        if (getEnv() == CNEvnEnum.DAILY) {
            com.alibaba.security.realidentity.c.a(context, RPEnv.DAILY);
        } else if (getEnv() == CNEvnEnum.PREPARE) {
            com.alibaba.security.realidentity.c.a(context, RPEnv.PRE);
        } else {
            com.alibaba.security.realidentity.c.a(context, RPEnv.ONLINE);
        }
    }

    /**
     * Fills the SNS parameter object for the PLATFORM_ALIPAY platform with RSA2 signing and an
     * empty target id and passes it on; initAlipaySns repeats this and then also passes an
     * activity.
     */
    public static void initSnsAuth() {
        com.taobao.android.sns4android.c params = new com.taobao.android.sns4android.c();
        params.app_id = "YOUR_ALIPAY_APP_ID";
        params.pid = "YOUR_ALIPAY_PID";
        params.sign_type = "RSA2";
        params.target_id = "";
        params.isL = SNSPlatform.PLATFORM_ALIPAY;
        com.taobao.android.sns4android.b.a(params);
    }

    public static void initAliMember(Context context) {
        initAliMemberWithCallback(context, null);
    }

    /**
     * When setSdkInitEnabled(false) has been called this returns at once and initCallback is never
     * called.
     */
    public static void initAliMemberWithCallback(Context context, final InitAlimemberSdkCallback initCallback) {
        if (!sdkInitEnabled) {
            return;
        }
        // Fixed index pair for the member SDK, independent of the three configurable index fields
        // above.
        ConfigManager.setAppKeyIndex(0, 2);
        // Maps env DAILY to TEST, PREPARE to PRE and anything else to ONLINE before
        // AliMemberSDK.init, which reads the environment.
        if (getEnv() == CNEvnEnum.DAILY) {
            AliMemberSDK.setEnvironment(Environment.TEST);
        } else if (getEnv() == CNEvnEnum.PREPARE) {
            AliMemberSDK.setEnvironment(Environment.PRE);
        } else {
            AliMemberSDK.setEnvironment(Environment.ONLINE);
        }
        AliMemberSDK.init(context, MILAVAN_SCOPE, new InitResultCallback() {
            @Override
            public void onSuccess() {
                Log.d("AliMemberSDK", "onSuccess");
                // The UCC data provider is installed only after a successful init. It serves only
                // the scene "taobao", by fetching a token through MtopCNRequest and passing
                // success or failure straight through.
                AliMemberSDK.getService(UccService.class).setUccDataProvider(new UccDataProvider() {
                    @Override
                    public void getUserToken(String scene, final MemberCallback<String> memberCallback) {
                        if ("taobao".equals(scene)) {
                            MtopCNRequest.queryUccUserToken(new CNCommonCallBack<String>() {
                                @Override
                                public void onSuccess(String data) {
                                    memberCallback.onSuccess(data);
                                }

                                @Override
                                public void onFailure(int errorCode, String errorMessage) {
                                    memberCallback.onFailure(errorCode, errorMessage);
                                }
                            });
                        } else {
                            // Any other scene fails with 401901, which lies in the 401000 to
                            // 401999 range that isLoginErrorCode counts as a login error.
                            memberCallback.onFailure(401901, "免登场景错误");
                        }
                    }
                });

                // initCallback gets true only after the provider has been installed and false on
                // init failure; a null callback is allowed on both paths.
                if (initCallback != null) {
                    initCallback.onResult(true);
                }

            }

            @Override
            public void onFailure(int code, String message) {
                Log.d("AliMemberSDK", "onFailure");
                if (initCallback != null) {
                    initCallback.onResult(false);
                }
            }
        });
    }

    /**
     * 当前运营环境
     */
    private static CNEvnEnum env = CNEvnEnum.ONLINE;

    /**
     * Stays null until setClassMap gets a non-empty map, so callers of getClassMap must handle
     * null.
     */
    private static Map<String, Class> classMap = null;

    /**
     * Optional; while it is null, a final login2 failure shows no toast.
     */
    private static Handler mHander;

    /**
     * Scene of the identity check in progress; verifyFace reads it when the check result arrives
     * to decide what follows, and results for scenes it does not name are dropped.
     */
    public static String mScene;

    /**
     * Read by init2 and written by setLocale; while null, init2 sets no language and no
     * protocolLang extra.
     */
    private static Locale mLocale;

    /**
     * 设置当前运营环境
     */
    public static void setEnv(CNEvnEnum env) {
        // A null env is ignored and the previous value, ONLINE by default, is kept.
        if (env == null) {
            return;
        }

        CnLoginSdkConfig.env = env;

    }

    public static void initOrange(Context context) {
        if (context != null) {
            OrangeConfig instance = OrangeConfig.getInstance();
            instance.init(context.getApplicationContext());
        }
    }

    /**
     * 是否缓存用户信息
     */
    private static boolean mIsCache = false;

    /**
     * Picks the key by env and index exactly as init2 does and stores it on SessionManager,
     * replacing the key init2 stored; with the same env and indexes both choose the same key.
     */
    public static void initUserTrack(Application app, IUTApplication callback) {
        if (app == null) {
            return;
        }
        String key = AppKeyUtil.getAppKeyByIndex(app, onlineAppKeyIndex);
        if (env == CNEvnEnum.PREPARE) {
            key = AppKeyUtil.getAppKeyByIndex(app, prepareAppKeyIndex);
        } else if (env == CNEvnEnum.DAILY) {
            key = AppKeyUtil.getAppKeyByIndex(app, dailyAppKeyIndex);
        }

        SessionManager.getInstance().setAppKey(key);

        // The default IUTApplication reads TTID, appVersion and SessionManager's app key each time
        // it is asked, so values set after this call are still seen.
        if (callback != null) {
            UTAnalytics.getInstance().setAppApplicationInstance(app, callback);
        } else {
            UTAnalytics.getInstance().setAppApplicationInstance(app, new IUTApplication() {
                @Override
                public boolean isUTLogEnable() {
                    return false;
                }

                @Override
                public boolean isUTCrashHandlerDisable() {
                    return false;
                }

                @Override
                public boolean isAliyunOsSystem() {
                    return false;
                }

                @Override
                public String getUTChannel() {
                    return TTID;
                }

                @Override
                public IUTCrashCaughtListner getUTCrashCraughtListener() {
                    return null;
                }

                @Override
                public String getUTAppVersion() {
                    return appVersion;
                }

                @Override
                public IUTRequestAuthentication getUTRequestAuthInstance() {
                    return new UTSecuritySDKRequestAuthentication(SessionManager.getInstance().getAppKey());
                }
            });
        }
    }

    /**
     * 打开调试模式,打印日志
     */
    public static void enableDebugLog(Context context) {
        if (context == null) {
            return;
        }
        // Turns TLog off and plain log printing on, then enables logging on both mtop instances
        // the login handler was registered with.
        TBSdkLog.setTLogEnabled(false);
        TBSdkLog.setPrintLog(true);//日志开启
        CnmMtopHelper.instance(context.getApplicationContext()).logSwitch(true);
        CnmMtopHelper.instance4Havana(context.getApplicationContext(), null).logSwitch(true);
    }

    /**
     * Only one receiver reference is kept; a second registerLoginReceiver call replaces it, so
     * unregisterLoginReceiver removes only the last one.
     */
    private static BroadcastReceiver mBroadcastReceiver;

    public static void registerLoginReceiver(final Context context) {
        if (context == null) {
            return;
        }
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                TBSdkLog.d(TAG, "接送到广播");
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                LoginAction loginAction = LoginAction.valueOf(action);
                if (loginAction == null) {
                    return;
                }
                TBSdkLog.d(TAG, "接送到广播action ==" + action);
                switch (loginAction) {
                    case NOTIFY_LOGIN_SUCCESS:
                        TBSdkLog.d(TAG, "NOTIFY_LOGIN_SUCCESS");
                        break;
                    // Cancel and failure both end any pending mtop login with codes 186011 and
                    // 186012; neither code is in isFatalErrorCode or isLoginErrorCode.
                    case NOTIFY_LOGIN_CANCEL:
                        TBSdkLog.d(TAG, "NOTIFY_LOGIN_CANCEL");
                        CnLoginSdkConfig.notifyLoginFailure(186011, "取消登录");
                        break;
                    case NOTIFY_LOGIN_FAILED:
                        TBSdkLog.d(TAG, "NOTIFY_LOGIN_FAILED");
                        CnLoginSdkConfig.notifyLoginFailure(186012, "登录失败");
                        break;
                    case NOTIFY_LOGOUT:
                        TBSdkLog.d(TAG, "NOTIFY_LOGOUT");
                        break;
                    // Account-data changes reload the full info into SessionManager only when
                    // caching is enabled; with a null callback the result is only stored.
                    case NOTIFY_BIND_MOBILE_SUCCESS:
                        TBSdkLog.d(TAG, "NOTIFY_BIND_MOBILE_SUCCESS");
                        if (isCacheEnabled()) {
                            getFullInfo(context, null);
                        }
                        break;
                    case NOTIFY_CHANGE_PASSWORD_SUCCESS:
                        TBSdkLog.d(TAG, "NOTIFY_CHANGE_PASSWORD_SUCCESS");
                        if (isCacheEnabled()) {
                            getFullInfo(context, null);
                        }
                        break;
                    case BIND_ALIPAY_SUCCESS:
                        TBSdkLog.d(TAG, "BIND_ALIPAY_SUCCESS");
                        if (isCacheEnabled()) {
                            getFullInfo(context, null);
                        }
                        break;
                    // The token of a successful identity check goes to verifyFace, which pairs it
                    // with the stored mScene.
                    case NOTIFY_IV_SUCCESS:
                        //身份认证成功
                        String token = intent.getStringExtra("token");
                        TBSdkLog.d(TAG, intent.getExtras().toString());
                        verifyFace(context, token);

                        break;
                    // Forwarded as CN_NOTIFY_VERIFY_FAILED without the INTENT_VERIFY_FAILED_DIFF
                    // extra that verifyFace adds on its own failures.
                    case NOTIFY_IV_FAIL:
                        Intent intent1 = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                        break;

                    case NOTIFY_CHANGE_MOBILE_SUCCESS:
                        Intent intent2 = new Intent(CNLoginAction.CN_NOTIFY_CHANGE_MOBILE_SUCCESS.name());
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                        break;
                    default:
                        break;
                }

            }
        };
        LoginBroadcastHelper.registerLoginReceiver(context.getApplicationContext(), mBroadcastReceiver);
    }

    /**
     * Returns true only after opening the SwitchCompany scene: login info must exist, the ext
     * entry disableChooseEmployees must not be the String "true" (a Boolean true does not match),
     * no employee id may be chosen yet, and info must list at least one company. For example, no
     * flag, null employee id and two companies gives true.
     */
    public static boolean showSwitchCompanyIfNeeded(Context c, CnFullInfo info) {
        CnLoginInfo cnLoginInfo = SessionManager.getInstance().getCnLoginInfo();
        if (cnLoginInfo == null) {
            return false;
        } else {

            //不要公司选择框
            if (cnLoginInfo.getExt() != null && "true".equals(cnLoginInfo.getExt().get("disableChooseEmployees"))) {
                return false;
            }

            if (cnLoginInfo.getEmployeeId() != null) {
                return false;
            } else {
                if (info != null && info.getCnCompanyInfos() != null && info.getCnCompanyInfos().size() > 0) {
                    CnLoginApi.navByScene(c, "SwitchCompany");
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * A null or empty map is ignored, so a map once set cannot be cleared through this method.
     */
    public static void setClassMap(HashMap<String, Class> map) {
        if (map == null || map.size() == 0) {
            return;
        }
        CnLoginSdkConfig.classMap = map;
    }

    public static Map<String, Class> getClassMap() {
        return classMap;
    }

    /**
     * Only stores the extensions; init2 fills their gaps and registers them with AliUserLogin.
     */
    public static void setLoginAppreanceExtions(LoginApprearanceExtensions callback) {
        loginAppearanceExtensions = callback;

    }

    /**
     * Without caller extensions, a default with no back button and all four SDK fragments is
     * registered; otherwise only fragment slots left null are filled, so the caller's choices win.
     * The parameter is reassigned locally, so the static field stays null in the default case.
     */
    private static void applyAppearanceDefaults(LoginApprearanceExtensions callback) {
        if (callback == null) {
            callback = new LoginApprearanceExtensions() {
                @Override
                public boolean needLoginBackButton() {
                    return false;
                }
            };
            callback.setFullyCustomizeMobileLoginFragment(CNUserMobileLoginFragment.class);
            callback.setFullyCustomizeLoginFragment(CNUserLoginFragment.class);
            callback.setFullyCustomizeMobileRegisterFragment(CNUserMobileRegisterFragment.class);
            callback.setFullyCustomizedOneKeyLoginFragment(CnOneKeyLoginFragment.class);
            AliUserLogin.setLoginAppreanceExtions(callback);
        } else {
            if (callback.getFullyCustomizeLoginFragment() == null) {
                callback.setFullyCustomizeLoginFragment(CNUserLoginFragment.class);
            }
            if (callback.getFullyCustomizeMobileLoginFragment() == null) {
                callback.setFullyCustomizeMobileLoginFragment(CNUserMobileLoginFragment.class);
            }
            if (callback.getFullyCustomizeMobileRegisterFragment() == null) {
                callback.setFullyCustomizeMobileRegisterFragment(CNUserMobileRegisterFragment.class);
            }
            if (callback.getFullyCustomizedOneKeyLoginFragment() == null) {
                callback.setFullyCustomizedOneKeyLoginFragment(CnOneKeyLoginFragment.class);
            }
            AliUserLogin.setLoginAppreanceExtions(callback);
        }
    }


    /**
     * Returns early for a null activity; otherwise sends the same parameters as initSnsAuth and
     * then passes the platform together with the activity.
     */
    public static void initAlipaySns(final Activity activity) {
        if (activity == null) {
            return;
        }
        com.taobao.android.sns4android.c params = new com.taobao.android.sns4android.c();
        params.app_id = "YOUR_ALIPAY_APP_ID";
        params.pid = "YOUR_ALIPAY_PID";
        params.sign_type = "RSA2";
        params.target_id = "";
        params.isL = SNSPlatform.PLATFORM_ALIPAY;
        com.taobao.android.sns4android.b.a(params);
        com.taobao.android.sns4android.b.a(SNSPlatform.PLATFORM_ALIPAY, activity);
    }


    /**
     * Local state is cleared and the logout broadcast sent right away, without waiting for the
     * server; callback reports only the server result of the logout request.
     */
    public static void logout(final Context context, final CnLogoutCallback<Boolean> callback, final CnLoginCallback<String> logoutCallback) {

        // With no context, Login.logout gets null and the context for the request and broadcast
        // comes from SessionManager.
        Context c = null;
        if (context == null) {
            Login.logout(null);
            c = SessionManager.getInstance().getContext();
        } else {
            Login.logout(context);
            c = context;
        }
        // logoutCallback is handed to LoginCallbackDispatcher, which notifyLoginSuccess and
        // notifyLoginFailure dispatch to, rather than being called by this logout.
        if (logoutCallback != null) {
            LoginCallbackDispatcher.getInstance().addCallback(logoutCallback);
        }
        // The sid and app key are read before SessionManager.clear so the server request still
        // carries them.
        final String sessionId = SessionManager.getInstance().getCnSid();
        final String appKey = SessionManager.getInstance().getAppKey();
        SessionManager.getInstance().clear();
        // Cached full info is dropped only when caching is enabled.
        if (isCacheEnabled()) {
            SessionManager.getInstance().setCnFullInfo((CnFullInfo) null);
        }
        MtopCNRequest.logout(c, sessionId, appKey, new CNCommonCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (callback != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callback != null) {
                    callback.onFailure(errorCode, errorMessage);
                }
            }
        });


        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGOUT.name());
        LocalBroadcastManager.getInstance(c).sendBroadcast(intent);

        LoginStateCleaner.getInstance().clean();


    }

    public static CNEvnEnum getEnv() {
        return env;
    }

    /**
     * Both flags are cleared before any listener runs, so a listener that starts a new login
     * passes the re-entry check. Both stored listeners are called whether or not their own region
     * had a login in flight.
     */
    public static void notifyLoginFailure(int errorCode, String errorMessage) {
        milavanLogining.set(false);
        taobaoLogining.set(false);
        Log.i("loginFailureCallback","debuginfo loginFailureCallback success 333");
        if (milavanLoginListener != null) {
            milavanLoginListener.onLoginFail();
        }
        if (taobaoLoginListener != null) {
            taobaoLoginListener.onLoginFail();
        }

        TBSdkLog.e(TAG, "errorCode ==" + errorCode + ":errorMessage" + errorMessage);

        // Failure is dispatched with a null sid; notifyLoginSuccess passes the sid with errorCode
        // -1 and a null message instead.
        LoginCallbackDispatcher.getInstance().dispatch(null, errorCode, errorMessage);
    }

    /**
     * Same order as notifyLoginFailure: flags cleared first, then the stored listeners, then the
     * dispatcher.
     */
    public static void notifyLoginSuccess() {
        milavanLogining.set(false);
        taobaoLogining.set(false);

        Log.i("loginSuccessCallback","debuginfo loginSuccessCallback success 333");

        if (milavanLoginListener != null) {
            milavanLoginListener.onLoginSuccess();

            TBSdkLog.d(TAG,"更新session");
            // The session-update broadcast is sent only when a milavan listener has been stored at
            // some point, not on every success.
            Intent intent = new Intent(CNLoginAction.CN_NOTIFY_SESSION_UPDATE.name());
            LocalBroadcastManager.getInstance(SessionManager.getInstance().getContext()).sendBroadcast(intent);
        }
        if (taobaoLoginListener != null) {
            taobaoLoginListener.onLoginSuccess();
        }
        // The current milavan sid is dispatched with errorCode -1 as the success marker.
        LoginCallbackDispatcher.getInstance().dispatch(SessionManager.getInstance().getCnSid(), -1, null);
    }

    /**
     * Per-region in-progress flags read by isLogining; only the mtop login hook sets them and only
     * the two notify methods clear them. AtomicBoolean makes changes visible across threads.
     */
    private static AtomicBoolean milavanLogining = new AtomicBoolean(false);

    private static AtomicBoolean taobaoLogining = new AtomicBoolean(false);


    public static boolean isCacheEnabled() {
        return mIsCache;
    }

    public static void setCacheEnabled(boolean isCache) {
        mIsCache = isCache;
    }

    /**
     * 免登
     */
    public static void login2(final Context context, final CNCommonCallBack<CnLoginInfo> callBack) {

        // Sends the Taobao one-time token to get milavan login info. On success the info is stored
        // before the broadcast and the callback, so both can read it from SessionManager.
        MtopCNRequest.login(context, Login.getOneTimeToken(), SessionManager.getInstance().getAppKey(), new CNCommonCallBack<CnLoginInfo>() {
            @Override
            public void onSuccess(CnLoginInfo data) {
                handleLoginInfo(data);
            }

            public void handleLoginInfo(CnLoginInfo data) {
                SessionManager.getInstance().setCnLoginInfo(data);
                Intent intent = new Intent(CNLoginAction.CN_NOTIFY_LOGIN_SUCCESS.name());
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailure(final int errorCode, final String errorMessage) {

                // Errors that ErrorRetryHelper accepts are retried with this same callback object,
                // so callBack hears only a success or a final failure.
                if (ErrorRetryHelper.shouldRetry(errorCode)) {
                    ErrorRetryHelper.retry(context, this);
                } else {

                    // A final failure drops both the saved Taobao login and the milavan session.
                    // The toast is shown only if a Handler was given through setHandler.
                    LoginController.getInstance().clearLoginInfo(Login.getUserId());
                    SessionManager.getInstance().clear();
                    TBSdkLog.d(TAG, "errorCode=" + errorCode + ":errorMessage=" + errorMessage);
                    if (mHander != null) {
                        mHander.post(new Runnable() {
                            @Override
                            public void run() {
                                // Toast.makeText needs a Looper thread, so it runs on the handler
                                // given through setHandler, not on the network callback thread.
                                Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    if (callBack != null) {
                        callBack.onFailure(errorCode, errorMessage);
                    }
                }
            }
        });
    }


    /**
     * Stores the refreshed login info and applies enableReviseName the same way as the login
     * filter, parsing a String value with Boolean.valueOf.
     */
    public static void refreshLogin(final Context context, final CNCommonCallBack<CnLoginInfo> callBack) {
        // Uses the stored milavan token. Unlike login2 there is no retry, and the session is left
        // as it is on failure.
        MtopCNRequest.refresh(context, SessionManager.getInstance().getCnToken(), SessionManager.getInstance().getAppKey(), new CNCommonCallBack<CnLoginInfo>() {
            @Override
            public void onSuccess(CnLoginInfo data) {
                handleLoginInfo(data);
            }

            public void handleLoginInfo(CnLoginInfo data) {
                Map<String, Object> map = data.getExt();
                if (map != null && map.size() > 0) {
                    Object value = map.get("enableReviseName");
                    if (value != null) {
                        if (value instanceof Boolean) {
                            LoginPrefs.setEnableReviseName((Boolean) value);
                        }

                        if (value instanceof String) {
                            LoginPrefs.setEnableReviseName(Boolean.valueOf(value.toString()));
                        }
                    }
                }
                SessionManager.getInstance().setCnLoginInfo(data);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMessage);
                }
                TBSdkLog.d(TAG, "errorCode=" + errorCode + ":errorMessage=" + errorMessage);
            }
        });
    }

    /**
     * 获取外网用户信息
     */
    public static void getFullInfo(final Context context, final CNCommonCallBack<CnFullInfo> callBack) {

        // Uses the current sid; on success the result replaces SessionManager's full info before
        // the callback, and callBack may be null, as the broadcast receiver and onNameCorrected
        // pass it.
        MtopCNRequest.getFullInfo(context, SessionManager.getInstance().getCnSid(), SessionManager.getInstance().getAppKey(), new CNCommonCallBack<CnFullInfo>() {
            @Override
            public void onSuccess(CnFullInfo data) {
                handleFullInfo(data);
            }

            public void handleFullInfo(CnFullInfo data) {
                SessionManager.getInstance().setCnFullInfo(data);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(TAG, "errorCode=" + errorCode + ":errorMessage=" + errorMessage);
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMessage);
                }
            }
        });


    }

    /**
     * 获取内网用户信息（内网用）
     */
    public static void getInternalFullInfo(final Context context, final CNCommonCallBack<CnFullInfo> callBack) {

        // Same flow as getFullInfo through the internal request; the login filter in init2 uses
        // this one before deciding on the company choice.
        MtopCNRequest.internalFullInfo(context, SessionManager.getInstance().getCnSid(), SessionManager.getInstance().getAppKey(), new CNCommonCallBack<CnFullInfo>() {

            @Override
            public void onSuccess(CnFullInfo data) {
                handleFullInfo(data);
            }

            public void handleFullInfo(CnFullInfo data) {
                SessionManager.getInstance().setCnFullInfo(data);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(TAG, "errorCode=" + errorCode + ":errorMessage=" + errorMessage);
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * On success the stored login info is replaced with the one for the chosen employee; on
     * failure the session is left as it was. Neither switch method broadcasts or calls
     * notifyLoginSuccess.
     */
    public static void switchCompany(final Context context,
                                     final Long employeeId, final CNCommonCallBack<CnLoginInfo> callBack) {

        MtopCNRequest.switchCompany(context, SessionManager.getInstance().getCnSid(), employeeId, SessionManager.getInstance().getAppKey(), new CNCommonCallBack<CnLoginInfo>() {
            @Override
            public void onSuccess(CnLoginInfo data) {
                handleLoginInfo(data);
            }

            public void handleLoginInfo(CnLoginInfo data) {
                SessionManager.getInstance().setCnLoginInfo(data);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                if (callBack != null) {
                    callBack.onFailure(errorCode, errorMessage);
                }
            }
        });

    }

    public static void switchInternalCompany(final Context context, final Long employeeId, final CNCommonCallBack<CnLoginInfo>
            callBack) {
        // Same flow as switchCompany through the internal request.
        MtopCNRequest.internalSwitchCompany(context,
                SessionManager.getInstance().getCnSid(),
                employeeId,
                SessionManager.getInstance().getAppKey(),
                new CNCommonCallBack<CnLoginInfo>() {
                    @Override
                    public void onSuccess(CnLoginInfo data) {
                        handleLoginInfo(data);
                    }

                    public void handleLoginInfo(CnLoginInfo data) {
                        SessionManager.getInstance().setCnLoginInfo(data);
                        if (callBack != null) {
                            callBack.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {
                        if (callBack != null) {
                            callBack.onFailure(errorCode, errorMessage);
                        }
                    }
                });

    }

    public static CnCompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public static void setCompanyInfo(CnCompanyInfo mCompanyInfo) {
        CnLoginSdkConfig.companyInfo = mCompanyInfo;
    }

    /**
     * Kept only for callers through getScenes and setScenes; null until set.
     */
    private static String[] scenes = null;

    public static String[] getScenes() {
        return scenes;
    }

    public static void setScenes(String[] scenes) {
        CnLoginSdkConfig.scenes = scenes;
    }


    public static LoginViewConfig getSceneCallback() {
        return sceneCallback;
    }

    public static void setSceneCallback(LoginViewConfig sceneConfig) {
        sceneCallback = sceneConfig;
    }

    /**
     * Used only to post the toast shown on a final login2 failure; null turns that toast off.
     */
    public static void setHandler(Handler handler) {
        mHander = handler;
    }

    /**
     * Clears the saved login of the current Taobao user id, then calls Login.login(true).
     */
    public static void forceTaobaoLogin(Context context) {
        LoginController.getInstance().clearLoginInfo(Login.getUserId());
        Login.login(true);
    }

    public static Handler getHandler() {
        return mHander;
    }

    /**
     * 检查是否需要修改成员账号
     */
    public static boolean checkAccountUpgrade(Context context) {

        // Returns true only after starting AccountUpgradeActivity. The ext value is compared with
        // String constants, so "1" or "2" starts it while an Integer 1 or "0" gives false. A
        // context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK, which startActivity needs
        // there.
        CnLoginInfo cnLoginInfo = SessionManager.getInstance().getCnLoginInfo();
        if (cnLoginInfo == null || context == null) {
            return false;
        } else {
            if (cnLoginInfo.getExt() == null) {
                return false;
            }
            if (cnLoginInfo.getExt().get("employeeAccountNeedUpgrade") == null) {
                return false;
            } else {
                if (UPGRADE_NONE.equals(cnLoginInfo.getExt().get("employeeAccountNeedUpgrade"))) {
                    return false;
                }

                if (UPGRADE_TYPE_ONE.equals(cnLoginInfo.getExt().get("employeeAccountNeedUpgrade")) || UPGRADE_TYPE_TWO.equals(cnLoginInfo
                        .getExt().get("employeeAccountNeedUpgrade"))) {
                    Intent intent = new Intent(context, AccountUpgradeActivity.class);
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    return true;
                }

                return false;
            }
        }

    }

    /**
     * 检查是否需要进行修改手机号或者修人实名
     */
    public static void checkMobileCorrection(final Activity activity, String mobile) {
        // Does nothing for a null activity or an empty mobile; request failures are only logged.
        if (activity == null || TextUtils.isEmpty(mobile)) {
            return;
        }

        CorrectMobileApi.checkMobile(activity, mobile, new CNCommonCallBack() {
            @Override
            public void onSuccess(Object data) {
                handleCheckResult((MobileCheckResult) data);
            }

            // Type 0 with needCorrect true offers to confirm the mobile; type 1 with needCorrect
            // true and non-empty data offers to correct the name. A null type or needCorrect shows
            // nothing.
            public void handleCheckResult(final MobileCheckResult result) {

                if (result == null) {
                    return;
                }

                TBSdkLog.d(TAG, result.getData());

                //修改手机
                if (result.getType() != null && result.getType().intValue() == 0 &&
                        result.getNeedCorrect() != null
                        && result.getNeedCorrect()) {
                    // Confirming opens ConfirmMobileActivity with the raw result data under the
                    // key "data"; the cancel listener is null.
                    String content = activity.getResources().getString(R.string.cnloginsdk_correctmobile_confirmmobile_desc);
                    String title = activity.getResources().getString(R.string.cnloginsdk_tip);
                    String ok = activity.getResources().getString(R.string.cnloginsdk_set_immediately);
                    String cancel = activity.getResources().getString(R.string.cnloginsdk_temporary_not_set);
                    new DialogUtil(activity).showAlertTextDialog(title, content, ok, cancel, false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //调整到修改手机页面
                            Intent intent = new Intent(activity, ConfirmMobileActivity.class);
                            intent.putExtra("data", result.getData());
                            activity.startActivity(intent);
                        }
                    }, null);


                }

                //修改实名
                if (result.getType() != null && result.getType().intValue() == 1 &&
                        result.getNeedCorrect()
                        != null && result.getNeedCorrect()
                        && !TextUtils.isEmpty(result.getData())) {
                    // The data is parsed into MobileNameInfo; if parsing yields null, no dialog is
                    // shown.
                    final MobileNameInfo mobileInfo = JSONObject.parseObject(result.getData(), MobileNameInfo.class);
                    final String mContent = activity.getResources().getString(R.string.cnloginsdk_account_name_inconsistent);
                    String mTitle = activity.getResources().getString(R.string.cnloginsdk_tip);
                    String mOk = activity.getResources().getString(R.string.cnloginsdk_identify_change_name);
                    String mCancel = activity.getResources().getString(R.string.cnloginsdk_close);
                    if (mobileInfo == null) {
                        return;
                    } else {
                        // The message resource is filled with the account name first and the real
                        // name second.
                        String content = String.format(mContent, mobileInfo.getName(), mobileInfo.getRealName());
                        new DialogUtil(activity).showAlertTextDialog(mTitle, content, mOk, mCancel, false, new View
                                .OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // verifyActivity and mScene are set before navigation, so when
                                // NOTIFY_IV_SUCCESS arrives verifyFace routes to onNameCorrected
                                // and the dialog has an activity to show on.
                                verifyActivity = activity;
                                mScene = "h5_alipay_face_verify_check";
                                Login.navToIVByScene(activity.getApplicationContext(), mScene);
                            }
                        }, null);
                    }


                }


            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(TAG, errorMessage);
            }
        });
    }

    /**
     * Sends the account id as a string with the stored scene and the check token. On success, the
     * name scene runs onNameCorrected, the SMS scene opens ConfirmNewMobileActivity, and the two
     * cn_ scenes broadcast their success actions.
     */
    private static void verifyFace(final Context context, String token) {
        CorrectMobileApi.verifyIdentity("" + SessionManager.getInstance().getCnAccountId(), mScene, token, new CNCommonCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                if ("h5_alipay_face_verify_check".equals(mScene)) {
                    onNameCorrected(context);
                } else if ("h5_sms_alipay_face_verify_check".equals(mScene)) {
                    Intent intent = new Intent(context, ConfirmNewMobileActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set because context may be the receiver's
                    // application context rather than an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if ("cn_alipay_verify_check".equals(mScene)) {
                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_ALIPAY_VERIFY_SUCCESS.name());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else if ("cn_face_verify_check".equals(mScene)) {
                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_FACE_VERIFY_SUCCESS.name());
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }

            // On failure the name scene only clears verifyActivity, the two cn_ scenes broadcast
            // CN_NOTIFY_VERIFY_FAILED with an extra naming which check failed, and the SMS scene
            // does nothing.
            @Override
            public void onFailure(int errorCode, String errorMessage) {
                TBSdkLog.d(TAG, errorMessage);
                if ("h5_alipay_face_verify_check".equals(mScene)) {
                    verifyActivity = null;
                } else if ("cn_alipay_verify_check".equals(mScene)) {
                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
                    intent.putExtra("INTENT_VERIFY_FAILED_DIFF", "INTENT_ALIPAY_VERIFY_FAILED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else if ("cn_face_verify_check".equals(mScene)) {
                    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_VERIFY_FAILED.name());
                    intent.putExtra("INTENT_VERIFY_FAILED_DIFF", "INTENT_FACE_VERIFY_FAILED");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                }
            }
        });
    }


    /**
     * 姓名纠正成功
     */
    private static void onNameCorrected(final Context context) {
        // If verifyActivity is already null, the success is dropped: no full-info refresh and no
        // dialog.
        CorrectMobileApi.correctName(context, new CNCommonCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (verifyActivity == null) {
                    return;
                }
                if (isCacheEnabled()) {
                    getFullInfo(context, null);
                }

                String known = context.getResources().getString(R.string.cnloginsdk_known);
                new DialogUtil(verifyActivity).showAlertTextDialog("修改成功提示", "姓名已变更为您的真实姓名。", known, null, false, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // verifyActivity is cleared before the broadcast, so the broadcast uses
                        // the application context from DataProviderFactory.
                        verifyActivity = null;
                        Intent intent = new Intent(CNLoginAction.CN_NOTIFY_CORRECT_NAME_SUCCESS.name());
                        LocalBroadcastManager.getInstance(DataProviderFactory.getApplicationContext()).sendBroadcast(intent);

                    }
                }, null);
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                verifyActivity = null;
            }
        });
    }

    /**
     * Default "zh"; isNonChineseLanguage compares against this exact value.
     */
    private static String language = "zh";

    /**
     * 设置语言
     */
    public static void setLanguage3(String language) {
        // Stored lowercase, so "ZH" counts as Chinese while "zh-CN" becomes "zh-cn" and counts as
        // non-Chinese; null is ignored.
        if (language != null) {
            CnLoginSdkConfig.language = language.toLowerCase();
        }
    }

    public static String getLanguage() {
        return language;
    }

    /**
     * 是否是非中文语言环境
     */
    public static boolean isNonChineseLanguage() {
        return !"zh".equals(language);
    }

    /**
     * 设置locale
     */
    public static void setLocale(Locale locale) {
        // Unlike init2 this does not touch the protocolLang extra, so a locale set after init2
        // changes the provider language but leaves protocolLang as it was. A null locale only
        // clears the field.
        mLocale = locale;

        if (taobaoAppProvider != null && mLocale != null) {
            taobaoAppProvider.setLanguage(mLocale);
        }

        if (mLocale != null) {
            // Called on every non-null locale, so DataProviderFactory must already have a data
            // provider at that point.
            DataProviderFactory.getDataProvider().setLanguage(mLocale);
        }
    }

    /**
     * 获取协议地区
     */
    public static CNProtocolRegionEnum getProtocolRegion() {
        return protocolRegion;
    }

    /**
     * 设置协议地区
     */
    public static void setProtocolRegion(CNProtocolRegionEnum protocolRegion) {
        // A null region clears the field but leaves any protocolRegion extra already put on the
        // provider.
        CnLoginSdkConfig.protocolRegion = protocolRegion;
        if (taobaoAppProvider != null && protocolRegion != null && taobaoAppProvider instanceof CnAppProvider) {
            ((CnAppProvider) taobaoAppProvider).putExtraData("protocolRegion", protocolRegion.name());
        }
    }

    /**
     * Does nothing if registerLoginReceiver was never called.
     */
    public static void unregisterLoginReceiver(Context context) {
        if (mBroadcastReceiver != null) {
            LoginBroadcastHelper.unregisterLoginReceiver(context, mBroadcastReceiver);
        }
    }

    /**
     * 清除登录拦截
     */
    public static void clearLoginFilter() {
        // Removes the filter under the same key init2 used; after this a finished Taobao login no
        // longer runs login2.
        AliUserLogin.setLoginFilter(21, null);
    }

    /**
     * Only initAliMemberWithCallback checks this flag.
     */
    public static void setSdkInitEnabled(boolean sdkEnabled) {
        sdkInitEnabled = sdkEnabled;
    }

    private static boolean sdkInitEnabled = true;


    /**
     * Plain membership test against a fixed set of codes from 402000 up to 402900; for example
     * 402000 is fatal and 402001 is not.
     */
    public static boolean isFatalErrorCode(int errorCode) {
        return errorCode == 402000
                || errorCode == 402403
                || errorCode == 402401
                || errorCode == 402402
                || errorCode == 402300
                || errorCode == 402100
                || errorCode == 402400
                || errorCode == 402900
                || errorCode == 402403;
    }

    /**
     * Every code from 401000 through 401999 counts, plus 402101, 402200, 402201, 402301 and
     * 402302; the other listed 401xxx codes already fall inside that range. For example 401555 is
     * true and 402000 is false.
     */
    public static boolean isLoginErrorCode(int errorCode) {
        return (errorCode >= 401000 && errorCode < 402000)
                || errorCode == 402301
                || errorCode == 401000
                || errorCode == 401300
                || errorCode == 401301
                || errorCode == 401101
                || errorCode == 401100
                || errorCode == 401102
                || errorCode == 402200
                || errorCode == 401200
                || errorCode == 401400
                || errorCode == 402302
                || errorCode == 402101
                || errorCode == 402201;
    }
}
