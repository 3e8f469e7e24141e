/*
 * Exposes one asynchronous JS bridge method. It parses a JSON string with fastjson into a
 * feedback-URL data object and passes that object's action, URL list and replacement arguments to
 * AdsFeedsReportUtils for reporting. No path invokes the callback.
 */
package com.milavan.wireless.components.bifrost.hybrid;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.bifrost.jsbridge.annotation.JSAsyncHybrid;
import unnamed.JsCallback;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.bean.NewDetailItemFeedbackUrlData;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.recommend.CNRecommendView;

public class JsHybridNewDetailAdsFeedbackUrlModule extends JsHybridBaseModule {
    /**
     * When this handler is set, each method of the class passes a fixed key and its arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "JsHybridNewDetailAdsFeedbackUrlModule";

    @Override
    public String moduleName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "AdsFeedbackURL" : (String) ipChange.ipc$dispatch("7224d442", new Object[]{this});
    }

    @JSAsyncHybrid
    public void reportFeedbackURL(String str, JsCallback jsCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            try {
                NewDetailItemFeedbackUrlData newDetailItemFeedbackUrlData = JSON.parseObject(str, NewDetailItemFeedbackUrlData.class);
                // Reporting is skipped when the parse result is null, the action is empty or the
                // URL list is empty. A null URL list throws here, and the catch below logs it.
                if (newDetailItemFeedbackUrlData == null || TextUtils.isEmpty(newDetailItemFeedbackUrlData.getAction()) || newDetailItemFeedbackUrlData.getFeedbackURLs().isEmpty()) {
                    return;
                }
                // The two true flags and the Home page source are the same for every report sent
                // from this method.
                AdsFeedsReportUtils.Companion.reportFeedbackUrls(newDetailItemFeedbackUrlData.getAction(), newDetailItemFeedbackUrlData.getFeedbackURLs(), true, CNRecommendView.PageSource.Home, true, newDetailItemFeedbackUrlData.getReplaceArgs());
            } catch (Exception e) {
                MilavanLog.e(TAG, "NewDetailItemFeedbackUrlData error, error msg = " + e.getMessage());
            }
            return;
        }
        ipChange.ipc$dispatch("79bfc15f", new Object[]{this, str, jsCallback});
    }
}
