/*
 * Application-wide entry point that wires up the login SDK. getInstance builds one shared object
 * bound to the first Application it receives and to a main-thread Handler. initSdk then runs the
 * setup chain: preferences, config subsystems, the login receiver, bridge plugin registration and
 * the state cleaner. The other setters forward options into CnLoginSdkConfig. The language and
 * region methods also write entries into the registered provider's extra data, which CnAppProvider
 * hands out only for registration scenes. getInstance must come first, and isInitialized reports
 * whether initSdk has reached plugin registration.
 */
package com.milavan.cnloginsdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ali.user.mobile.common.api.LoginApprearanceExtensions;
import com.alibaba.security.realidentity.jsbridge.RP;
import com.milavan.cnloginsdk.config.CNEvnEnum;
import com.milavan.cnloginsdk.config.CNProtocolRegionEnum;
import com.milavan.cnloginsdk.config.CnAppProvider;
import com.milavan.cnloginsdk.config.CnLoginSdkConfig;
import com.milavan.cnloginsdk.config.LoginViewConfig;
import com.milavan.cnloginsdk.config.LoginPrefs;
import com.milavan.cnloginsdk.config.LoginStateCleaner;
import com.milavan.cnloginsdk.config.SessionManager;
import com.milavan.cnloginsdk.utils.CookieUtil;
import com.milavan.cnloginsdk.wvplugin.CnMemberLoginPlugin;
import com.milavan.cnloginsdk.wvplugin.CnMemberSdkPlugin;
import com.milavan.cnloginsdk.wvplugin.CnTaoBaoBindPlugin;
import com.milavan.cnloginsdk.wvplugin.MtopCallerPlugin;
import com.taobao.android.sns4android.jsbridge.SNSJsbridge;
import com.taobao.login4android.membercenter.security.AccountSecurityJSbridge;
import com.ut.mini.IUTApplication;

import java.util.HashMap;
import java.util.Locale;

import unnamed.PluginRegistrar;

public class CnLoginSdk {

    /**
     * Volatile so that the unsynchronized first check in getInstance sees either null or a fully
     * constructed object.
     */
    private static volatile CnLoginSdk instance;

    private Application mContext;

    /**
     * Set by initSdk after plugin registration. It keeps the login receiver from being registered
     * twice across repeated initSdk calls, and isInitialized returns it.
     */
    private boolean mPluginsRegistered = false;

    private Handler mHander;

    /**
     * Private, so getInstance is the only way to build one. The main-looper Handler is handed to
     * CnLoginSdkConfig so config code can post work to the UI thread.
     */
    private CnLoginSdk(Application context) {
        mContext = context;
        mHander = new Handler(Looper.getMainLooper());
        CnLoginSdkConfig.setHandler(mHander);
    }

    /**
     * Double-checked locking: only the first caller creates the instance and initializes
     * SessionManager, both with its context. Later calls ignore their argument and return the same
     * object.
     */
    public static CnLoginSdk getInstance(Application context) {
        if (instance == null) {
            synchronized (CnLoginSdk.class) {
                if (instance == null) {
                    instance = new CnLoginSdk(context);

                    SessionManager.getInstance().init(context);
                }
            }
        }
        return instance;
    }

    /**
     * Uses a new CnAppProvider with its constructor defaults and passes no analytics application.
     */
    public void loginWithDefaults(String appKey, String appSeed) {
        CnAppProvider provider = new CnAppProvider();
        initSdk(appKey, appSeed, provider, null);
    }

    /**
     *
     * @param provider      app info
     */
    public void initWithProvider(String appKey, String appSeed, CnAppProvider provider) {
        initSdk(appKey, appSeed, provider, null);
    }

    /**
     * LoginPrefs is set up before any config step, and each config step gets the application
     * context. On a repeat call everything runs again except the receiver registration, which the
     * flag skips.
     */
    public void initSdk(String appKey, String appSeed, CnAppProvider providerCallBack, IUTApplication ut) {

        LoginPrefs.init();

        CnLoginSdkConfig.initSnsAuth();
        CnLoginSdkConfig.initAliMember(mContext.getApplicationContext());
        CnLoginSdkConfig.initRealIdentity(mContext.getApplicationContext());
        CnLoginSdkConfig.init2(mContext.getApplicationContext(), appKey, appSeed, providerCallBack);
        if (!mPluginsRegistered) {
            CnLoginSdkConfig.registerLoginReceiver(mContext.getApplicationContext());
        }
        WVPluginManager.registerPlugin("aluAuthJSBridge", SNSJsbridge.class);

        WVPluginManager.registerPlugin("CnMemberLogin", CnMemberLoginPlugin.class);

        WVPluginManager.registerPlugin("CnTaoBaoBindPlugin", CnTaoBaoBindPlugin.class);

        WVPluginManager.registerPlugin("CnMemberSdk", CnMemberSdkPlugin.class);

        WVPluginManager.registerPlugin("MtopCaller", MtopCallerPlugin.class);

        WVPluginManager.registerPlugin("RP", RP.class);

        PluginRegistrar.register();

        // The flag is set before the last plugin registration and before the cleaner starts, so
        // isInitialized can already return true while those two steps are still to run.
        mPluginsRegistered = true;

        WVPluginManager.registerPlugin("aluAccountSecurityJSbridge", AccountSecurityJSbridge.class);


        LoginStateCleaner.getInstance().start();
    }

    public void syncCookies() {

        CnLoginSdkConfig.enableDebugLog(mContext.getApplicationContext());
    }

    public boolean isInitialized() {
        return mPluginsRegistered;
    }

    /**
     * Forwards the three indexes to CnLoginSdkConfig.setAppKeyIndexes as given, with no range
     * check here.
     */
    public void setTheme(int index, int aliappSeedIndex, int xxxIndex) {
        CnLoginSdkConfig.setAppKeyIndexes(index, aliappSeedIndex, xxxIndex);
    }

    public void setEnvironment(CNEvnEnum evnEnum) {
        CnLoginSdkConfig.setEnv(evnEnum);
    }

    public void registerActivities(HashMap<String, Class> classMap) {
        CnLoginSdkConfig.setClassMap(classMap);
    }

    public void setLoginAppreanceExtions(LoginApprearanceExtensions loginAppreanceExtions) {
        CnLoginSdkConfig.setLoginAppreanceExtions(loginAppreanceExtions);
    }

    public void setDebugMode(boolean enable) {
        CnLoginSdkConfig.setCacheEnabled(enable);
    }

    public void setLoginViewConfig(LoginViewConfig viewConfig) {
        CnLoginSdkConfig.setSceneCallback(viewConfig);
    }

    public void setSupportedDomains(String[] domains) {
        CnLoginSdkConfig.setScenes(domains);
    }

    /**
     * Only the language part is stored; for example, Locale("ru", "RU") yields "ru". A null locale
     * is ignored.
     */
    public void setLanguage2(Locale newLocale) {
        /** 设置语种 */
        if (newLocale != null) {
            String language = newLocale.getLanguage();
            CnLoginSdkConfig.setLanguage3(language);
        }
    }

    /**
     * No null check here, unlike updateLanguage, so callers must pass a non-null locale.
     */
    public void setLanguageCookie(Locale newLocale) {
        CnLoginSdkConfig.setLocale(newLocale);
        CookieUtil.injectMultiLanguageCookie(newLocale.getLanguage());
    }

    /**
     * Example: for Locale("zh", "CN"), the cookie gets "zh" and the extra param "protocolLang"
     * gets "zh_CN". DataProviderFactory must already hold a provider, because it is dereferenced
     * without a check.
     */
    public synchronized void updateLanguage(Locale newLocale) {
        if (newLocale != null) {
            CnLoginSdkConfig.setLocale(newLocale);
            IDataProvider provider =
                DataProviderFactory.getDataProvider();
            provider.setLanguage(newLocale);
            /** set cookie */
            CookieUtil.injectMultiLanguageCookie(newLocale.getLanguage());
            /** register ext data */
            putExtraParam("protocolLang",newLocale.toString());
        }
    }

    /**
     * Stores the enum constant's name() as "protocolRegion". A null region changes nothing.
     */
    public synchronized void setProtocolRegion(CNProtocolRegionEnum region){
        if(region!=null){
            CnLoginSdkConfig.setProtocolRegion(region);
            putExtraParam("protocolRegion", region.name());
        }
    }


    /**
     * Has no effect unless the registered provider is a CnAppProvider.
     */
    public synchronized void clearExtraData(){
        IDataProvider provider =
            DataProviderFactory.getDataProvider();

        if(provider!=null && provider instanceof CnAppProvider){
            CnAppProvider cnAppProvider = (CnAppProvider)provider;
            cnAppProvider.clearExtraData();
        }
    }

    /**
     * Silently drops the pair when no CnAppProvider is registered. CnAppProvider also drops the
     * pair if the key or the value is null.
     */
    private void putExtraParam(String key,String value) {
        IDataProvider provider =
            DataProviderFactory.getDataProvider();

        if(provider!=null && provider instanceof CnAppProvider){
            CnAppProvider cnAppProvider = (CnAppProvider)provider;
            cnAppProvider.putExtraData(key,value);
        }
    }
}
