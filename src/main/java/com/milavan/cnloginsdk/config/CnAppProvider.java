/*
 * Provider subclass whose constructor fixes the login behaviour flags. Its getters resolve the app
 * key by environment type and the domains by the current language. A map guarded by this object's
 * lock collects extra entries, which CnLoginSdk fills and which are handed out only for
 * registration scenes.
 */
package com.milavan.cnloginsdk.config;

import android.text.TextUtils;
import android.util.Log;

import com.ali.user.mobile.service.ServiceFactory;
import com.ali.user.mobile.service.StorageService;
import com.milavan.cnloginsdk.utils.DeviceIdUtils;
import com.taobao.login4android.login.DefaultTaobaoAppProvider;

import java.util.HashMap;
import java.util.Map;

public class CnAppProvider extends DefaultTaobaoAppProvider {
    /**
     * Written only through putExtraData and clearExtraData, both synchronized on this provider.
     */
    private Map<String, String> extraData = new HashMap<String, String>();
    public CnAppProvider() {
        this.isTaobaoApp = false;
        this.needPwdGuide = true;
        this.regPwdCheck = true;
        this.saveHistoryWithoutSalt = true;
        this.site = 21;
    }
    /**
     * Resolves the key once and caches it. Environment type 0 or 1 uses the daily index, 2 uses
     * the online index, and any other value uses the prepare index. Once appKey is non-empty it is
     * returned as is, even if the environment changes later.
     */
    @Override
    public String getAppkey() {
        if(TextUtils.isEmpty(this.appKey)) {
            switch(this.getEnvType()) {
                case 0:
                case 1:
                    this.appKey = ServiceFactory.getService(StorageService.class).getAppKey(CnLoginSdkConfig.dailyAppKeyIndex);
                    break;
                case 2:
                    this.appKey = ServiceFactory.getService(StorageService.class).getAppKey(CnLoginSdkConfig.onlineAppKeyIndex);
                    break;
                default:
                    this.appKey = ServiceFactory.getService(StorageService.class).getAppKey(CnLoginSdkConfig.prepareAppKeyIndex);
            }
        }

        return this.appKey;
    }
    /**
     * All three domain getters look up the current language in DomainConfig and return null when
     * that language has no entry.
     */
    @Override
    public String getDailyDomain() {
        return DomainConfig.getDailyDomain(CnLoginSdkConfig.getLanguage());
    }
    @Override
    public String getPreDomain() {
        return DomainConfig.getPreDomain(CnLoginSdkConfig.getLanguage());
    }
    @Override
    public String getOnlineDomain() {
        return DomainConfig.getOnlineDomain(CnLoginSdkConfig.getLanguage());
    }

    @Override
    public String getAuthSDKInfo(){
        Log.i("oneKeyLogin", "getAuthSDKInfo");
        return LoginStateCleaner.getInstance().getAuthSDKInfo();
    }

    @Override
    public String getEaDeviceId() {
        return DeviceIdUtils.getDeviceId();
    }

    /**
     * Returns the live map, not a copy, and only for "register" or "directRegister". Every other
     * scene, including null, gets null.
     */
    @Override
    public Map<String, String> getRegisterExternalData(String scene) {
        //只有注册和直接注册的场景才传
        if ("register".equals(scene) || "directRegister".equals(scene)) {
            return extraData != null ? extraData : null;
        }
        else {
            return  null;
        }
    }

    /**
     * A null key or a null value is ignored rather than stored.
     */
    public synchronized void putExtraData(String key,String value) {
        if (key!=null && value!=null) {
            extraData.put(key,value);
        }
    }

    public synchronized void clearExtraData() {
        extraData.clear();
    }


    /**
     * Always reports SMS login as the preferred method.
     */
    @Override  public boolean isSmsLoginPriority() {
        return true;
    }
}
