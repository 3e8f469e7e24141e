/*
 * Static helpers for splash ads: checks for pairs of template ids on a BidInfo, the day-of-year
 * difference between two timestamps, and reporting. Reports take two routes. Load and parse
 * timing, per-bid node lists and request errors go out as custom events with id 19999 and type
 * string "12" through the SDK manager's user tracker. Start, click, skip, finish and error of a
 * shown ad go through AdUtUtils with type 12. Each report builds a fresh HashMap of string
 * arguments, and most of them carry the cold-start flag as "1" or "0".
 */
package com.alimm.xadsdk.business.splashad;

import android.support.annotation.NonNull;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.utils.AdUtUtils;
import com.alimm.xadsdk.base.utils.LogUtils;
import com.alimm.xadsdk.base.utils.Utils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SplashAdUtils {
    private static final String TAG = "SplashAdUtils";

    public static final String KEY_TARGETED = "targeted";
    public static final String KEY_DAYS_SINCE_REQUEST = "days_since_request";
    public static final String AD_EVENT_START_CODE = "8000";
    public static final String AD_EVENT_CLICK_CODE = "8001";
    public static final String AD_EVENT_FINISH_CODE = "8002";
    public static final String AD_EVENT_SKIP_CODE = "8003";
    public static final String AD_EVENT_ERROR_CODE = "8004";
    public static final String PRE_REQUEST_CODE = "7000";
    /** Why the model had no bid to show, as reportAdError sends it. */
    public static final String ERROR_CODE_CACHE_CLEARED = "cache_cleared";
    public static final String ERROR_CODE_TARGETED_NOT_READY = "targeted_not_ready";
    public static final String ERROR_CODE_NO_VALID_AD = "no_valid_ad";
    public static final String ERROR_CODE_NO_AD_INFO = "no_ad_info";

    /**
     * Short argument keys for the node report: whether the bid was serialized, and its release
     * start and end times.
     */
    private static final String KEY_SERIALIZED = "ser";
    private static final String KEY_START_TIME = "sta";
    private static final String KEY_END_TIME = "end";
    private static final String KEY_HAS_CONTENT = "hasContent";
    private static final String KEY_LOAD_PARSE_TIME = "load_parse_time";

    /**
     * Each isTemplate method matches exactly two template ids, and a bid with any other id makes
     * all of them return false.
     */
    public static boolean isTemplate161Or163(@NonNull BidInfo bidInfo) {
        return bidInfo.getTemplateId() == 161
                || bidInfo.getTemplateId() == 163;
    }

    public static boolean isTemplate164Or165(@NonNull BidInfo bidInfo) {
        return bidInfo.getTemplateId() == 164
                || bidInfo.getTemplateId() == 165;
    }

    public static boolean isTemplate166Or167(@NonNull BidInfo bidInfo) {
        return bidInfo.getTemplateId() == 167
                || bidInfo.getTemplateId() == 166;
    }

    public static boolean isTemplate168Or169(@NonNull BidInfo bidInfo) {
        return bidInfo.getTemplateId() == 169
                || bidInfo.getTemplateId() == 168;
    }

    public static boolean isTemplate360Or361(@NonNull BidInfo info) {
        return info.getTemplateId() == 361
                || info.getTemplateId() == 360;
    }

    public static boolean isTemplate364Or365(@NonNull BidInfo info) {
        return info.getTemplateId() == 364
                || info.getTemplateId() == 365;
    }

    public static boolean isTemplate362Or363(@NonNull BidInfo info) {
        return info.getTemplateId() == 362
                || info.getTemplateId() == 363;
    }

    /**
     * Sends one performance event with the count, the time and whether content was found.
     * KEY_LOAD_PARSE_TIME is passed as the event's fourth argument.
     */
    public static void reportLoadParseTime(long time, boolean hasContent, int count) {
        Map<String, String> args = new HashMap<>(16);
        args.put("count", String.valueOf(count));
        args.put("time", String.valueOf(time));
        args.put(KEY_HAS_CONTENT, String.valueOf(hasContent));
        AdSdkManager.getInstance().getUserTracker().trackCustomEvent(19999, "xad_performance",
                String.valueOf(12), KEY_LOAD_PARSE_TIME, args);
    }

    /**
     * A null or empty list sends nothing. Each bid is changed in place before it is reported: its
     * type is set to 12 and "is_cold" is written to its extend data, so the caller's objects keep
     * these values afterwards.
     */
    public static void reportAdNodes(int requestType, boolean isColdStart, String reqId, List<BidInfo> bidInfoList) {
        if (bidInfoList == null || bidInfoList.isEmpty()) {
            return;
        }

        int index = 0;
        HashMap<String, String> args;
        for (BidInfo item : bidInfoList) {
            item.setType(12);
            item.putExtend("is_cold", isColdStart ? "1" : "0");
            args = new HashMap<>(16);
            // The common bid fields are added first, so any key put afterwards replaces a value of
            // the same name.
            Utils.addBidInfoArgs(args, item);
            // Counts from 0 in list order. For example, a list of three bids yields events with
            // ad_index 0, 1 and 2, all sharing the same reqid and req_type.
            args.put("ad_index", String.valueOf(index++));
            args.put("req_type", String.valueOf(requestType));
            args.put("reqid", reqId);
            args.put("md", item.getCreativeName());
            args.put(KEY_START_TIME, String.valueOf(item.getReleaseStartTime()));
            args.put(KEY_END_TIME, String.valueOf(item.getReleaseEndTime()));
            args.put(KEY_SERIALIZED, item.isSerialized() ? "1" : "0");
            AdSdkManager.getInstance().getUserTracker().trackCustomEvent(19999,
                    "xad_node", String.valueOf(12), "", args);
        }
    }

    /**
     * Sends one "xad_error" event. errorCode is sent unchanged under "code", and daysSinceRequest
     * as its decimal string.
     */
    public static void reportAdError(String reqId, String errorCode, boolean isColdStart, boolean targeted, long daysSinceRequest) {
        Map<String, String> args = new HashMap<>(16);
        args.put("reqid", reqId);
        args.put("code", errorCode);
        args.put("is_cold", isColdStart ? "1" : "0");
        args.put(KEY_TARGETED, targeted ? "1" : "0");
        args.put(KEY_DAYS_SINCE_REQUEST, String.valueOf(daysSinceRequest));
        AdSdkManager.getInstance().getUserTracker().trackCustomEvent(19999,
                "xad_error", String.valueOf(12), "", args);
    }

    /**
     * 开屏广告show点
     * @param isCold 是否冷启动
     * @param bidInfo 竞价信息
     */
    public static void trackAdStart(boolean isCold, @NonNull BidInfo bidInfo) {
        Map<String, String> args = new HashMap<>(16);
        args.put("is_cold", isCold ? "1" : "0");
        AdUtUtils.trackStart(bidInfo, 12, args);
    }

    /**
     * 开屏广告点击
     * @param isCold 是否冷启动
     * @param showTime 广告显示时间
     * @param bidInfo 竞价信息
     */
    public static void trackAdClick(boolean isCold, long showTime, @NonNull BidInfo bidInfo) {
        Map<String, String> args = new HashMap<>(16);
        args.put("is_cold", isCold ? "1" : "0");
        AdUtUtils.trackClick(bidInfo, 12, args);
    }

    /**
     * 开屏广告跳过
     * @param isCold 是否冷启动
     * @param showTime 广告显示时间
     * @param biddingInfo 竞价信息
     */
    public static void trackAdSkip(boolean isCold, long showTime, @NonNull BidInfo biddingInfo) {
        // Skip and finish also send the shown time under "time". The controller computes it in
        // milliseconds of elapsed realtime.
        Map<String, String> args = new HashMap<>(16);
        args.put("time", String.valueOf(showTime));
        args.put("is_cold", isCold ? "1" : "0");
        AdUtUtils.trackSkip(biddingInfo, 12, args);
    }

    /**
     * 开屏广告播放结束
     * @param isCold 是否冷启动
     * @param showTime 广告显示时间
     * @param bidInfo 竞价信息
     */
    public static void trackAdFinish(boolean isCold, long showTime, @NonNull BidInfo bidInfo) {
        Map<String, String> args = new HashMap<>(16);
        args.put("time", String.valueOf(showTime));
        args.put("is_cold", isCold ? "1" : "0");
        AdUtUtils.trackFinish(bidInfo, 12, args);
    }

    /**
     * 开屏广告播放错误
     * @param isCold 是否冷启动
     * @param errorCode 错误码
     * @param bidInfo 竞价信息
     */
    public static void trackAdError(boolean isCold, int errorCode, BidInfo bidInfo) {
        Map<String, String> args = new HashMap<>(16);
        args.put("is_cold", isCold ? "1" : "0");
        AdUtUtils.trackError(bidInfo, 12, errorCode, args);
    }

    /**
     * Compares only day-of-year numbers in the default time zone, so the hour does not matter. For
     * example, 23:50 on day 100 to 00:10 on day 101 gives 1, while 00:10 to 23:50 on the same day
     * gives 0. A reversed pair gives a negative result.
     */
    public static int daysBetween(long from, long to) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(from);
        int dateFrom = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(to);
        int dateTo = calendar.get(Calendar.DAY_OF_YEAR);
        if (LogUtils.DEBUG) {
            LogUtils.d(TAG, "daysBetween: from = " + from + ", to = " + to
                    + ", dateFrom = " + dateFrom
                    + ", dateTo = " + dateTo);
        }
        return dateTo  - dateFrom;
    }
}
