/*
 * Supplies the device and app identifiers that the SSO v2 launch flow reads through
 * ISsoRemoteParam. No state is kept: each getter fetches its value at call time from app utilities
 * given the application singleton, from the login SDK's data provider, or from the AppInfo
 * singleton, and two getters return fixed strings instead.
 */
package com.milavan.wireless.ssologin;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.encode.PhoneInfo;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;

public class GuoGuoSSoRemoteParam implements ISsoRemoteParam {
    @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
    public String getTtid() {
        // The TTID is looked up on every call, with the application instance as context.
        return AppUtils.getTTID(MilavanApplication.getInstance());
    }

    @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
    public String getImei() {
        return PhoneInfo.getImei(MilavanApplication.getInstance());
    }

    @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
    public String getImsi() {
        return PhoneInfo.getImsi(MilavanApplication.getInstance());
    }

    @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
    public String getServerTime() {
        // Returns the four-character text null, not a null reference, so callers always receive a
        // non-null string.
        return "null";
    }

    @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
    public String getDeviceId() {
        return DataProviderFactory.getDataProvider().getDeviceId();
    }

    @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
    public String getAppKey() {
        return DataProviderFactory.getDataProvider().getAppkey();
    }

    @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
    public String getApdid() {
        return AppInfo.getInstance().getApdid();
    }

    @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
    public String getUmidToken() {
        return AppInfo.getInstance().getUmid();
    }

    @Override // com.taobao.android.sso.v2.launch.model.ISsoRemoteParam
    public String getAtlas() {
        // The atlas value is always reported as an empty string.
        return "";
    }
}
