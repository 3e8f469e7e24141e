/*
 * Names the custom Android ROM a device runs, for the displayOs field of a diagnose report.
 * detectRom loads build.prop once through BuildProperties and tries the is* checks in a fixed
 * order, returning the label of the first that matches. A device carrying marks of two ROMs
 * therefore gets the earlier label. The YunOS check reads JVM system properties instead of
 * build.prop. The result is "UNKNOWN" when build.prop can't be loaded or no check matches.
 */
package com.taobao.tao.diagnose;

import android.annotation.SuppressLint;
import android.os.Build;

import java.lang.reflect.Method;

public class RomDetector {

    // MIUI
    private static final String PROP_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String PROP_MIUI_STORAGE = "ro.miui.internal.storage";
    // Flyme
    private static final String PROP_FLYME_SETUPWIZARD = "ro.meizu.setupwizard.flyme";
    private static final String PROP_BUILD_USER = "ro.build.user";
    // LEWA
    private static final String PROP_LEWA_VERSION = "ro.lewa.version";
    private static final String PROP_LEWA_DEVICE = "ro.lewa.device";
    // Smartisan
    private static final String PROP_SMARTISAN_DEVELOPER_ID = "ro.rommanager.developerid";
    private static final String PROP_BUILD_HOST = "ro.build.host";
    private static final String PROP_BRAND = "ro.product.brand";
    private static final String PROP_MANUFACTURER = "ro.product.manufacturer";
    // TITA
    private static final String PROP_TITA_DEVICE = "ro.tita.device";
    private static final String PROP_TITA_INTRUSIVE_LED = "ro.tita.intrusiveLed";
    // DIANXIN
    private static final String PROP_DIANXINOS_VERSION = "ro.dianxinos.os.version";
    // NEWBEE
    private static final String PROP_NEWBEE_CHANNEL = "ro.newbee.channel";
    // JOYOS
    private static final String PROP_BUILD_DISPLAY_ID = "ro.build.display.id";
    // IUNI
    private static final String PROP_IUNI_NVER = "ro.gn.iuniznvernumber";
    private static final String PROP_IUNI_RECOVERY_VERSION = "com.iuni.recovery_version";
    private static final String PROP_IUNI_SIM_TYPE = "persist.iuni.sim.type";
    // SHENDU
    private static final String PROP_SHENDU_VERSION = "ro.shendu.version";
    private static final String PROP_SHENDU_AUTHOR = "ro.shendu.author";
    private final static String UNKNOWN_LABEL = "UNKNOWN";

    public static String detectRom() {

        // One load serves all the checks below; null means the file could not be read.
        final BuildProperties prop = BuildProperties.load();

        if (null == prop) {

            return UNKNOWN_LABEL;
        }

        // Order decides ties. For example, ro.build.user=lewa with no Flyme marks fails isFlyme
        // and matches isLewa, giving the Lewa label. ro.build.user=iuni is tested only after the
        // eight checks before isIuni have failed.
        if (isMiui(prop)) {

            return "MIUI";
        }

        if (isFlyme(prop)) {

            return "Flyme";
        }

        if (isLewa(prop)) {

            return "乐蛙lewa";
        }

        if (isSmartisan(prop)) {

            return "锤子Smartisan";
        }

        if (isNewbee(prop)) {

            return "新蜂OS";
        }

        if (isTita(prop)) {

            return "腾讯TITA";
        }

        if (isDianxinos(prop)) {

            return "创新工场点心OS";
        }

        if (isJoyOs(prop)) {

            return "JOYOS";
        }

        if (isIuni(prop)) {

            return "IUNI";
        }

        if (isShendu(prop)) {

            return "深度OS";
        }

        if (isCyanogenmod(prop)) {

            return "cyanogenmod";
        }

        if (isYunos()){

            return "云OS";
        }

        return UNKNOWN_LABEL;
    }

    public static boolean isMiui(final BuildProperties prop) {
        return prop.hasProperty(PROP_MIUI_VERSION_CODE)
                || prop.hasProperty(PROP_MIUI_VERSION_NAME)
                || prop.hasProperty(PROP_MIUI_STORAGE);
    }

    /**
     * Matches if android.os.Build has a public hasSmartBar method, whatever the properties say, or
     * if ro.build.user equals "flyme" exactly, or if the setup wizard property exists.
     */
    public static boolean isFlyme(final BuildProperties prop) {
        Method method = null;
        // getMethod finds public methods only; if none is found, method stays null and the result
        // rests on the properties.
        try {
            method = Build.class.getMethod("hasSmartBar");
        } catch (final NoSuchMethodException e) {
            // 无hasSmartBar方法
        }
        return null != method
                || prop.propertyEquals(PROP_BUILD_USER, "flyme")
                || prop.hasProperty(PROP_FLYME_SETUPWIZARD);
    }

    public static boolean isLewa(final BuildProperties prop) {
        return prop.hasProperty(PROP_LEWA_VERSION)
                || prop.hasProperty(PROP_LEWA_DEVICE)
                || prop.propertyEquals(PROP_BUILD_USER, "lewa");
    }

    /**
     * Every comparison is exact and case sensitive, so a brand of "Smartisan" does not match
     * "smartisan".
     */
    public static boolean isSmartisan(final BuildProperties prop) {
        return prop.propertyEquals(PROP_SMARTISAN_DEVELOPER_ID, "smartisan")
                || prop.propertyEquals(PROP_BUILD_HOST, "smartisan")
                || prop.propertyEquals(PROP_BRAND, "smartisan")
                || prop.propertyEquals(PROP_MANUFACTURER, "smartisan");
    }

    /**
     * detectRom tests isNewbee before this, so the newbee exclusion changes the result only for
     * direct callers.
     */
    public static boolean isTita(final BuildProperties prop) {
        // 与newbee的属性同时出现时不算TITA
        return !prop.hasProperty(PROP_NEWBEE_CHANNEL)
                && (prop.hasProperty(PROP_TITA_DEVICE) || prop.hasProperty(PROP_TITA_INTRUSIVE_LED));
    }

    public static boolean isDianxinos(final BuildProperties prop) {
        return prop.hasProperty(PROP_DIANXINOS_VERSION);
    }

    public static boolean isNewbee(final BuildProperties prop) {
        return prop.hasProperty(PROP_NEWBEE_CHANNEL);
    }

    /**
     * Case-sensitive substring match on the display id.
     */
    public static boolean isJoyOs(final BuildProperties prop) {
        return prop.propertyContains(PROP_BUILD_DISPLAY_ID, "JOYOS");
    }

    public static boolean isIuni(final BuildProperties prop) {
        return prop.propertyEquals(PROP_BUILD_USER, "iuni")
                || prop.hasProperty(PROP_IUNI_NVER)
                || prop.hasProperty(PROP_IUNI_RECOVERY_VERSION)
                || prop.hasProperty(PROP_IUNI_SIM_TYPE);
    }

    public static boolean isShendu(final BuildProperties prop) {
        return prop.hasProperty(PROP_SHENDU_VERSION)
                || prop.hasProperty(PROP_SHENDU_AUTHOR);
    }

    /**
     * Matches when ro.build.host contains the lower-case "cyanogenmod".
     */
    public static boolean isCyanogenmod(final BuildProperties prop) {
        return prop.propertyContains(PROP_BUILD_HOST, "cyanogenmod");
    }

    /**
     * Same host substring test as isCyanogenmod, for "mokee".
     */
    public static boolean isMokee(final BuildProperties prop) {
        return prop.propertyContains(PROP_BUILD_HOST, "mokee");
    }

    @SuppressLint("DefaultLocale")
    public static boolean isYunos(){
        return (null != System.getProperty("java.vm.name")) && (System.getProperty("java.vm.name").toLowerCase().contains("lemur"))
                || (null != System.getProperty("ro.yunos.version"));
    }
}
