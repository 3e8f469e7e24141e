/*
 * Static device and phone-number helpers: brand, model, SDK level, IMEI, a guess at the runtime
 * (ART or Dalvik), YunOS and x86 checks through system properties, a dialer launcher and a
 * phone-string normaliser. The runtime checks use only the SDK level, and also java.vm.version on
 * levels 19 and 20.
 */
package com.milavan.wireless.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.milavan.wireless.utils.encode.PhoneInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PhoneUtils {

    public static final String MODEL = "model";

    public static final String BRAND = "brand";

    public static final String VIRTUAL_MACHINE = "virtual_machine";

    public static final String IS_X86 = "isX86";

    public static final String IMEI = "imei";

    public static final String IS_YUN_OS = "isYunOS";

    public static final String SDK_VERSION = "sdk_version";

    public static String getImei(Context context) {
        return PhoneInfo.getImei(context);
    }

    /**
     * ART is checked first. When neither check matches the result still falls back to dalvik, for
     * example on levels below 14, or on level 19 when java.vm.version starts with neither 1 nor 2.
     */
    public static String getVirtualMachine() {
        if (isARTMode()) {
            return "art";
        }

        if (isDalvikMode()) {
            return "dalvik";
        }

        return "dalvik";

    }

    @SuppressLint("DefaultLocale")
    public static boolean isYunOS() {
        String version = null;
        String vmName = null;
        try {
            // SystemProperties is not in the public SDK, so its get method is reached by
            // reflection. Any reflective failure leaves both values null.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            version = (String) get.invoke(null, "ro.yunos.version");
            vmName = (String) get.invoke(null, "java.vm.name");
        } catch (NoSuchMethodException | ClassNotFoundException | IllegalAccessException
                | InvocationTargetException ignored) {
        }
        // Returns true when the VM name contains lemur in any letter case, or when the YunOS
        // version property holds non-blank text. Null values from a failed lookup count as absent.
        if ((vmName == null || !vmName.toLowerCase().contains("lemur"))
                && (version == null || version.trim().length() <= 0)) {
            return false;
        }
        return true;
    }


    public static boolean isX86CPU() {
        Process process = null;
        InputStreamReader ir = null;
        BufferedReader input = null;
        try {
            // Reads the primary ABI through the getprop shell command. If it prints nothing,
            // readLine returns null, the contains call throws, and the catch returns false.
            process = Runtime.getRuntime().exec("getprop ro.product.cpu.abi");
            ir = new InputStreamReader(process.getInputStream());
            input = new BufferedReader(ir);

            String value = input.readLine();
            return value.contains("x86");
        } catch (Exception e) {
            return false;
        } finally {
            // On every path the reader and stream are closed and the child process is destroyed,
            // and errors during cleanup are ignored.
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {

                }
            }
            if (ir != null) {
                try {
                    ir.close();
                } catch (Exception e) {

                }
            }

            if (process != null) {
                try {
                    process.destroy();
                } catch (Exception e) {

                }
            }
        }
    }

    public static boolean isDalvikMode() {
        // Levels 14 to 18 report Dalvik directly. On 19 and 20 the leading digit of
        // java.vm.version decides: 1 means Dalvik, and 2 means ART in isARTMode.
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 19) {
            return true;
        }

        if (Build.VERSION.SDK_INT == 20 || Build.VERSION.SDK_INT == 19) {
            String vmVersion = System.getProperty("java.vm.version");
            if (vmVersion != null && vmVersion.startsWith("1")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isARTMode() {
        // Every level above 20 counts as ART without checking the VM version.
        if (Build.VERSION.SDK_INT > 20) {
            return true;
        } else if (Build.VERSION.SDK_INT == 20 || Build.VERSION.SDK_INT == 19) {
            String vmVersion = System.getProperty("java.vm.version");
            if (vmVersion != null && vmVersion.startsWith("2")) {
                return true;
            }
        }

        return false;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * ACTION_DIAL only puts the number into the dialer and places no call. No new-task flag is
     * added, so the context is expected to be an Activity.
     */
    public static void phoneDialer(Context context, String phoneNum) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        context.startActivity(intent);
    }


    /**
     * Keeps only digits, drops one leading 86, 086 or 0086 prefix, then cuts numbers starting with
     * 1 to 11 digits and others to 16. Example: "+86 138-0013-8000-9" becomes "86138001380009",
     * then "138001380009", then "13800138000". A null input throws.
     */
    public static String formatPhone(String phone) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            if (Character.isDigit(phone.charAt(i))) {
                stringBuilder.append(phone.charAt(i));
            }
        }
        phone = stringBuilder.toString();

        if (phone.startsWith("86")) {
            phone = phone.substring(2);
        } else if (phone.startsWith("086")) {
            phone = phone.substring(3);
        } else if (phone.startsWith("0086")) {
            phone = phone.substring(4);
        }

        if (phone.startsWith("1") && phone.length() > 11) {
            phone = phone.substring(0, 11);
        } else if (phone.length() > 16) {
            phone = phone.substring(0, 16);
        }
        return phone;
    }
}
