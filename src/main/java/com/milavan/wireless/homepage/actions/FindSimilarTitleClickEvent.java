/*
 * Handles a tap on the top item of the find-similar page. It converts the DX bound data into a
 * recommend-goods item and routes to its ad clickUrl, passing the SIMILAR page source in the
 * extras. It then records the click through reportTopItemClick. Navigation happens only when the
 * item has an ad detail with a non-empty clickUrl, and reporting runs only after routing returns.
 * reportTopItemClick builds its trade-tag, ads-monitor, feedback-URL, control-click and
 * event-recorder reports from that same item.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.AppEnvironment;
import com.milavan.wireless.EventRecorder;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.recommend.remote.QueryGGAdsTabInfoApi;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

import unnamed.CommerceAppMonitor;
import unnamed.StatisticsTracker;

public class FindSimilarTitleClickEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;
    private String TAG = "DXGgFindSimilarTitleClickEvent";

    public FindSimilarTitleClickEvent() {
    }

    public FindSimilarTitleClickEvent(Context context) {
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dXExpressionEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        // A set IpChange takes the call through ipc$dispatch in place of the body below, as in
        // every method here.
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (dXRuntimeContext != null && dXRuntimeContext.getData() != null) {
                try {
                    // toJavaObject maps the bound JSON directly onto the entity; fields absent
                    // from the data keep Java defaults, e.g. position stays 0.
                    CNAdxRecommendGoodItem cNAdxRecommendGoodItem = dXRuntimeContext.getData().toJavaObject(CNAdxRecommendGoodItem.class);
                    if (cNAdxRecommendGoodItem != null && cNAdxRecommendGoodItem.adItemDetail != null && !TextUtils.isEmpty(cNAdxRecommendGoodItem.adItemDetail.clickUrl)) {
                        String str = cNAdxRecommendGoodItem.adItemDetail.clickUrl;
                        CNRecommendView.PageSource pageSource = CNRecommendView.PageSource.SIMILAR;
                        // When useSdk is set, the click URL is also passed to reportClickNotUseSdk
                        // with the SIMILAR source before navigation.
                        if (cNAdxRecommendGoodItem.adItemDetail.useSdk) {
                            AdsFeedsReportUtils.Companion.reportClickNotUseSdk(pageSource, str);
                        }
                        // The spm URL is updated before Router runs, so the new value is already
                        // in place when the target opens.
                        StatisticsTracker.updateSpmUrl("a312p.7906039.homeguesslike.item");
                        Bundle bundle = new Bundle();
                        // The enum's name, e.g. "SIMILAR", is sent under feed_detail_from_source
                        // so the opened page receives where the visit came from.
                        bundle.putString("feed_detail_from_source", pageSource.name());
                        // Same context fallback order as the plain find-similar tap: template
                        // context, current activity, then the application.
                        if (dXRuntimeContext.getContext() != null) {
                            Router.from(dXRuntimeContext.getContext()).withExtras(bundle).toUri(str);
                        } else if (CurrentActivityTracker.getInstance().getCurrentActivity() != null) {
                            Router.from(CurrentActivityTracker.getInstance().getCurrentActivity()).withExtras(bundle).toUri(str);
                        } else {
                            Router.from(AppEnvironment.instance.getEnv2().getApplication()).withExtras(bundle).toUri(str);
                        }
                        reportTopItemClick(cNAdxRecommendGoodItem);
                    }
                } catch (Exception e) {
                    MilavanLog.e(this.TAG, "DXGgFindSimilarClickEvent parse error, error msg =" + e.getMessage());
                }
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, dXExpressionEvent, objArr, dXRuntimeContext});
        }
    }

    /**
     * Sends every click report for the top item, and returns quietly if the item or its ad detail
     * is null. The position is read once and used in both the track map and the debug log.
     */
    private void reportTopItemClick(CNAdxRecommendGoodItem cNAdxRecommendGoodItem) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (cNAdxRecommendGoodItem != null && cNAdxRecommendGoodItem.adItemDetail != null) {
                int i = cNAdxRecommendGoodItem.position;
                // The trade tag and ads-monitor event need an item id; with an empty itemId those
                // two are skipped, but the remaining reports still go out.
                if (!TextUtils.isEmpty(cNAdxRecommendGoodItem.adItemDetail.itemId)) {
                    QueryGGAdsTabInfoApi.addTradeTag(cNAdxRecommendGoodItem.adItemDetail.itemId, "", "", null);
                    CommerceAppMonitor.commitAdsEvent(0, "" + cNAdxRecommendGoodItem.adItemDetail.itemId);
                }
                // Feedback URLs are reported as CLICK under the SIMILAR page source, with an empty
                // extra map.
                AdsFeedsReportUtils.Companion.reportFeedbackUrls("CLICK", cNAdxRecommendGoodItem.feedbackUrls, true, CNRecommendView.PageSource.SIMILAR, true, new HashMap());
                HashMap hashMap = new HashMap();
                // The track map uses an empty control name and the fixed pit id "1430", and is
                // sent on Page_CNFindSimilar.
                AdsFeedsReportUtils.Companion.buildGoodItemTrackMap(hashMap, Integer.valueOf(i), "", cNAdxRecommendGoodItem, "", "1430", null);
                StatisticsTracker.ctrlClick("Page_CNFindSimilar", "top_goods_item_click", hashMap);
                HashMap hashMap2 = new HashMap();
                // A missing clickUrl or externalPid is recorded as an empty string, so the
                // recorded event always carries both keys.
                if (!TextUtils.isEmpty(cNAdxRecommendGoodItem.adItemDetail.clickUrl)) {
                    hashMap2.put("clickUrl", cNAdxRecommendGoodItem.adItemDetail.clickUrl);
                } else {
                    hashMap2.put("clickUrl", "");
                }
                if (!TextUtils.isEmpty(cNAdxRecommendGoodItem.externalPid)) {
                    hashMap2.put("pid", cNAdxRecommendGoodItem.externalPid);
                } else {
                    hashMap2.put("pid", "");
                }
                EventRecorder.getInstance().recordNormalEvent("Page_FindSimilar", "TopItemClick", hashMap2);
                MilavanLog.d("SpanIndex", "position:" + i);
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, cNAdxRecommendGoodItem});
        }
    }
}
