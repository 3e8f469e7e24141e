/*
 * Holds one shared static IpChange field and a set of string constants, mixing snake_case,
 * camelCase and plain lowercase values; the class has no methods and no constructor logic.
 */
package com.milavan.wireless.components.init;

import com.android.alibaba.ip.runtime.IpChange;

public class InitAppMonitorData {
    /**
     * Declared volatile, so a value stored by one thread is visible to any thread that reads it
     * afterwards; no code shown here assigns it, so it starts as null.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Each of these is a compile-time constant, so Java copies the value into any class that reads
     * it, and a change here takes effect there only after that class is recompiled; all values
     * below are distinct.
     */
    public static final String ACCS = "accs";
    public static final String AD_SDK = "ad_sdk";
    public static final String AGOO = "agoo";
    public static final String APM = "apm";
    public static final String MILAVAN_LOG = "milavanLog";
    public static final String MILAVAN_MONITOR = "milavanMonitor";
    public static final String CODE_X = "codeX";
    public static final String CRASH_REPORTER = "crashReporter";
    public static final String DORADO = "dorado";
    public static final String DYNAMIC = "dynamic";
    public static final String FLUTTER = "flutter";
    public static final String HOME_PRELOAD = "home_preload";
    public static final String IMAGE_LOADER = "imageloader";
    public static final String JSON_PRE_PARSE = "jsonPreParse";
    public static final String LOGIN = "login";
    public static final String MINI_APP = "miniApp";
    public static final String MM_AD_SDK = "mm_ad_sdk";
    public static final String MTOP = "mtop";
    public static final String NETWORK_COOKIE = "networkCookie";
    public static final String NETWORK_STRATEGY = "networkStrategy";
    public static final String ORANGE = "orange";
    public static final String PREFETCH = "prefetch";
    public static final String SECURITY = "security";
    public static final String SOLOADER = "soloader";
    public static final String SP_PRE = "spPre";
    public static final String UCC = "ucc";
    public static final String UT = "ut";
    public static final String VIEW_PRE_INFLATE = "viewPreInflate";
    public static final String WINDVANE = "windvane";
    public static final String WPK_APM = "wpkApm";
    public static final String WV_HYBRID_REGISTER = "wv_hybrid_register";
    /**
     * From here on each field's name matches its own string value exactly.
     */
    public static final String abTest = "abTest";
    public static final String autoLogin = "autoLogin";
    public static final String network = "network";
    public static final String router = "router";
}
