/*
 * Decides whether one-key login is offered and keeps the state that decision depends on.
 * isOneKeyLoginEnabled combines three OrangeConfig switches in namespace home with the static
 * newDeviceValid flag and the one_key_login_used entry in SharedPreUtils. For a user who is not
 * logged in, checkNewDevice asks DeviceValidateApi whether the device is new, stores the answer in
 * newDeviceValid, then pre-fetches number auth if the feature is on. recordOneKeyLogin saves
 * one_key_login_used after a login, and isSimLogin reads loginType from the login's JSON extra
 * info.
 */
package unnamed;

import android.text.TextUtils;

import com.ali.user.mobile.service.NumberAuthService;
import com.ali.user.mobile.service.ServiceFactory;
import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.mtop.impl.DeviceValidateApi;
import com.milavan.wireless.mtop.impl.callback.INewDeviceCallback;
import com.milavan.wireless.mtop.response.data.MtopMilavanGuoguoUserNewDeviceValidateResponseData;
import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

public class OneKeyLoginHelper {

    public static transient volatile IpChange $ipChange;
    /**
     * Starts true, so the new-device switch does not hold the feature back until a validation
     * response sets it false; checkNewDevice's callback writes it.
     */
    public static boolean newDeviceValid = true;

    /*
    * 是否打开一键登录的功能
    * return true 打开，通过orange配置参数key为onekey_login_open_6130
    * return false 关闭
    * */
    public static boolean isOneKeyLoginEnabled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("e0675fcb", new Object[0]);
        }
        // All defaults give true. The master switch must be exactly "true", otherwise the result
        // is false. For example, with all three switches "true", newDeviceValid true and
        // one_key_login_used already saved, the result is false.
        boolean open = false;
        String s = OrangeConfigManager.getInstance().getConfig("home", "onekey_login_open_6130", "true");

        if ("true".equals(s)) {
            //新开关
            String config = OrangeConfigManager.getInstance().getConfig("home", "onekey_login_open_only_new_device_6130", "false");

            // The new-device switch only narrows the result when it is exactly "true"; any other
            // value, including the default "false", skips the newDeviceValid check.
            if (newDeviceValid || !"true".equals(config)) {
                String s1 = OrangeConfigManager.getInstance().getConfig("home", "onekey_login_open_just_first_time_6130", "false");
                if ("true".equals(s1)) {
                    // recordOneKeyLogin writes one_key_login_used, so with this switch on, the
                    // feature is offered only until the first recorded login.
                    boolean booleanStorage = SharedPreUtils.getInstance().getBooleanStorage("one_key_login_used", false);
                    open = !booleanStorage;
                } else {
                    open = true;
                }
            }
        }
        return open;
    }

    /**
     * 检查新设备信息
     */
    public static void checkNewDevice() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e0757748", new Object[0]);
            return;
        }
        // For a logged-in user neither the validation request nor the number-auth pre-fetch is
        // started.
        if (!RuntimeUtils.isLogin()) {
            DeviceValidateApi request = new DeviceValidateApi();
            request.validateNewDevice(new INewDeviceCallback() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(MtopMilavanGuoguoUserNewDeviceValidateResponseData data) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("463f2c84", new Object[]{this, data});
                    } else if (data != null) {
                        // Any result other than exactly "true", including null, marks the device
                        // not valid; a null data leaves newDeviceValid unchanged.
                        if ("true".equals(data.result)) {
                            OneKeyLoginHelper.newDeviceValid = true;
                        } else {
                            OneKeyLoginHelper.newDeviceValid = false;
                        }
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    IpChange change = $ipChange;
                    if (change != null && change instanceof IpChange) {
                        change.ipc$dispatch("97d08c84", new Object[]{this, errorCode, errorMessage});
                        return;
                    }
                    MilavanLog.w("OneKeyLoginHelper", "errorCode=" + errorCode + ";" + errorMessage);
                }
            });
            // Runs right after the request is issued, not from its callback, so
            // isOneKeyLoginEnabled sees newDeviceValid as it stands at this moment.
            preFetchNumberAuth();
        }
    }

    /**
     * Pre-fetches only when the feature is enabled and ServiceFactory returns a NumberAuthService;
     * the service is looked up a second time for the call itself.
     */
    private static void preFetchNumberAuth() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("7f93e068", new Object[0]);
        } else if (isOneKeyLoginEnabled() && ServiceFactory.getService(NumberAuthService.class) != null) {
            ServiceFactory.getService(NumberAuthService.class).preFecth();
        }
    }

    /**
     * Sends the success hit only for loginType simLogin, but saves one_key_login_used on every
     * call, even with empty extraInfo; text that fastjson cannot parse as an object throws before
     * the flag is saved.
     */
    public static void recordOneKeyLogin(String extraInfo) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("9211336c", new Object[]{extraInfo});
            return;
        }

        if (!TextUtils.isEmpty(extraInfo)) {
            String loginType = JSON.parseObject(extraInfo).getString("loginType");

            if ("simLogin".equals(loginType)) {
                TrackUtils.sendControlHit("Page_CNHome", "nologin_phonenumbersuccess");
            }
        }
        SharedPreUtils.getInstance().saveStorage("one_key_login_used", true);
    }


    /**
     * 是否是通过一键登录完成的
     * true 是的
     */
    public static boolean isSimLogin(String extraInfo) {
        // Null or empty extraInfo gives false without parsing; otherwise only an exact "simLogin"
        // loginType counts.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("dc42ccb1", new Object[]{extraInfo});
        } else if (!TextUtils.isEmpty(extraInfo)) {
            String loginType = JSON.parseObject(extraInfo).getString("loginType");
            return "simLogin".equals(loginType);
        } else {
            return false;
        }
    }
}
