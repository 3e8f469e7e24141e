/* Stand-in for the SSO login SDK's device and app parameters, which the app supplies. */
package com.taobao.android.sso.v2.launch.model;

public interface ISsoRemoteParam {

    String getImei();

    String getImsi();

    String getUmidToken();

    String getTtid();

    String getAppKey();

    String getApdid();

    String getDeviceId();

    String getAtlas();

    String getServerTime();
}
