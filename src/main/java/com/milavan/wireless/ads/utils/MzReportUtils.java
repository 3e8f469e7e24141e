/*
 * Turns an ad event name on a recommend-feed picture or video item into that item's matching list
 * of monitor URLs. Each URL is handed to a per-URL helper together with the item's
 * allowRepeatReport flag, its feedbackUrls and the page source. reportTrackingUrl writes the
 * current time into a URL under "ts" before reporting it. reportMzInvokeSuccess and
 * reportMzInvokeFail record the outcome of a report as statistics events keyed by URL, scene,
 * invoke type and material type. Two switches come from the "advertise" config namespace and both
 * default to "true"; MZ_SDK_REPORT_ENABLED is read once, while isReportUrlWithMzSdk reads its
 * switch on every call.
 */
package com.milavan.wireless.ads.utils;

import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisement.ui.util.UrlUtils;
import com.milavan.wireless.ads.bean.CNAdxRecommendMzMonitorItem;
import com.milavan.wireless.ads.bean.CNAdxRecommendMzMonitorUrls;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;
import com.milavan.wireless.recommend.entity.CNAdxRecommendFlyVideoItem;
import com.milavan.wireless.recommend.entity.CNAdxRecommendPicItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

public class MzReportUtils {
    /**
     * When non-null, every method hands its arguments to ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "AdsFeedsMzReportUtils";
    /**
     * The public event names are the values callers pass as the event string to the pic and video
     * entry points.
     */
    public static final String EXPOSURE_EVENT = "EXPOSURE";
    public static final String VIDEO_PLAY_START_EVENT = "VIDEO_PLAY_START";
    public static final String CLICK_EVENT = "CLICK";
    public static final String DISPLAY_IMP_EVENT = "DISPLAY_IMP";
    public static final String VIDEO_EXPOSURE_EVENT = "VIDEO_EXPOSURE";
    public static final String VIDEO_DISPLAY_IMP_EVENT = "VIDEO_DISPLAY_IMP";
    public static final String EXPOSURE_AND_DISPLAY_IMP_EVENT = "EXPOSURE_AND_DISPLAY_IMP";
    private static final String MZ_SDK_INIT_FAIL_EVENT = "mz_sdk_init_fail";
    private static final String MZ_INVOKE_SUCCESS_EVENT = "mz_invoke_success";
    private static final String MZ_INVOKE_FAIL_EVENT = "mz_invoke_fail";
    /**
     * Keys of the parameter maps built by reportMzInvokeSuccess and reportMzInvokeFail.
     */
    private static final String INVOKE_TYPE_KEY = "invokeType";
    private static final String EVENT_TYPE_KEY = "eventType";
    private static final String REPORT_SCENE_KEY = "reportScene";
    private static final String MATERIAL_TYPE_KEY = "materialType";
    private static final String DISPLAY_TYPE_KEY = "displayType";
    private static final String EXPOSE_INVOKE_TYPE = "expose";
    private static final String CLICK_INVOKE_TYPE = "click";
    private static final String VIDEO_PLAY_START_INVOKE_TYPE = "videoPlayStart";
    private static final String PICTURE_MATERIAL_TYPE = "picture";
    private static final String VIDEO_MATERIAL_TYPE = "video";
    /**
     * Evaluated once when the class is initialised, so a config change after that is not seen. Any
     * value other than the exact string "true" disables it.
     */
    public static final boolean MZ_SDK_REPORT_ENABLED = TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "use_mz_sdk_report_switch", "true"));
    private static boolean mzSdkInitialized = false;
    private static final ArrayList<String> reportedUrls = new ArrayList<>();

    /**
     * Unlike MZ_SDK_REPORT_ENABLED, this reads the config on every call, so it follows updates.
     */
    private static boolean isReportUrlWithMzSdk() {
        return ($ipChange == null) ? TextUtils.equals("true", OrangeConfigManager.getInstance().getConfig("advertise", "report_url_witch_mz_sdk", "true")) : ((Boolean) $ipChange.ipc$dispatch("881a62b2", new Object[0])).booleanValue();
    }

    /**
     * Handles CLICK, EXPOSURE and DISPLAY_IMP only. The video-specific and combined event names
     * match nothing here and report nothing. A missing adItemDetail or mzSdkMonitorUrls also ends
     * the call.
     */
    private static void reportPicMonitor(CNAdxRecommendPicItem cNAdxRecommendPicItem, String str, View view, CNRecommendView.PageSource pageSource, HashMap<String, String> hashMap) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("6a4743ef", new Object[]{cNAdxRecommendPicItem, str, view, pageSource, hashMap});
            return;
        }
        if (TextUtils.isEmpty(str) || cNAdxRecommendPicItem == null || cNAdxRecommendPicItem.adItemDetail == null || cNAdxRecommendPicItem.adItemDetail.mzSdkMonitorUrls == null) {
            return;
        }
        // 65535 is the char form of -1 and means "no event matched".
        char c = 65535;
        // Switches on the hash first and then confirms with equals, so a different string with the
        // same hash falls through as unmatched.
        switch (str.hashCode()) {
            case -1143378681:
                if (str.equals(EXPOSURE_EVENT)) {
                    c = 1;
                    break;
                }
                break;
            case -426389873:
                if (str.equals(DISPLAY_IMP_EVENT)) {
                    c = 2;
                    break;
                }
                break;
            case 64212328:
                if (str.equals("CLICK")) {
                    c = 0;
                    break;
                }
                break;
        }
        // Clicks go to reportClickUrl tagged "picture" and carry no feedback list.
        if (c == 0) {
            CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem = cNAdxRecommendPicItem.adItemDetail.mzSdkMonitorUrls.CLICK;
            if (cNAdxRecommendMzMonitorItem == null || cNAdxRecommendMzMonitorItem.urls == null || cNAdxRecommendMzMonitorItem.urls.isEmpty()) {
                return;
            }
            for (int i = 0; i < cNAdxRecommendMzMonitorItem.urls.size(); i++) {
                reportClickUrl(cNAdxRecommendMzMonitorItem.urls.get(i), pageSource, cNAdxRecommendPicItem.adItemDetail.allowRepeatReport, "picture");
            }
        } else if (c == 1) {
            CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem2 = cNAdxRecommendPicItem.adItemDetail.mzSdkMonitorUrls.EXPOSURE;
            List<CNAdxFeedbackUrlContent> list = cNAdxRecommendPicItem.feedbackUrls;
            if (cNAdxRecommendMzMonitorItem2 == null || cNAdxRecommendMzMonitorItem2.urls == null || cNAdxRecommendMzMonitorItem2.urls.isEmpty()) {
                return;
            }
            for (int i2 = 0; i2 < cNAdxRecommendMzMonitorItem2.urls.size(); i2++) {
                // Exposure passes false as the feedback flag; the DISPLAY_IMP branch below sends
                // the same kind of call with true.
                reportUrlWithFeedbackFlag(cNAdxRecommendMzMonitorItem2.urls.get(i2), view, Boolean.valueOf(false), list, pageSource, cNAdxRecommendPicItem.adItemDetail.allowRepeatReport, hashMap);
            }
        } else if (c == 2) {
            CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem3 = cNAdxRecommendPicItem.adItemDetail.mzSdkMonitorUrls.DISPLAY_IMP;
            List<CNAdxFeedbackUrlContent> list2 = cNAdxRecommendPicItem.feedbackUrls;
            if (cNAdxRecommendMzMonitorItem3 == null || cNAdxRecommendMzMonitorItem3.urls == null || cNAdxRecommendMzMonitorItem3.urls.isEmpty()) {
                return;
            }
            for (int i3 = 0; i3 < cNAdxRecommendMzMonitorItem3.urls.size(); i3++) {
                reportUrlWithFeedbackFlag(cNAdxRecommendMzMonitorItem3.urls.get(i3), view, Boolean.valueOf(true), list2, pageSource, cNAdxRecommendPicItem.adItemDetail.allowRepeatReport, hashMap);
            }
        }
    }

    /**
     * Maps CLICK to 0, VIDEO_EXPOSURE to 1, VIDEO_DISPLAY_IMP to 2, VIDEO_PLAY_START to 3 and
     * DISPLAY_IMP to 4. The plain EXPOSURE name is not handled and reports nothing.
     */
    private static void reportVideoMonitor(CNAdxRecommendFlyVideoItem cNAdxRecommendFlyVideoItem, String str, View view, CNRecommendView.PageSource pageSource, HashMap<String, String> hashMap) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("c9c29533", new Object[]{cNAdxRecommendFlyVideoItem, str, view, pageSource, hashMap});
            return;
        }
        if (TextUtils.isEmpty(str) || cNAdxRecommendFlyVideoItem == null || cNAdxRecommendFlyVideoItem.adItemDetail == null || cNAdxRecommendFlyVideoItem.adItemDetail.mzSdkMonitorUrls == null) {
            return;
        }
        CNAdxRecommendMzMonitorUrls cNAdxRecommendMzMonitorUrls = cNAdxRecommendFlyVideoItem.adItemDetail.mzSdkMonitorUrls;
        int c = -1;
        // The string switch is reached only with a non-empty event string, because the guard above
        // returns on null, which would otherwise throw here.
        switch (str) {
            case VIDEO_DISPLAY_IMP_EVENT:
                c = 2;
                break;
            case DISPLAY_IMP_EVENT:
                c = 4;
                break;
            case CLICK_EVENT:
                c = 0;
                break;
            case VIDEO_PLAY_START_EVENT:
                c = 3;
                break;
            case VIDEO_EXPOSURE_EVENT:
                c = 1;
                break;
            default:
                break;
        }
        if (c == 0) {
            CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem = cNAdxRecommendMzMonitorUrls.CLICK;
            if (cNAdxRecommendMzMonitorItem == null || cNAdxRecommendMzMonitorItem.urls == null || cNAdxRecommendMzMonitorItem.urls.isEmpty()) {
                return;
            }
            for (int i = 0; i < cNAdxRecommendMzMonitorItem.urls.size(); i++) {
                reportClickUrl(cNAdxRecommendMzMonitorItem.urls.get(i), pageSource, cNAdxRecommendFlyVideoItem.adItemDetail.allowRepeatReport, "video");
            }
        } else if (c != 1) {
            if (c != 2) {
                if (c != 3) {
                    if (c == 4) {
                        // Plain DISPLAY_IMP on a video item goes through reportUrlWithFeedbackFlag
                        // with true, as on picture items.
                        CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem2 = cNAdxRecommendMzMonitorUrls.DISPLAY_IMP;
                        List<CNAdxFeedbackUrlContent> list = cNAdxRecommendFlyVideoItem.feedbackUrls;
                        if (cNAdxRecommendMzMonitorItem2 == null || cNAdxRecommendMzMonitorItem2.urls == null || cNAdxRecommendMzMonitorItem2.urls.isEmpty()) {
                            return;
                        }
                        for (int i2 = 0; i2 < cNAdxRecommendMzMonitorItem2.urls.size(); i2++) {
                            reportUrlWithFeedbackFlag(cNAdxRecommendMzMonitorItem2.urls.get(i2), view, Boolean.valueOf(true), list, pageSource, cNAdxRecommendFlyVideoItem.adItemDetail.allowRepeatReport, hashMap);
                        }
                        return;
                    }
                    return;
                }
                // Play-start URLs go to reportUrlWithView with no feedback list and no extra
                // parameters.
                CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem3 = cNAdxRecommendMzMonitorUrls.VIDEO_PLAY_START;
                if (cNAdxRecommendMzMonitorItem3 == null || cNAdxRecommendMzMonitorItem3.urls == null || cNAdxRecommendMzMonitorItem3.urls.isEmpty()) {
                    return;
                }
                for (int i3 = 0; i3 < cNAdxRecommendMzMonitorItem3.urls.size(); i3++) {
                    reportUrlWithView(cNAdxRecommendMzMonitorItem3.urls.get(i3), view, pageSource, cNAdxRecommendFlyVideoItem.adItemDetail.allowRepeatReport);
                }
                return;
            }
            // VIDEO_DISPLAY_IMP reads the same DISPLAY_IMP URL list as code 4 but reports through
            // reportUrlWithFeedback with true.
            CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem4 = cNAdxRecommendMzMonitorUrls.DISPLAY_IMP;
            List<CNAdxFeedbackUrlContent> list2 = cNAdxRecommendFlyVideoItem.feedbackUrls;
            if (cNAdxRecommendMzMonitorItem4 == null || cNAdxRecommendMzMonitorItem4.urls == null || cNAdxRecommendMzMonitorItem4.urls.isEmpty()) {
                return;
            }
            for (int i4 = 0; i4 < cNAdxRecommendMzMonitorItem4.urls.size(); i4++) {
                reportUrlWithFeedback(cNAdxRecommendMzMonitorItem4.urls.get(i4), view, pageSource, cNAdxRecommendFlyVideoItem.adItemDetail.allowRepeatReport, list2, true, hashMap);
            }
        } else {
            // VIDEO_EXPOSURE reads the EXPOSURE list and reports through reportUrlWithFeedback
            // with false.
            CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem5 = cNAdxRecommendMzMonitorUrls.EXPOSURE;
            List<CNAdxFeedbackUrlContent> list3 = cNAdxRecommendFlyVideoItem.feedbackUrls;
            if (cNAdxRecommendMzMonitorItem5 == null || cNAdxRecommendMzMonitorItem5.urls == null || cNAdxRecommendMzMonitorItem5.urls.isEmpty()) {
                return;
            }
            for (int i5 = 0; i5 < cNAdxRecommendMzMonitorItem5.urls.size(); i5++) {
                reportUrlWithFeedback(cNAdxRecommendMzMonitorItem5.urls.get(i5), view, pageSource, cNAdxRecommendFlyVideoItem.adItemDetail.allowRepeatReport, list3, false, hashMap);
            }
        }
    }

    private static String getPageSourceCode(CNRecommendView.PageSource pageSource) {
        // LD_NEW maps to "800"; every other page source, null included, maps to "600".
        return ($ipChange == null) ? pageSource == CNRecommendView.PageSource.LD_NEW ? "800" : "600" : (String) $ipChange.ipc$dispatch("a93734fa", new Object[]{pageSource});
    }

    /**
     * An empty or null URL is ignored. Otherwise UrlUtils.replace puts the current epoch
     * milliseconds under "ts", and the result goes to AdsFeedsReportUtils with 4.
     */
    public static void reportTrackingUrl(String str) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("5a60249b", new Object[]{str});
            return;
        }
        if (!TextUtils.isEmpty(str)) {
            AdsFeedsReportUtils.companion.reportUrl(UrlUtils.replace(str, "ts", String.valueOf(System.currentTimeMillis())), 4);
        }
    }

    /**
     * Arguments are url, scene, invoke type, material type, event type and display type. Display
     * type is recorded only when the invoke type is "expose"; for "click" it is dropped.
     */
    private static void reportMzInvokeSuccess(String str, String str2, String str3, String str4, String str5, String str6) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("d8dbf3a5", new Object[]{str, str2, str3, str4, str5, str6});
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", str);
        hashMap.put("reportScene", str2);
        hashMap.put(INVOKE_TYPE_KEY, str3);
        hashMap.put(MATERIAL_TYPE_KEY, str4);
        hashMap.put(EVENT_TYPE_KEY, str5);
        if (TextUtils.equals(str3, EXPOSE_INVOKE_TYPE)) {
            hashMap.put(DISPLAY_TYPE_KEY, str6);
        }
        StatisticsTracker.ctrlClick("Page_CNMZTrackingSDK", MZ_INVOKE_SUCCESS_EVENT, hashMap);
    }

    /**
     * Same layout as the success event, except the fifth argument is stored as errorMessage
     * instead of eventType.
     */
    private static void reportMzInvokeFail(String str, String str2, String str3, String str4, String str5, String str6) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("8c5505a6", new Object[]{str, str2, str3, str4, str5, str6});
            return;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("url", str);
        hashMap.put("reportScene", str2);
        hashMap.put(INVOKE_TYPE_KEY, str3);
        hashMap.put(MATERIAL_TYPE_KEY, str4);
        hashMap.put("errorMessage", str5);
        if (TextUtils.equals(str3, EXPOSE_INVOKE_TYPE)) {
            hashMap.put(DISPLAY_TYPE_KEY, str6);
        }
        StatisticsTracker.ctrlClick("Page_CNMZTrackingSDK", MZ_INVOKE_FAIL_EVENT, hashMap);
    }

    private static void initMzSdk() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("88287a2f", new Object[0]);
        }
    }

    public static void reportMonitorItemWithView(CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem, View view, boolean z, boolean z2) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("e3e8fe8f", new Object[]{cNAdxRecommendMzMonitorItem, view, new Boolean(z), new Boolean(z2)});
        }
    }

    public static void reportMonitorItem(CNAdxRecommendMzMonitorItem cNAdxRecommendMzMonitorItem, boolean z, boolean z2) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("931909e3", new Object[]{cNAdxRecommendMzMonitorItem, new Boolean(z), new Boolean(z2)});
        }
    }

    public static void reportMonitorUrlsWithView(CNAdxRecommendMzMonitorUrls cNAdxRecommendMzMonitorUrls, View view, boolean z) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("17c767f4", new Object[]{cNAdxRecommendMzMonitorUrls, view, new Boolean(z)});
        }
    }

    public static void reportMonitorUrls(CNAdxRecommendMzMonitorUrls cNAdxRecommendMzMonitorUrls, boolean z) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("af112862", new Object[]{cNAdxRecommendMzMonitorUrls, new Boolean(z)});
        }
    }

    public static void reportVideoItem(CNAdxRecommendFlyVideoItem cNAdxRecommendFlyVideoItem, String str, View view, CNRecommendView.PageSource pageSource, HashMap<String, String> hashMap) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("51266e14", new Object[]{cNAdxRecommendFlyVideoItem, str, view, pageSource, hashMap});
        }
    }

    public static void reportPicItem(CNAdxRecommendPicItem cNAdxRecommendPicItem, String str, View view, CNRecommendView.PageSource pageSource, HashMap<String, String> hashMap) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b5e5a26e", new Object[]{cNAdxRecommendPicItem, str, view, pageSource, hashMap});
        }
    }

    private static void reportUrlWithView(String str, View view, CNRecommendView.PageSource pageSource, boolean z) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("423cc226", new Object[]{str, view, pageSource, new Boolean(z)});
        }
    }

    private static void reportUrlWithFeedback(String str, View view, CNRecommendView.PageSource pageSource, boolean z, List<CNAdxFeedbackUrlContent> list, boolean z2, HashMap<String, String> hashMap) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("6ad8f7f6", new Object[]{str, view, pageSource, new Boolean(z), list, new Boolean(z2), hashMap});
        }
    }

    private static void reportUrlWithFeedbackFlag(String str, View view, Boolean z, List<CNAdxFeedbackUrlContent> list, CNRecommendView.PageSource pageSource, boolean z2, HashMap<String, String> hashMap) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("3f52d68f", new Object[]{str, view, z, list, pageSource, new Boolean(z2), hashMap});
        }
    }

    public static void reportExposureUrl(String str, View view, boolean z) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("d1815374", new Object[]{str, view, new Boolean(z)});
        }
    }

    /**
     * Call sites pass a monitor URL, the page source, the item's allowRepeatReport and "picture"
     * or "video" as str2.
     */
    public static void reportClickUrl(String str, CNRecommendView.PageSource pageSource, boolean z, String str2) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("b35707c2", new Object[]{str, pageSource, new Boolean(z), str2});
        }
    }

    public static void reportUrlWithFlag(String str, boolean z) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("2547c2eb", new Object[]{str, new Boolean(z)});
        }
    }
}
