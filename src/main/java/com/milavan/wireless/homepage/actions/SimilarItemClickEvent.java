/*
 * Handles a tap on one item inside a similar-items row on the home feed. The first DX argument is
 * the item JSON, and the second is its index within the row as a decimal string. It parses both,
 * routes to the ad clickUrl, and then trackItemClick sends monitor, feedback and click-track
 * reports. Those reports carry the item's own position plus the row index as subIndex. Nothing
 * happens if there are fewer than two arguments, if the first argument is not a JSONObject, or if
 * the item lacks an ad detail or a clickUrl.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

import unnamed.CommerceAppMonitor;
import unnamed.StatisticsTracker;

public class SimilarItemClickEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;
    private String TAG = "DXGgFeedsSimilarItemClickEvent";

    public SimilarItemClickEvent() {
    }

    public SimilarItemClickEvent(Context context) {
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dXExpressionEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (objArr != null && objArr.length > 1) {
                try {
                    Object obj = objArr[0];
                    Object obj2 = objArr[1];
                    if (obj instanceof JSONObject) {
                        // The index is parsed before the item, so a non-String or non-numeric
                        // second argument, e.g. "a", throws and is caught before any navigation.
                        int parseInt = Integer.parseInt((String) obj2);
                        // The item is round-tripped through a JSON string into a new
                        // CNAdxRecommendGoodItem instead of being converted in place.
                        CNAdxRecommendGoodItem cNAdxRecommendGoodItem = JSONObject.parseObject(((JSONObject) obj).toJSONString(), CNAdxRecommendGoodItem.class);
                        if (!(cNAdxRecommendGoodItem == null || cNAdxRecommendGoodItem.adItemDetail == null || TextUtils.isEmpty(cNAdxRecommendGoodItem.adItemDetail.clickUrl))) {
                            // When useSdk is false, the click URL is reported via
                            // reportClickNotUseSdk under the Home page source before routing.
                            if (!cNAdxRecommendGoodItem.adItemDetail.useSdk) {
                                AdsFeedsReportUtils.Companion.reportClickNotUseSdk(CNRecommendView.PageSource.Home, cNAdxRecommendGoodItem.adItemDetail.clickUrl);
                            }
                            int i = cNAdxRecommendGoodItem.position;
                            StatisticsTracker.updateSpmUrl("a312p.7906039.homeguesslike.item");
                            // Routes with the template's own context only, with no fallback
                            // context and no extras.
                            Router.from(dXRuntimeContext.getContext()).toUri(cNAdxRecommendGoodItem.adItemDetail.clickUrl);
                            trackItemClick(i, cNAdxRecommendGoodItem, parseInt);
                        }
                    }
                } catch (Exception e) {
                    MilavanLog.e(this.TAG, "DXGgFeedsSimilarItemClickEvent parse error, error msg =" + e.getMessage());
                }
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, dXExpressionEvent, objArr, dXRuntimeContext});
        }
    }

    /**
     * i is the item's feed position and i2 the row index from the event arguments. For example,
     * position 7 with index "2" produces a track map carrying subIndex "2", which is handed to
     * onTrackItemClick(7, ...).
     */
    private void trackItemClick(int i, CNAdxRecommendGoodItem cNAdxRecommendGoodItem, int i2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("", new Object[]{this, Integer.valueOf(i), cNAdxRecommendGoodItem, Integer.valueOf(i2)});
        } else if (cNAdxRecommendGoodItem != null) {
            if (!(cNAdxRecommendGoodItem == null || cNAdxRecommendGoodItem.adItemDetail == null)) {
                String str = "";
                // The monitor key is externalPid + "_" + itemId; without an externalPid it starts
                // with the underscore, e.g. "_123".
                if (!TextUtils.isEmpty(cNAdxRecommendGoodItem.externalPid)) {
                    str = cNAdxRecommendGoodItem.externalPid;
                }
                if (!TextUtils.isEmpty(cNAdxRecommendGoodItem.adItemDetail.itemId)) {
                    CommerceAppMonitor.commitAdsEvent(0, str + "_" + cNAdxRecommendGoodItem.adItemDetail.itemId);
                }
            }
            // Feedback URLs are reported as CLICK under the Home page source whether or not an
            // itemId was present.
            AdsFeedsReportUtils.Companion.reportFeedbackUrls("CLICK", cNAdxRecommendGoodItem.feedbackUrls, true, CNRecommendView.PageSource.Home, true, new HashMap());
            HashMap hashMap = new HashMap();
            HashMap hashMap2 = new HashMap();
            hashMap2.put("subIndex", String.valueOf(i2));
            // buildGoodItemTrackMap fills hashMap, using externalPid as is and the fixed pit id
            // "1430", and its result goes straight into onTrackItemClick; hashMap2 supplies the
            // extra subIndex entry.
            AdsFeedsReportUtils.Companion.onTrackItemClick(i, AdsFeedsReportUtils.Companion.buildGoodItemTrackMap(hashMap, Integer.valueOf(i), "", cNAdxRecommendGoodItem, cNAdxRecommendGoodItem.externalPid, "1430", hashMap2));
            MilavanLog.i(this.TAG, "similar item click ,position = " + i + ",subIndex = " + i2);
        }
    }
}
