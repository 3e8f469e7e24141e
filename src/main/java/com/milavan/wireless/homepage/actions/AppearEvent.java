/*
 * Reports appear events from DX templates to the statistics tracker and the ad engine, picking the
 * report from the control name and the shape of the data. handleEvent reads data, page name and
 * control name from the first three arguments, lets reportBindPlatformDisplay claim one control,
 * sends kingkong controls to reportKingKongPickup, and treats JSON data as ad exposure. Repeat
 * reports are suppressed through the shared AdExposureHelper singleton, keyed either by the
 * adUtArgs string or by the control name. Exceptions are caught, recorded to MonitorManager and,
 * in debug mode, shown as a toast.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.service.impl.AdEngine;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.homepage.data.entity.AdExposureHelper;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import unnamed.StatisticsTracker;

public class AppearEvent implements CNDxManager.DXEventListener {
    /**
     * When set, every method here passes its arguments to ipc$dispatch under its own key and skips
     * its body.
     */
    public static transient volatile IpChange $ipChange;
    private String TAG = "DXAppearEvent";
    /**
     * This is matched case-insensitively as a substring of the control name, so a name such as
     * HomeKingKong_1 qualifies.
     */
    private String kingKongType = "kingkong";

    public AppearEvent() {}

    public AppearEvent(Context context) {}

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.DXEvent event, Object[] args, DXRuntimeContext runtimeContext) {
        boolean z;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, runtimeContext});
            return;
        }
        MilavanLog.w(this.TAG, "CNDxManager.DXEventListener#ggAppear");
        // Only an empty array is rejected here. With one or two elements, reading args[1] or
        // args[2] below throws inside the try, and the catch records it.
        if (args == null || args.length == 0) {
            return;
        }
        MilavanLog.d(this.TAG, "#ggAppear data=" + Arrays.toString(args));
        try {
            Object data = args[0];
            Object pageName = args[1];
            Object controlName = args[2];
            // Null names end handling. Otherwise reportBindPlatformDisplay runs first, and when it
            // returns true nothing else is sent for this event.
            if (controlName == null || pageName == null || reportBindPlatformDisplay(pageName, controlName)) {
                return;
            }
            // Null data still yields one plain report, with no extra fields and no duplicate
            // check.
            if (data != null) {
                // isCacheData defaults to false when the runtime data lacks the key, and it is
                // sent as a string in each map report below.
                if (runtimeContext.getData().containsKey("isCacheData")) {
                    z = runtimeContext.getData().getBoolean("isCacheData");
                } else {
                    z = false;
                }
                if (!TextUtils.isEmpty(controlName.toString()) && controlName.toString().toLowerCase().contains(this.kingKongType)) {
                    reportKingKongPickup(pageName, controlName, z);
                } else if (data instanceof JSONObject) {
                    recordBubbleUtArgs((JSONObject) data);
                    String adUtArgs = ((JSONObject) data).getString("adUtArgs");
                    // With adUtArgs, the tracker report, the engine show and the mark each happen
                    // once per distinct adUtArgs. Without it, the tracker report repeats on every
                    // firing.
                    if (!TextUtils.isEmpty(adUtArgs)) {
                        if (!AdExposureHelper.INSTANCE.isExposedRaw(adUtArgs)) {
                            reportAdExposure((JSONObject) data, pageName.toString(), controlName.toString(), z);
                            AdEngine.getInstance().reportAdsShow(adUtArgs);
                            AdExposureHelper.INSTANCE.markExposedRaw(adUtArgs);
                        }
                    } else {
                        reportAdExposure((JSONObject) data, pageName.toString(), controlName.toString(), z);
                    }
                } else if (!AdExposureHelper.INSTANCE.isExposed(controlName.toString())) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("isCacheData", String.valueOf(z));
                    hashMap.put("data", data.toString());
                    StatisticsTracker.ctrlClickEventWithMap(pageName.toString(), controlName.toString(), hashMap);
                    AdExposureHelper.INSTANCE.markExposed(controlName.toString());
                }
            } else {
                StatisticsTracker.ctrlClickEventPlain(pageName.toString(), controlName.toString());
            }
        } catch (Exception e) {
            // The toast shows only in debug mode; the monitor record is always written.
            if (AppUtils.isDebugMode) {
                ToastUtil.show(runtimeContext.getContext(), "ggAppear表达式DX曝光异常!" + e.getMessage());
            }
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "CNDxManager.DXEventListener#ggAppear error", e, null);
        }
    }

    /**
     * Reports only the bindplatform_display control and returns true after sending isnewmy, the
     * stored ut_kuai_is_new int, and isalert, which is 1 while the guide flag is still false. An
     * int of 1 selects the guidenew flag key, and any other value selects the plain guide key.
     * Example: int 1 with guidenew unset gives isnewmy=1 and isalert=1. For any other control it
     * returns false and reports nothing.
     */
    private boolean reportBindPlatformDisplay(Object obj, Object obj2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("f0aba62b", new Object[]{this, obj, obj2})).booleanValue();
        }
        if (obj == null || obj2 == null || !TextUtils.equals("bindplatform_display", obj2.toString())) {
            return false;
        }
        HashMap hashMap = new HashMap();
        int intStorage = SharedPreUtils.getInstance().getIntStorage("ut_kuai_is_new");
        hashMap.put("isnewmy", "" + intStorage);
        hashMap.put("isalert", !SharedPreUtils.getInstance().getBooleanStorage(intStorage == 1 ? "me_kuaishou_guidenew" : "me_kuaishou_guide", false) ? "1" : "0");
        StatisticsTracker.ctrlClickEventWithMap(obj.toString(), obj2.toString(), hashMap);
        return true;
    }

    /**
     * Copies the whole payload into a map through a JSON round trip, then adds version and
     * isCacheData, which overwrite any payload fields of the same name, and reports it under the
     * given page and control.
     */
    private void reportAdExposure(JSONObject jsonObject, String str, String str2, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("14d139b8", new Object[]{this, jsonObject, str, str2, new Boolean(z)});
            return;
        }
        HashMap hashMap = (HashMap) JSON.parseObject(jsonObject.toString(), Map.class);
        hashMap.put("version", SharedPreUtils.getInstance().getCurrentEditionVersion());
        hashMap.put("isCacheData", String.valueOf(z));
        StatisticsTracker.ctrlClickEventWithMap(str, str2, hashMap);
    }

    /**
     * Reports once per control name, skipping a control that AdExposureHelper already marked. The
     * stored king_kong_pick_up_per_num string is added as number only when it is non-empty.
     */
    private void reportKingKongPickup(Object obj, Object obj2, boolean z) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f1055db4", new Object[]{this, obj, obj2, new Boolean(z)});
        } else if (AdExposureHelper.INSTANCE.isExposed(obj2.toString())) {
        } else {
            String stringStorage = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("isCacheData", String.valueOf(z));
            if (!TextUtils.isEmpty(stringStorage)) {
                hashMap.put("number", stringStorage);
            }
            StatisticsTracker.ctrlClickEventWithMap(obj.toString(), obj2.toString(), hashMap);
            AdExposureHelper.INSTANCE.markExposed(obj2.toString());
        }
    }

    /**
     * Sends bubbleUtLdArgs to the ad engine as a show. Null data or an empty value does nothing.
     */
    private void recordBubbleUtArgs(JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("7e493bdb", new Object[]{this, jsonObject});
        } else if (jsonObject == null || TextUtils.isEmpty(jsonObject.getString("bubbleUtLdArgs"))) {
        } else {
            AdEngine.getInstance().reportAdsShow(jsonObject.getString("bubbleUtLdArgs"));
        }
    }
}
