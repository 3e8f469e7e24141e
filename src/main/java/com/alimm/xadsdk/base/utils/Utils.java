// Stand-in for the ad SDK's (com.alimm.xadsdk) helpers: the values of a bid that go with its tracking.
package com.alimm.xadsdk.base.utils;

import com.alimm.xadsdk.base.model.BidInfo;

import java.util.Map;

public class Utils {

    public static void addBidInfoArgs(Map<String, String> args, BidInfo bidInfo) {
        if (args == null || bidInfo == null) {
            return;
        }
        if (bidInfo.getImpressionId() != null) {
            args.put("impid", bidInfo.getImpressionId());
        }
        args.put("template", String.valueOf(bidInfo.getTemplateId()));
        if (bidInfo.getExtend() != null) {
            args.putAll(bidInfo.getExtend());
        }
    }
}
