package com.velrinix.wrieless.advertisement.ui.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;

import java.util.List;

/**
 * Reports an ad action (EXPOSURE, CLICK, ...) to the feedback URLs the ad carries as JSON text,
 * through the feeds report of AdsFeedsReportUtils.
 */
public class AdFeedbackReporter {

    public static void report(String action, String feedbackUrls) {
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(feedbackUrls)) {
            return;
        }
        List<CNAdxFeedbackUrlContent> contents;
        try {
            contents = JSON.parseArray(feedbackUrls, CNAdxFeedbackUrlContent.class);
        } catch (Exception e) {
            return;
        }
        if (contents == null || contents.isEmpty()) {
            return;
        }
        AdsFeedsReportUtils.Companion.reportFeedbackUrls(action, contents, false, CNRecommendView.PageSource.UNKOWN, false, null);
    }
}
