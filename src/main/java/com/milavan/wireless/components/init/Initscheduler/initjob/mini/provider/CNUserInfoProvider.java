/*
 * Supplies the container with the current user's data: login state and nick from RuntimeUtils, and
 * the avatar from the login SDK.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.provider;

import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.nebula.provider.InsideUserInfoProvider;
import com.milavan.wireless.utils.RuntimeUtils;
import com.taobao.login4android.Login;

public class CNUserInfoProvider implements InsideUserInfoProvider {

    @Override
    public boolean isLogin() {
        return RuntimeUtils.isLogin();
    }

    @Override
    public String getUserId() {
        // The user id returned is the device id from DeviceInfoUtil, not an account id.
        final String guid = DeviceInfoUtil.getDeviceId();
        return guid;
    }

    @Override
    public String getNick() {
        return RuntimeUtils.getInstance().getNickName();
    }

    @Override
    public String getUserAvatar() {
        return Login.getHeadPicLink();
    }
}
