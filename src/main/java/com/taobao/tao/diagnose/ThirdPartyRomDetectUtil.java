/*
 * Guesses which customized Android ROM the device runs by probing system build properties through
 * a BuildProperties instance. getThirdPartyRom calls the isXxx checks in a fixed order and returns
 * the display name of the first one that matches. A device that satisfies several checks therefore
 * reports the earliest one. If the properties are unavailable or nothing matches, the result is
 * "UNKNOWN". Most checks test whether a key exists, compare a key's value with a brand string, or
 * look for a substring in it. The Flyme check also probes Build by reflection, and the YunOS check
 * reads Java system properties instead.
 */
package com.taobao.tao.diagnose;

import android.annotation.SuppressLint;
import android.os.Build;

import java.lang.reflect.Method;

public class ThirdPartyRomDetectUtil {

    /**
     * Property keys looked up in BuildProperties; for many checks the key merely existing is
     * enough, whatever its value.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_FLYME_SETUPWIZARD = "ro.meizu.setupwizard.flyme";
    private static final String KEY_LEWA_VERSION = "ro.lewa.version";
    private static final String KEY_LEWA_DEVICE = "ro.lewa.device";
    private static final String KEY_SMARTISAN_BRAND = "ro.product.brand";
    private static final String KEY_SMARTISAN_MANUFACTURER = "ro.product.manufacturer";
    private static final String KEY_SMARTISAN_DEVELOPERID = "ro.rommanager.developerid";

    private static final String KEY_NEWBEE_CHANNEL = "ro.newbee.channel";
    private static final String KEY_TITA_DEVICE = "ro.tita.device";
    private static final String KEY_TITA_INTRUSIVELED = "ro.tita.intrusiveLed";
    private static final String KEY_DIANXINOS_VERSION = "ro.dianxinos.os.version";

    private static final String RO_BUILD_DISPLAY_ID = "ro.build.display.id";

    private static final String RO_BUILD_USER = "ro.build.user";
    private static final String RO_BUILD_HOST = "ro.build.host";

    private static final String KEY_IUNI_GN_IUNIZNVERNUMVER = "ro.gn.iuniznvernumber";
    private static final String KEY_IUNI_RECOVERY_VERSION = "com.iuni.recovery_version";
    private static final String KEY_IUNI_SIM_TYPE = "persist.iuni.sim.type";

    private static final String KEY_SHENDU_VERSION = "ro.shendu.version";

    private static final String KEY_SHENDU_AUTHOR = "ro.shendu.author";

    private static final String UNKNOWN_THIRD_PARTY_ROM = "UNKNOWN";

    public static String getThirdPartyRom(){

        // getInstance may return null, in which case no property can be checked and the result is
        // "UNKNOWN".
        BuildProperties buildProperties = BuildProperties.getInstance();
        if(buildProperties == null) {
            return UNKNOWN_THIRD_PARTY_ROM;
        }
        if(isMIUI(buildProperties)){
            return "MIUI";
        }
        if(isFlyme(buildProperties)){
            return "Flyme";
        }
        if(isLewa(buildProperties)){
            return "乐蛙lewa";
        }
        if(isSmartisan(buildProperties)){
            return "锤子Smartisan";
        }
        // NewBee is tested before TITA, and isTITA also rejects devices that have the NewBee
        // channel key, so a device carrying both sets of keys is reported as NewBee.
        if(isNewBee(buildProperties)){
            return "新蜂OS";
        }
        if(isTITA(buildProperties)){
            return "腾讯TITA";
        }
        if(isDianxin(buildProperties)){
            return "创新工场点心OS";
        }
        if(isJOYOS(buildProperties)){
            return "JOYOS";
        }
        if(isIUNI(buildProperties)){
            return "IUNI";
        }

        if(isShendu(buildProperties)){
            return "深度OS";
        }
        if(isCyanogenmod(buildProperties)){
            return "cyanogenmod";
        }

        // java.vm.name or ro.yunos.version
        if(isYunos()){
            return "云OS";
        }

        // Reached only when every check, including the YunOS one, has failed.
        return UNKNOWN_THIRD_PARTY_ROM;
    }

    /**
     * True if any one of the three MIUI keys exists, regardless of its value.
     */
    public static boolean isMIUI(BuildProperties prop) {
        return (prop.containProperty(KEY_MIUI_VERSION_CODE)
                || prop.containProperty(KEY_MIUI_VERSION_NAME)
                || prop.containProperty(KEY_MIUI_INTERNAL_STORAGE));
    }

    public static boolean isFlyme(BuildProperties prop) {
        Method method = null;
        try {
            // getMethod throws NoSuchMethodException when Build has no public hasSmartBar method.
            // The catch leaves method null, so detection falls through to the property checks.
            method = Build.class.getMethod("hasSmartBar");
        } catch (NoSuchMethodException e) {
        }
        return method != null
                || prop.checkPropertyEqual(RO_BUILD_USER,"flyme")
                || prop.containProperty(KEY_FLYME_SETUPWIZARD);
    }

    public static boolean isLewa(BuildProperties prop) {
        return prop.containProperty(KEY_LEWA_VERSION)
                || prop.containProperty(KEY_LEWA_DEVICE)
                || prop.checkPropertyEqual(RO_BUILD_USER,"lewa");
    }

    public static boolean isSmartisan(BuildProperties prop) {
        // A value matching "smartisan" in any of four properties is enough. Brand and manufacturer
        // are the generic ro.product keys, so they match on the reported brand rather than a
        // ROM-specific key.
        return prop.checkPropertyEqual(KEY_SMARTISAN_DEVELOPERID,"smartisan")
                || prop.checkPropertyEqual(RO_BUILD_HOST,"smartisan")
                || prop.checkPropertyEqual(KEY_SMARTISAN_BRAND,"smartisan")
                || prop.checkPropertyEqual(KEY_SMARTISAN_MANUFACTURER,"smartisan");
    }

    public static boolean isTITA(BuildProperties prop) {// 腾讯云OS
        // For example, a device with ro.tita.device that also has ro.newbee.channel yields false
        // here.
        return !prop.containProperty(KEY_NEWBEE_CHANNEL)
                && (prop.containProperty(KEY_TITA_DEVICE) || prop.containProperty(KEY_TITA_INTRUSIVELED));
    }

    public static boolean isDianxin(BuildProperties prop) {// 创新工场点心OS
        return prop.containProperty(KEY_DIANXINOS_VERSION);
    }

    public static boolean isNewBee(BuildProperties prop) { // 新蜂OS
        return prop.containProperty(KEY_NEWBEE_CHANNEL);
    }


    public static boolean isJOYOS(BuildProperties prop){
        // Unlike the key-existence checks, this needs the display id value to contain "JOYOS" as a
        // substring, so extra version text around it still matches.
        return prop.checkPropertyContain(RO_BUILD_DISPLAY_ID,"JOYOS");
    }

    public static boolean isIUNI(BuildProperties prop){
        // Matches when the build user is "iuni" or when any of three IUNI-specific keys exists.
        return  prop.checkPropertyEqual(RO_BUILD_USER,"iuni")
                || prop.containProperty(KEY_IUNI_GN_IUNIZNVERNUMVER)
                || prop.containProperty(KEY_IUNI_RECOVERY_VERSION)
                || prop.containProperty(KEY_IUNI_SIM_TYPE)
                ;
    }

    public static boolean isShendu(BuildProperties prop){
        return prop.containProperty(KEY_SHENDU_VERSION)
                || prop.containProperty(KEY_SHENDU_AUTHOR);
    }

    public static boolean isCyanogenmod(BuildProperties prop){
        // Substring match on the build host value, so a host name with other text around
        // "cyanogenmod" still counts.
        return prop.checkPropertyContain(RO_BUILD_HOST,"cyanogenmod");
    }

    public static boolean isMokee(BuildProperties prop){
        // Same substring rule as the cyanogenmod check, applied to "mokee" in the build host.
        return prop.checkPropertyContain(RO_BUILD_HOST,"mokee");
    }

    @SuppressLint("DefaultLocale")
    public static boolean isYunos(){
        // Reads JVM system properties through System.getProperty rather than BuildProperties. The
        // VM name is lowercased with the default locale before looking for "lemur", which is why
        // the DefaultLocale lint warning is suppressed.
        return (System.getProperty("java.vm.name") != null
                && System.getProperty("java.vm.name").toLowerCase().contains("lemur"))
                || System.getProperty("ro.yunos.version") != null;
    }


}
