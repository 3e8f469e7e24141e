/*
 * Handles a "find similar" tap from a DX template. It serializes the template's bound data to a
 * JSON string and opens the similar-goods list URI with that string as an extra. It then parses
 * the same string into a recommend-goods item and logs a click event. The screen is started before
 * tracking, so a parse or tracking failure still leaves it open. Any exception in the block is
 * logged, not thrown.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CurrentActivityTracker;
import com.milavan.wireless.AppEnvironment;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.ads.utils.AdsInfoUtils;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.HashMap;

import unnamed.StatisticsTracker;

public class FindSimilarClickEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;
    private String TAG = "DXGgFindSimilarClickEvent";

    public FindSimilarClickEvent() {
    }

    public FindSimilarClickEvent(Context context) {
    }

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 dXExpressionEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        // When a non-null IpChange is set in $ipChange, the whole call goes to its ipc$dispatch
        // with this and the arguments, and the local body is skipped.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // With no runtime context or no bound data there is nothing to pass on, so the tap is
            // ignored without a log.
            if (dXRuntimeContext != null && dXRuntimeContext.getData() != null) {
                try {
                    String jSONString = JSON.toJSONString(dXRuntimeContext.getData());
                    Bundle bundle = new Bundle();
                    // The data travels as one serialized String under the similar_title_data key,
                    // not as separate fields.
                    bundle.putSerializable("similar_title_data", jSONString);
                    Intent intent = new Intent();
                    intent.setData(Uri.parse("guoguo://go/similar_goods_list"));
                    intent.putExtras(bundle);
                    // The launch context falls back in order: the template's own context, then the
                    // tracked current activity, then the application object.
                    if (dXRuntimeContext.getContext() != null) {
                        dXRuntimeContext.getContext().startActivity(intent);
                    } else if (CurrentActivityTracker.getInstance().getCurrentActivity() != null) {
                        CurrentActivityTracker.getInstance().getCurrentActivity().startActivity(intent);
                    } else {
                        AppEnvironment.instance.getEnv2().getApplication().startActivity(intent);
                    }
                    // Tracking re-parses the serialized string rather than the live object, so the
                    // tracked item matches what was handed to the new screen.
                    CNAdxRecommendGoodItem cNAdxRecommendGoodItem = JSONObject.parseObject(jSONString).toJavaObject(CNAdxRecommendGoodItem.class);
                    // Tracking needs both an ad detail and a page name; an empty ut_page_name
                    // means the click is not reported at all, though navigation already happened.
                    if (!(cNAdxRecommendGoodItem == null || cNAdxRecommendGoodItem.adItemDetail == null || TextUtils.isEmpty(cNAdxRecommendGoodItem.ut_page_name))) {
                        HashMap hashMap = new HashMap();
                        // On the mail detail page the track map is built with the fixed pit id
                        // "800"; every other page uses AdsInfoUtils' default pit id.
                        if (TextUtils.equals(cNAdxRecommendGoodItem.ut_page_name, "Page_CNMailDetail")) {
                            AdsFeedsReportUtils.Companion.buildGoodItemTrackMap(hashMap, Integer.valueOf(cNAdxRecommendGoodItem.position), "similarClk", cNAdxRecommendGoodItem, "", "800", null);
                        } else {
                            AdsFeedsReportUtils.Companion.buildGoodItemTrackMap(hashMap, Integer.valueOf(cNAdxRecommendGoodItem.position), "similarClk", cNAdxRecommendGoodItem, "", AdsInfoUtils.INSTANCE.getDefaultPitId(), null);
                        }
                        hashMap.put("source", "item");
                        StatisticsTracker.ctrlClick(cNAdxRecommendGoodItem.ut_page_name, "find_similar_click", hashMap);
                    }
                } catch (Exception e) {
                    // Serialization, launch and parse failures all land here; the message says
                    // parse error even when startActivity threw.
                    MilavanLog.e(this.TAG, "DXGgFindSimilarClickEvent parse error, error msg =" + e.getMessage());
                }
            }
        } else {
            ipChange.ipc$dispatch("", new Object[]{this, dXExpressionEvent, objArr, dXRuntimeContext});
        }
    }
}
