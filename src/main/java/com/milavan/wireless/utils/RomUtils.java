/*
 * Identifies the phone maker and its system ROM, reads the ROM's version string, and compares
 * dotted version numbers. The brand checks lowercase Build.BRAND and match it against fixed names.
 * They return false if reading or lowercasing the brand throws. getRomVersion picks a system
 * property key by brand and reads it through reflection on android.os.SystemProperties. The
 * ROM-specific checks and compareRomVersion all build on that string. Every public method except
 * getRomVersionByProperty first hands its call to $ipChange when that field holds an IpChange, and
 * returns that result instead of running the local code.
 */
package com.milavan.wireless.utils;

import android.os.Build;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

public class RomUtils {

    /**
     * Log tag, used only by isHuaweiEmotionUI to log the ROM version it tested.
     */
    private static final String TAG = RomUtils.class.getSimpleName();

    private static final String HUAWEI_EMOTION_UI_ROM_PREFIX = "EmotionUI";

    /**
     * System property keys that getRomVersion passes to getRomVersionByProperty, one per brand.
     * The oppo brand has two keys: V3 is read before V2.
     */
    private static final String ROM_MEIZU = "ro.product.device";
    private static final String ROM_HUAWEI = "ro.build.version.emui";
    private static final String ROM_VIVO = "ro.vivo.rom.version";
    private static final String ROM_XIAOMI = "ro.miui.ui.version.name";
    private static final String ROM_OPPO_V2 = "ro.build.version.opporom";
    private static final String ROM_OPPO_V3 = "ro.rom.different.version";
    private static final String ROM_LETV = "ro.letv.release.version";
    private static final String ROM_SMARTISAM = "ro.product.codename";

    /**
     * When this holds an IpChange, a method calls ipc$dispatch with a fixed key and its arguments
     * and returns the result. While it is null the instanceof test fails, so the local code runs.
     */
    public static transient volatile IpChange $ipChange;

    public static boolean isHonorRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("bab2c8db", new Object[0])).booleanValue();
        }
        try {
            // Lowercasing lets "Honor" or "HONOR" match. A null brand throws NullPointerException,
            // and the catch turns that into false; the other brand checks follow the same pattern.
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("honor")) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isOppoRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b9110f11", new Object[0])).booleanValue();
        }
        try {
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("oppo")) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isVivoRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("96ea7485", new Object[0])).booleanValue();
        }
        try {
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("vivo")) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isMeizuRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e1611e39", new Object[0])).booleanValue();
        }
        try {
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("meizu")) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isSamsungRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("822228cb", new Object[0])).booleanValue();
        }
        try {
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("samsung")) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isOnePlusRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("d458e4e5", new Object[0])).booleanValue();
        }
        try {
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("oneplus")) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isLeTvRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("1ae73076", new Object[0])).booleanValue();
        }
        try {
            String brand = Build.BRAND.toLowerCase();
            // Any of the three brand strings "le", "letv" or "leeco" counts.
            if ("le".equals(brand) || "letv".equals(brand) || "leeco".equals(brand)) {
                return true;
            }
            return false;
        } catch (Throwable th) {
        }
        return false;
    }

    public static boolean isSmartisanRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("dd75c765", new Object[0])).booleanValue();
        }
        try {
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("smartisan")) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isXiaomiRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("3ec41816", new Object[0])).booleanValue();
        }
        try {
            String brand = Build.BRAND.toLowerCase();
            if (brand.equals("xiaomi")) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            return false;
        }
    }

    public static boolean isMiuiRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("5754af81", new Object[0])).booleanValue();
        }
        // Needs both the brand "xiaomi" and a non-empty ro.miui.ui.version.name value. An
        // unreadable property comes back as "", so the result is then false.
        if (!isXiaomiRom()) {
            return false;
        }
        String romVersion = getRomVersion();
        if (TextUtils.isEmpty(romVersion)) {
            return false;
        }
        return true;
    }

    public static boolean isHuaweiRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b30f816a", new Object[0])).booleanValue();
        }
        try {
            String brand = Build.BRAND.toLowerCase();
            // The "honor" brand also counts here, so every device that passes isHonorRom passes
            // this too.
            if ("huawei".equals(brand) || "honor".equals(brand)) {
                return true;
            }
            return false;
        } catch (Throwable th) {
        }
        return false;
    }

    public static boolean isHuaweiEmotionUI() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("64e83909", new Object[0])).booleanValue();
        }
        // For other brands getRomVersion reads a different property or returns "". This check
        // passes only if that value itself starts with "EmotionUI".
        String romVersion = getRomVersion();
        MilavanLog.i(TAG, "[isHuaweiEmotionUI] romVersion:" + romVersion);
        if (romVersion == null || !romVersion.startsWith("EmotionUI")) {
            return false;
        }
        return true;
    }

    public static boolean isJianGuoRom() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("28592470", new Object[0])).booleanValue();
        }
        // The ROM version must equal "jianguo" ignoring case. For the smartisan brand,
        // getRomVersion reads ro.product.codename.
        String romVersion = getRomVersion();
        if (romVersion == null || !romVersion.toLowerCase().equals("jianguo")) {
            return false;
        }
        return true;
    }

    public static boolean isMeizuMx3() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("e50c4051", new Object[0])).booleanValue();
        }
        // For the meizu brand, getRomVersion reads ro.product.device, and that value must equal
        // "mx3" ignoring case.
        String romVersion = getRomVersion();
        if (romVersion == null || !romVersion.toLowerCase().equals("mx3")) {
            return false;
        }
        return true;
    }

    public static String getRomVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("4cc8fcdb", new Object[0]);
        }
        // Brands are tested in this order, and the first match decides which property is read. A
        // brand matching none of them, such as "samsung" or "oneplus", gets "" rather than null.
        if (isHuaweiRom() || isHonorRom()) {
            return getRomVersionByProperty(ROM_HUAWEI);
        }
        if (isXiaomiRom()) {
            return getRomVersionByProperty(ROM_XIAOMI);
        }
        if (isOppoRom()) {
            // The V3 property is read first. Only when it is empty or unreadable does the V2
            // property supply the version.
            String romVersionByProperty = getRomVersionByProperty(ROM_OPPO_V3);
            if (TextUtils.isEmpty(romVersionByProperty)) {
                return getRomVersionByProperty(ROM_OPPO_V2);
            }
            return romVersionByProperty;
        } else if (isVivoRom()) {
            return getRomVersionByProperty(ROM_VIVO);
        } else {
            if (isLeTvRom()) {
                return getRomVersionByProperty(ROM_LETV);
            }
            if (isSmartisanRom()) {
                return getRomVersionByProperty(ROM_SMARTISAM);
            }
            if (isMeizuRom()) {
                return getRomVersionByProperty(ROM_MEIZU);
            }
            return "";
        }
    }

    public static String getAndroidVersionName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("78c981af", new Object[0]);
        }
        // Build.VERSION.RELEASE is the Android release string, not the ROM version that
        // getRomVersion returns.
        return Build.VERSION.RELEASE;
    }

    public static String getRomVersionByProperty(String property) {
        // An empty or null key returns "" without touching reflection.
        if (TextUtils.isEmpty(property)) {
            return "";
        }
        try {
            // SystemProperties is not part of the public SDK, so get(String) is looked up by
            // reflection, and any failure to find or invoke it yields "". Because get is static,
            // invoke ignores the cls receiver.
            Class<?> cls = Class.forName("android.os.SystemProperties");
            return (String) cls.getDeclaredMethod("get", String.class).invoke(cls, property);
        } catch (Exception e) {
            return "";
        }
    }

    public static int compareRomVersion(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6b4ada71", new Object[]{str})).intValue();
        }
        String romVersion = getRomVersion();
        // Returns -2, the same code compareVersion uses for unusable input, when no ROM version is
        // known for this brand.
        if (TextUtils.isEmpty(romVersion)) {
            return -2;
        }
        // Keeps only digits and dots, so "EmotionUI_9.1.0" becomes "9.1.0". The device version
        // goes in as the first argument, so 1 means the ROM is newer than str, -1 older, and 0
        // equal.
        String replaceAll = romVersion.replaceAll("[^0-9.]", "");
        if (TextUtils.isEmpty(replaceAll)) {
            return -2;
        }
        return compareVersion(replaceAll, str);
    }

    /**
     * Compares dotted numeric versions part by part. Returns 1 if str is greater, -1 if smaller, 0
     * if equal, and -2 when either is empty or a part does not parse as an int.
     */
    public static int compareVersion(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d9bbef41", new Object[]{str, str2})).intValue();
        } else if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2)) {
            return -2;
        } else {
            // split holds str2's parts and split2 holds str's, the reverse of the argument order,
            // so read the comparisons below with that swap in mind.
            String[] split = str2.split("\\.");
            String[] split2 = str.split("\\.");
            int i = 0;
            // The shorter array is padded with "0" up to the longer length, so "10.0" against
            // "10.0.1" compares as 10.0.0 against 10.0.1.
            if (split.length < split2.length) {
                String[] strArr = new String[split2.length];
                System.arraycopy(split, 0, strArr, 0, split.length);
                for (int length = split.length; length < split2.length; length++) {
                    strArr[length] = "0";
                }
                split = strArr;
            } else if (split.length > split2.length) {
                String[] strArr2 = new String[split.length];
                System.arraycopy(split2, 0, strArr2, 0, split2.length);
                for (int length2 = split2.length; length2 < split.length; length2++) {
                    strArr2[length2] = "0";
                }
                split2 = strArr2;
            }
            try {
                while (i < split2.length) {
                    // Empty parts count as 0; they come from input like "9..1" or a leading dot.
                    // String.split drops trailing empty parts, so "9.1." is just 9 and 1.
                    if (TextUtils.isEmpty(split2[i])) {
                        split2[i] = "0";
                    }
                    if (TextUtils.isEmpty(split[i])) {
                        split[i] = "0";
                    }
                    int intValue = Integer.valueOf(split2[i]).intValue();
                    int intValue2 = Integer.valueOf(split[i]).intValue();
                    // Trace compareVersion("10.0.1", "10.0"): the first two parts match, then
                    // str2's padded 0 is below str's 1, so the method returns 1.
                    if (intValue2 < intValue) {
                        return 1;
                    }
                    if (intValue2 > intValue) {
                        return -1;
                    }
                    i++;
                }
                return 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return -2;
            }
        }
    }
}
