// Stand-in for the account SDK's app settings (com.taobao.login4android): the switches the app sets
// for its login; the SDK's data provider unless the app hands another.
package com.taobao.login4android.login;

import com.ali.user.mobile.app.dataprovider.IDataProvider;
import com.ut.device.UTDevice;

import mtopsdk.mtop.global.SDKConfig;

public class DefaultTaobaoAppProvider implements IDataProvider {
    protected boolean needSsoLogin;
    protected boolean needSsoV2Login;
    protected boolean needSsoV2LoginUI;
    protected boolean needWindVaneInit;
    protected boolean needTaobaoSsoGuide;
    protected boolean needAlipaySsoGuide;
    protected boolean needPwdGuide;
    protected String alipaySsoDesKey;
    protected String guideAppName;
    protected boolean isTaobaoApp;
    protected String appKey;

    private final Location location = new Location();

    /** The place the app last set on this provider; 0, 0 until it sets one. */
    @Override
    public Location getLocation() {
        return location;
    }

    @Override
    public void setNeedSsoLogin(boolean needSsoLogin) {
        this.needSsoLogin = needSsoLogin;
    }

    /** The app key given to this provider, else the gateway's. */
    @Override
    public String getAppkey() {
        return appKey != null ? appKey : SDKConfig.getInstance().getGlobalAppKey();
    }

    /** The device id the gateway was given, else this install's UT device id. */
    @Override
    public String getDeviceId() {
        String utdid = SDKConfig.getInstance().getGlobalUtdid();
        if (utdid == null && SDKConfig.getInstance().getGlobalContext() != null) {
            utdid = UTDevice.getUtdid(SDKConfig.getInstance().getGlobalContext());
        }
        return utdid;
    }

    /** No IMEI: this host has no phone radio. */
    @Override
    public String getImei() {
        return null;
    }
}
