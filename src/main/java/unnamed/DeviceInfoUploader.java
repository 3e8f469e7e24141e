/*
 * Collects device identifiers, the user id and notification state into a DeviceInfo, serializes it
 * with fastjson and sends the string through CDSS.sendChannelData on a fixed channel name. The two
 * public entry points differ only in whether the type field is set.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.login4android.Login;
import com.ut.device.UTDevice;

/**
 * 设备信息上报器
 */
public class DeviceInfoUploader {

    public static void uploadDeviceInfo() {
        String info = getDeviceInfo();
        // The third argument is the JSON string's hashCode in decimal, so identical payloads
        // produce the same value.
        CDSS.sendChannelData("guoguo_device_info_upload", info, String.valueOf(info.hashCode()));
    }

    public static void uploadDeviceInfoWithType(int type) {
        String info = buildDeviceInfo(type);
        CDSS.sendChannelData("guoguo_device_info_upload", info, String.valueOf(info.hashCode()));
    }

    private static String getDeviceInfo() {
        return buildDeviceInfo(null);
    }

    private static String buildDeviceInfo(Integer type) {

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.utdid = UTDevice.getUtdid(MilavanApplication.getInstance());
        deviceInfo.ttid = AppUtils.getTTID(MilavanApplication.getInstance());
        // True only when the stored system-notification preference and the system check both
        // return true; when the preference is off, && skips the system check.
        deviceInfo.notificationEnabled = SharedPreUtils.getInstance().getMessageSystemNotification() && NotificationUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance());
        deviceInfo.type = type;
        deviceInfo.user_id = Login.getUserId();
        return JSON.toJSONString(deviceInfo);
    }
}
