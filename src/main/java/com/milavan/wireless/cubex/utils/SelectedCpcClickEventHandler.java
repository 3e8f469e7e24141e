/*
 * Handles a click on a selected CPC ad card drawn by DinamicX. ArgExtractor pulls one JSON
 * argument and four string arguments from the event args. When page and event names are given, the
 * click is tracked with index and subIndex. Next, the card's feedbackUrls are reported as CLICK
 * for the Home page source. Last, adItemDetail.clickUrl is opened through Router. Tracking runs
 * even without the JSON argument, but reporting and navigation need it.
 */
package com.milavan.wireless.cubex.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.ServiceLocator;
import com.milavan.wireless.ads.utils.AdsFeedsReportUtils;
import com.milavan.wireless.recommend.CNRecommendView;
import com.milavan.wireless.recommend.entity.CNAdxFeedbackUrlContent;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.util.HashMap;
import java.util.List;

import unnamed.StatisticsTracker;

/**
 * @Description 精选CPC卡点击事件处理
 */
public class SelectedCpcClickEventHandler extends DXAbsEventHandler {

    public static transient volatile IpChange $ipChange;
    public static final long DX_EVENT_ID = -2104004737225487355L;
    public static final String TAG = "DXGgSelectedCpcClickEventHandler";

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
            // Click tracking needs both the page and the event name. If either is empty, tracking
            // is skipped, but feedback reporting and navigation still run.
            if (!TextUtils.isEmpty(stringArg1) && !TextUtils.isEmpty(stringArg2)) {
                HashMap<String, String> hashMap = new HashMap<>();
                // A missing position is sent as an empty string, so the map always has both the
                // index and subIndex keys, for example index "3" and subIndex "".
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
                StatisticsTracker.ctrlClick(stringArg1, stringArg2, hashMap);
            }
            // Without the JSON argument, only the tracking above has happened.
            if (jsonArg == null) {
                ServiceLocator.instance.getLog2().i(TAG, "handleEvent: dxArgs is null");
                return;
            }
            try {
                // A failed conversion of feedbackUrls is caught and logged at info level, so it
                // does not stop the navigation step below.
                JSONArray jSONArray2 = jsonArg.getJSONArray("feedbackUrls");
                if (jSONArray2 != null && !jSONArray2.isEmpty()) {
                    List javaList = jSONArray2.toJavaList(CNAdxFeedbackUrlContent.class);
                    AdsFeedsReportUtils.companion.reportFeedbackUrls("CLICK", javaList, true, CNRecommendView.PageSource.Home, true, new HashMap<String, String>());
                }
            } catch (Exception e) {
                ServiceLocator.instance.getLog2().i(TAG, "handleEvent: e = " + e.getMessage());
            }
            if (jsonArg.containsKey("adItemDetail") && jsonArg.getJSONObject("adItemDetail").containsKey("clickUrl")) {
                String string = jsonArg.getJSONObject("adItemDetail").getString("clickUrl");
                // A present but empty clickUrl gets its own log message, so the logs tell it apart
                // from a missing key.
                if (TextUtils.isEmpty(string)) {
                    ServiceLocator.instance.getLog2().e(TAG, "adItemDetail or clickUrl is empty str");
                    return;
                }
                Bundle bundle = new Bundle();
                // Tags the opened page with the Home page source name.
                bundle.putString("feed_detail_from_source", CNRecommendView.PageSource.Home.name());
                // If DinamicX gives no context, the application context from ServiceLocator is
                // used, so navigation still happens.
                if (dXRuntimeContext.getContext() == null) {
                    Router.from(ServiceLocator.instance.getEnv2().getApplication()).withExtras(bundle).toUri(string);
                    return;
                }
                Router.from(dXRuntimeContext.getContext()).withExtras(bundle).toUri(string);
                return;
            }
            ServiceLocator.instance.getLog2().e(TAG, "adItemDetail or clickUrl is empty");
        }
    }

    // 热修复调用父类方法的入口
    public static Object ipc$super(SelectedCpcClickEventHandler handler, String name, Object... args) throws InstantReloadException {
        // Only one superclass method name is accepted. Any other name throws
        // InstantReloadException with the name and its hash.
        if (name.hashCode() != 1785185506) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/milavan/wireless/cubex/utils/ax"));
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
