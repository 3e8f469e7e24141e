/*
 * Holds the string names of the startup init jobs, one constant per job, plus one tag string; it
 * has no methods and keeps no state.
 */
package com.milavan.wireless.components.init;

import com.android.alibaba.ip.runtime.IpChange;

public class InitJobNames {
    /**
     * These are compile-time constants, so Java copies each value into every class that uses it,
     * and a changed value only takes effect where those classes are compiled again.
     */
    public static final String ACCS_JOB = "accs";
    public static final String AD_SDK_JOB = "ad_sdk";
    public static final String ADS_SLS_JOB = "adsSls";
    public static final String AGOO_JOB = "agoo";
    public static final String AUTO_LOGIN_JOB = "autoLogin";
    /**
     * APM and network, below, lack the _JOB suffix only in the field name; the string value is
     * what any lookup uses.
     */
    public static final String APM = "apm";
    public static final String PREFETCH_JOB = "prefetch";
    public static final String HOME_PRELOAD_JOB = "home_preload";
    public static final String APP_TRACKER_JOB = "appTracker";
    public static final String BIFROST_IMP_CONFIG_JOB = "bifrost_imp_config_job";
    public static final String MILAVAN_LOG_JOB = "milavanLog";
    public static final String MILAVAN_MONITOR_JOB = "milavanMonitor";
    public static final String CNB_JOB = "cnb";
    public static final String CODE_X_JOB = "codeX";
    public static final String CRASH_REPORTER_JOB = "crashReporter";
    public static final String DORADO_JOB = "dorado";
    /**
     * The value is spelled dynamicEngint and is a separate key from "dynamic" below; a lookup has
     * to match it exactly as written.
     */
    public static final String DYNAMIC_ENGINE_JOB = "dynamicEngint";
    public static final String DYNAMIC_JOB = "dynamic";
    public static final String FORE_BACK_INIT_JOB = "foreBackInitJob";
    public static final String GDT_MS_SDK_JOB = "gdtMsSDK";
    public static final String GDT_UNION_SDK_JOB = "gdtUnionSDK";
    public static final String IMAGE_LOADER_JOB = "imageloader";
    public static final String INIT_APPLICATION_DIFF_JOB = "init_application_diff";
    public static final String JSON_PRE_PARSE_JOB = "jsonPreParse";
    public static final String LOGIN_JOB = "login";
    public static final String MINI_APP_JOB = "miniApp";
    public static final String MM_AD_SDK_JOB = "mm_ad_sdk";
    public static final String MTOP_JOB = "mtop";
    public static final String NETWORK_COOKIE_JOB = "networkCookie";
    public static final String NETWORK_STRATEGY_JOB = "networkStrategy";
    public static final String ORANGE_JOB = "orange";
    public static final String ROUTER_JOB = "router";
    public static final String RP_MANAGER_JOB = "rp_manager";
    public static final String SECURITY_JOB = "security";
    public static final String SMART_IM_ROUTER_JOB = "smartIMRouter";
    public static final String SOLOADER_JOB = "soloader";
    public static final String SP_PRE_JOB = "spPre";
    /**
     * A tag string, not a job name, kept among the job constants.
     */
    public static final String TAG = "INIT_SCHEDULER";
    public static final String TT_ADS_SDK_JOB = "ttAdsSDK";
    public static final String TTSDK_JOB = "ttsdk";
    public static final String TRACE_JOB = "traceJob";
    public static final String UCC_JOB = "ucc";
    /**
     * ut and ut_hook, like windvane and windvane_config, are separate keys; one value being a
     * prefix of another links nothing.
     */
    public static final String UT_HOOK_JOB = "ut_hook";
    public static final String UT_JOB = "ut";
    public static final String VIEW_PRE_INFLATE_JOB = "viewPreInflate";
    public static final String WINDVANE_CONFIG_JOB = "windvane_config";
    public static final String WINDVANE_JOB = "windvane";
    public static final String WPK_APM_JOB = "wpkApm";
    public static final String WV_HYBRID_REGISTER_JOB = "wv_hybrid_register";
    /**
     * The class declares no methods, so nothing in it reads this field.
     */
    public static transient volatile IpChange $ipChange;
    public static final String network = "network";
    public static final String AB_TEST_JOB = "abTest";
}
