/*
 * Handles exposure of a selected CPC ad card drawn by DinamicX. Argument checks and the
 * index/subIndex tracking map are the same as for the click card, but the record goes through
 * ctrlClickEventWithMap. The JSON argument is then converted to CNAdxRecommendGoodItem. Cards the
 * user has hidden through feedback are dropped. For the rest, feedback data is saved, the item is
 * reported with a fixed tab, and its feedbackUrls are reported as EXPOSURE. Any exception in this
 * part is caught and logged, so it does not reach DinamicX.
 */
package com.milavan.wireless.cubex.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxRecommendGoodItem;
import com.milavan.wireless.recommend.entity.CNRecommendTab;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;

import unnamed.AdFeedbackManager;
import unnamed.StatisticsTracker;

/**
 * @Description 精选CPC卡曝光事件处理
 */
public class SelectedCpcExpoEventHandler extends DXAbsEventHandler {

    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = 2511326717556557242L;
    public static final String TAG = "DXGgSelectedCpcExpoEventHandler";

    @Override
    public void prepareBindEventWithArgs(Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("6a67c4e2", new Object[]{this, objArr, dXRuntimeContext});
        } else {
            super.prepareBindEventWithArgs(objArr, dXRuntimeContext);
        }
    }

    @Override
    public void handleEvent(DXEvent dXEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, dXEvent, objArr, dXRuntimeContext});
        } else if (objArr != null && objArr.length != 0 && dXRuntimeContext != null) {
            JSONObject jsonArg = ArgExtractor.getJsonArg(objArr);
            String stringArg1 = ArgExtractor.getStringArg1(objArr);
            String stringArg2 = ArgExtractor.getStringArg2(objArr);
            String stringArg3 = ArgExtractor.getStringArg3(objArr);
            String stringArg4 = ArgExtractor.getStringArg4(objArr);
            // Tracking needs both the page and the event name. If either is empty, only tracking
            // is skipped, and exposure reporting still runs.
            if (!TextUtils.isEmpty(stringArg1) && !TextUtils.isEmpty(stringArg2)) {
                HashMap<String, String> hashMap = new HashMap<>();
                if (!TextUtils.isEmpty(stringArg3)) {
                    hashMap.put("index", stringArg3);
                } else {
                    hashMap.put("index", "");
                }
                if (!TextUtils.isEmpty(stringArg4)) {
                    hashMap.put("subIndex", stringArg4);
                } else {
                    hashMap.put("subIndex", "");
                }
                StatisticsTracker.ctrlClickEventWithMap(stringArg1, stringArg2, hashMap);
            }
            // Without the JSON argument, only the tracking above has happened.
            if (jsonArg == null) {
                ServiceLocator.instance.getLog2().i(TAG, "handleEvent: dxArgs  is null");
                return;
            }
            try {
                // The conversion runs before the filter check, so malformed JSON throws here and
                // the catch below logs it.
                CNAdxRecommendGoodItem cNAdxRecommendGoodItem = jsonArg.toJavaObject(CNAdxRecommendGoodItem.class);
                // The tab given to reporting is built from fixed values, so it is the same for
                // every card.
                CNRecommendTab genTab = CNRecommendTab.genTab("600", "431046_1007", "全部");
                // A card hidden through feedback stops here, and nothing is saved or reported for
                // it.
                if (isFiltered(jsonArg)) {
                    return;
                }
                if (cNAdxRecommendGoodItem != null) {
                    // Feedback data is stored only for cards that passed the filter and converted
                    // to a non-null item.
                    AdFeedbackManager.INSTANCE.saveFeedbackData(jsonArg);
                }
                // -1 marks an unknown position. For example, a null item is still passed to
                // reportGoodItemClick, with position -1.
                int position = cNAdxRecommendGoodItem != null ? cNAdxRecommendGoodItem.position : -1;
                AdsFeedsReportUtils.companion.reportGoodItemClick(cNAdxRecommendGoodItem, genTab, position);
                if (cNAdxRecommendGoodItem != null) {
                    AdsFeedsReportUtils.companion.reportFeedbackUrls("EXPOSURE", cNAdxRecommendGoodItem.feedbackUrls, true, CNRecommendView.PageSource.Home, true, new HashMap<String, String>());
                } else {
                    ServiceLocator.instance.getLog2().i(TAG, "handleEvent: cnAdxRecommendGoodItem is null");
                }
            } catch (Exception e) {
                ServiceLocator.instance.getLog2().e(TAG, "handleEvent: ", e);
            }
        }
    }

    /**
     * null is never filtered. For any other object, AdFeedbackManager decides.
     */
    private boolean isFiltered(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("97ac2cc4", new Object[]{this, jSONObject})).booleanValue();
        } else if (jSONObject == null) {
            return false;
        } else {
            return AdFeedbackManager.INSTANCE.isFilteredByFeedback(jSONObject);
        }
    }

    // 热修复调用父类方法的入口
    public static Object ipc$super(SelectedCpcExpoEventHandler handler, String name, Object... args) throws InstantReloadException {
        // Only one superclass method name is accepted. Any other name throws
        // InstantReloadException with the name and its hash.
        if (name.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/cubex/utils/ay"));
        }
        handler.super$prepareBindEventWithArgs((Object[]) args[0], (DXRuntimeContext) args[1]);
        return null;
    }

    /**
     * Private bridge so the static ipc$super can run the superclass implementation on a given
     * instance.
     */
    private void super$prepareBindEventWithArgs(Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        super.prepareBindEventWithArgs(objArr, dXRuntimeContext);
    }
}
