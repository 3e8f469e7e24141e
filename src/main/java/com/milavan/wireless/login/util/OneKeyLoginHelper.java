/*
 * Decides whether one-tap number login is offered and prepares it before login.
 * validateDeviceAndPreFetch runs only while logged out: it asks the server whether the device is
 * new and starts number-auth prefetch. shouldShowOneKeyLogin combines three remote switches with
 * that device flag and a stored "used" marker. recordOneKeyLoginSuccess sets the marker, so the
 * first-time-only switch hides the option afterwards.
 */
package com.milavan.wireless.login.util;

import android.text.TextUtils;

import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.alibaba.fastjson.JSON;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigCacheHelper;
import com.milavan.wireless.components.statistics.MilavanUT;
import com.milavan.wireless.mtop.impl.DeviceValidateApi;
import com.milavan.wireless.mtop.impl.callback.INewDeviceCallback;
import com.milavan.wireless.mtop.response.data.MtopMilavanGuoguoUserNewDeviceValidateResponseData;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class OneKeyLoginHelper {

    /**
     * Starts true, so until the validation reply arrives the new-device-only switch does not hide
     * the option; a failed request leaves the value unchanged.
     */
    public static boolean isNewDevice = true;

    public static boolean shouldShowOneKeyLogin() {
        // 是否支持一键登录
        String oneKeySwitch = OrangeConfigCacheHelper.getInstance().getConfig(
                "home",
                "onekey_login_open_6130", "true");
        if (!"true".equals(oneKeySwitch)) {
            return false;
        }

        // 是否只针对新设备开放
        String oneKeyOnlyForNewDevice = OrangeConfigCacheHelper.getInstance().getConfig(
                "home",
                "onekey_login_open_only_new_device_6130", "false");
        // Example: with this switch "true" and the server reporting the device as not new, the
        // option is hidden.
        if (!isNewDevice && "true".equals(oneKeyOnlyForNewDevice)) {
            return false;
        }

        // 是否只展示一次
        String oneKeyOnlyFirst = OrangeConfigCacheHelper.getInstance().getConfig(
                "home",
                "onekey_login_open_just_first_time_6130", "false");

        // With this switch on, the option shows until recordOneKeyLoginSuccess first stores
        // one_key_login_used.
        if ("true".equals(oneKeyOnlyFirst)) {
            return !SharedPreUtils.getInstance().getBooleanStorage("one_key_login_used", false);
        }

        return true;
    }

    public static void validateDeviceAndPreFetch() {
        if (!RuntimeUtils.isLogin()) {
            new DeviceValidateApi().validateNewDevice(new INewDeviceCallback() {
                @Override
                public void onSuccess(MtopMilavanGuoguoUserNewDeviceValidateResponseData data) {
                    if (data != null) {
                        if ("true".equals(data.result)) {
                            isNewDevice = true;
                        } else {
                            isNewDevice = false;
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    MilavanLog.w("OneKeyLoginHelper", "errorCode=" + errorCode + ";" + errorMessage);
                }
            });
            // Prefetch starts without waiting for the validation reply, so shouldShowOneKeyLogin
            // sees isNewDevice as it stands at that moment, which is true on a fresh start.
            preFetchNumberAuth();
        }
    }


    private static void preFetchNumberAuth() {
        // The first lookup only guards against the service being absent; a second lookup then does
        // the prefetch.
        if (shouldShowOneKeyLogin() && ServiceFactory.getService(NumberAuthService.class) != null) {
            ServiceFactory.getService(NumberAuthService.class).preFecth();
        }
    }

    /**
     * Marks one-key login as used whatever the loginType, while only simLogin emits the analytics
     * event. Non-empty loginInfo must parse to a JSON object.
     */
    public static void recordOneKeyLoginSuccess(String loginInfo) {
        if (!TextUtils.isEmpty(loginInfo)) {
            String loginType = JSON.parseObject(loginInfo).getString("loginType");
            if ("simLogin".equals(loginType)) {
                MilavanUT.ctrlClick("Page_CNHome", "nologin_phonenumbersuccess");
            }
        }
        SharedPreUtils.getInstance().saveStorage("one_key_login_used", true);
    }

    /**
     * Same loginType check without side effects; null or empty info counts as not a SIM login.
     */
    public static boolean isSimLogin(String loginInfo) {
        if (!TextUtils.isEmpty(loginInfo)) {
            String loginType = JSON.parseObject(loginInfo).getString("loginType");
            return "simLogin".equals(loginType);
        }
        return false;
    }
}
