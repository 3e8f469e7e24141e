/*
 * Classifies the device vendor from Build fields and from system properties read through
 * reflection on android.os.SystemProperties. Reflection failures are caught and turn into false or
 * an empty string.
 */
package com.alibaba.openid.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 设备相关的工具类
 */
@Deprecated
public class DeviceUtil {

    private static final String EMUI_PROPERTY = "ro.build.version.emui";
    private static final String HARMONYOS_PROPERTY = "hw_sc.build.platform.version";

    /**
     * Uses the two-argument get with an empty default, so a missing property and a reflection
     * failure both give false.
     */
    public static boolean isMeizuOS() {
        try {
            Class<?> clzSystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = clzSystemProperties.getMethod("get", String.class, String.class);
            String meizuFlymeOSFlag = (String) getMethod.invoke(clzSystemProperties, "ro.build.flyme.version", "");
            if (TextUtils.isEmpty(meizuFlymeOSFlag)) {
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * 判断是否是没有EMUI属性的honor设备
     */
    public static boolean isHonorNewDevice() {
        return isHonorDevice() && !isHonorOldDevice();
    }

    /**
     * 判断是否是带有EMUI属性的honor设备
     * @deprecated
     */
    @Deprecated
    public static boolean isHonorCompatibleDevice() {
        return isHonorDevice() && isHonorOldDevice();
    }

    /**
     * 判断是否是honor手机
     */
    public static boolean isHonorDevice() {
        return Build.MANUFACTURER.equalsIgnoreCase("HONOR");
    }

    /**
     * True when EMUI_PROPERTY is non-empty. Because getProp returns an empty string on failure, a
     * failed lookup counts as not old, which makes isHonorNewDevice true whenever the manufacturer
     * matches.
     */
    private static boolean isHonorOldDevice() {
        String prop = getProp(EMUI_PROPERTY);
        return !TextUtils.isEmpty(prop);
    }

    /**
     * The brand test runs first; if it fails, either property being non-empty is enough. Example:
     * with an unmatched brand, an empty EMUI_PROPERTY and HARMONYOS_PROPERTY set to "2.0", the
     * result is true.
     */
    public static boolean isHuaweiPhone() {
        String brand = Build.BRAND;
        if (brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("honor") || brand.equalsIgnoreCase("华为")) {
            return true;
        }

        // 如果brand显示的不是华为等手机品牌，那么这里判断下emui、harmonyos的属性值
        String emui = getProp(EMUI_PROPERTY);
        String harmonyos = getProp(HARMONYOS_PROPERTY);
        return !(TextUtils.isEmpty(emui) && TextUtils.isEmpty(harmonyos));
    }


    /**
     * Returns "" instead of null when the class or method is missing or invoke throws, because
     * every Throwable is caught. The receiver passed to invoke is null because get is static.
     */
    private static String getProp(String propertyName) {
        String value = "";
        try {
            Class clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getDeclaredMethod("get", String.class);
            if (method != null) {
                value = (String) method.invoke(null, propertyName);
            }
        } catch (Throwable e) {
        }

        return value;
    }

}
