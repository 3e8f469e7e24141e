package com.milavan.wireless.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.milavan.log.MilavanLog;

/**
 * The texts shown when the app asks for a permission or was refused one, and the way to the app's
 * system settings page where the user can grant it.
 */
public class PermissionRationUtil {

    public static final int REQUEST_CODE_PERMISSION_SETTING = 0x1101;

    private static String purpose(String permission) {
        if (Manifest.permission.CAMERA.equals(permission)) {
            return "相机权限，用于扫码、拍照";
        }
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission) || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
            return "存储权限，用于读取和保存图片";
        }
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission) || Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
            return "位置权限，用于查找附近的驿站和服务";
        }
        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
            return "麦克风权限，用于语音输入";
        }
        if (Manifest.permission.READ_CONTACTS.equals(permission)) {
            return "通讯录权限，用于选择联系人";
        }
        if (Manifest.permission.CALL_PHONE.equals(permission)) {
            return "电话权限，用于拨打电话";
        }
        return "相关权限";
    }

    /**
     * Why the app asks for the permission.
     */
    public static String getRationString(String permission) {
        return "需要获取" + purpose(permission) + "，请允许";
    }

    /**
     * What to do after the permission was refused.
     */
    public static String getSettingString(String permission) {
        return "未获得" + purpose(permission) + "，请在设置中开启";
    }

    public static void gotoPermissionSetting(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = settingIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            MilavanLog.e("PermissionRationUtil", "open settings error: " + e.getMessage());
        }
    }

    /**
     * Opens the settings page; the activity hears back with REQUEST_CODE_PERMISSION_SETTING.
     */
    public static void gotoPermissionSettingForResult(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(settingIntent(activity), REQUEST_CODE_PERMISSION_SETTING);
        } catch (Exception e) {
            MilavanLog.e("PermissionRationUtil", "open settings error: " + e.getMessage());
        }
    }

    private static Intent settingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
