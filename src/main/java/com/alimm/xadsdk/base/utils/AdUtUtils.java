// Stand-in for the ad SDK's (com.alimm.xadsdk) ad tracking: each event of a bid and each request
// result goes, with the bid's values, to the tracker the host set in the SDK's config.
package com.alimm.xadsdk.base.utils;

import com.alimm.xadsdk.AdSdkManager;
import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;
import java.util.Map;

public class AdUtUtils {
    private static final int EVENT_ID = 19999;

    public static void recordAdStart(BidInfo bidInfo, int type, Map<String, String> args) {
        track("xad_start", bidInfo, type, args);
    }

    public static void recordAdClick(BidInfo bidInfo, int type, Map<String, String> args) {
        track("xad_click", bidInfo, type, args);
    }

    public static void recordAdFinish(BidInfo bidInfo, int type, Map<String, String> args) {
        track("xad_finish", bidInfo, type, args);
    }

    public static void recordAdSkip(BidInfo bidInfo, int type, Map<String, String> args) {
        track("xad_skip", bidInfo, type, args);
    }

    public static void recordAdError(BidInfo bidInfo, int type, int errorCode, Map<String, String> args) {
        Map<String, String> all = args != null ? new HashMap<>(args) : new HashMap<String, String>();
        all.put("code", String.valueOf(errorCode));
        track("xad_error", bidInfo, type, all);
    }

    /** An interactive ad's own event (its start, a gesture, its end). */
    public static void recordAdInteraction(BidInfo bidInfo, int type, String event) {
        track(event, bidInfo, type, null);
    }

    public static void trackStart(BidInfo bidInfo, int type, Map<String, String> args) {
        recordAdStart(bidInfo, type, args);
    }

    public static void trackClick(BidInfo bidInfo, int type, Map<String, String> args) {
        recordAdClick(bidInfo, type, args);
    }

    public static void trackFinish(BidInfo bidInfo, int type, Map<String, String> args) {
        recordAdFinish(bidInfo, type, args);
    }

    public static void trackSkip(BidInfo bidInfo, int type, Map<String, String> args) {
        recordAdSkip(bidInfo, type, args);
    }

    public static void trackError(BidInfo bidInfo, int type, int errorCode, Map<String, String> args) {
        recordAdError(bidInfo, type, errorCode, args);
    }

    public static void sendRequestResult(int type, int code, long time, int count, Map<String, String> args) {
        Map<String, String> all = args != null ? new HashMap<>(args) : new HashMap<String, String>();
        all.put("code", String.valueOf(code));
        all.put("time", String.valueOf(time));
        all.put("count", String.valueOf(count));
        AdSdkManager.getInstance().getUserTracker().trackCustomEvent(EVENT_ID, "xad_request",
                String.valueOf(type), "", all);
    }

    private static void track(String event, BidInfo bidInfo, int type, Map<String, String> args) {
        HashMap<String, String> all = new HashMap<>();
        Utils.addBidInfoArgs(all, bidInfo);
        if (args != null) {
            all.putAll(args);
        }
        AdSdkManager.getInstance().getUserTracker().trackCustomEvent(EVENT_ID, event,
                String.valueOf(type), bidInfo != null ? bidInfo.getImpressionId() : "", all);
    }
}
