/*
 * Reports an exposure statistic when a DinamicX template fires its appear event, taking the
 * payload, page name and control name from the first three event arguments. Two specific control
 * names send only a stored pick-up count through reportPickUpNum. Other controls send a JSON
 * payload as properties with the current edition version added, a non-JSON payload under a single
 * "data" key, and a null payload as a plain exposure. Any exception while reading the arguments or
 * reporting is caught and logged, so a malformed event does not propagate to the caller.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.statistics.MilavanStatistics;
import com.milavan.wireless.utils.SharedPreUtils;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DXAppearEvent implements CNDxManager.DXEventListener {

    /**
     * When this is non-null, each method below passes its arguments to ipc$dispatch with a fixed
     * key and returns there instead of running its own body.
     */
    public transient static volatile IpChange $ipChange;
    private String TAG = "DXAppearEvent";
    /**
     * The registration context is held only weakly, so this listener does not keep it reachable.
     */
    private WeakReference<Context> contextRef;

    public DXAppearEvent(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, event, args, context});
            return;
        }
        MilavanLog.w(TAG, "CNDxManager.DXEventListener#ggAppear");
        // Null or empty arguments end the event silently; an array with fewer than three entries
        // makes the indexing below throw, which the catch logs.
        if (args == null || args.length == 0) {
            return;
        }
        MilavanLog.d(TAG, "#ggAppear data=" + Arrays.toString(args));
        try {
            Object data = args[0];
            Object pageName = args[1];
            Object controlName = args[2];
            if (data != null) {
                String controlname = controlName.toString();
                // These two controls ignore the payload's content and report the stored count
                // instead.
                if ("dxAppearChannelKingKong5".equals(controlname) || "dxAppearChannelKingKong4".equals(controlname)) {
                    reportPickUpNum(data, pageName, controlName);
                } else {
                    if (data instanceof JSONObject) {
                        // The JSON payload is serialized and parsed back into a map so each key
                        // becomes a statistics property; a payload key named version is
                        // overwritten by the current edition.
                        HashMap<String, String> dataMap = (HashMap<String, String>) JSON.parseObject(data.toString(), Map.class);
                        String currentEdition = SharedPreUtils.getInstance().getCurrentEditionVersion();
                        dataMap.put("version", currentEdition);
                        MilavanStatistics.ctrlShowWithProperties(pageName.toString(), controlName.toString(), dataMap);
                    } else {
                        HashMap<String, String> dataMap = new HashMap<>();
                        dataMap.put("data", data.toString());
                        MilavanStatistics.ctrlShowWithProperties(pageName.toString(), controlName.toString(), dataMap);
                    }
                }
            } else {
                // A null payload still records an exposure, just without properties.
                MilavanStatistics.ctrlShow(pageName.toString(), controlName.toString());
            }
        } catch (Exception e) {
            MilavanLog.e(TAG, "CNDxManager.DXEventListener#ggAppear error:" + e.getMessage());
        }
    }

    /**
     * Sends the count saved under king_kong_pick_up_per_num as the number property; when nothing
     * is stored, the empty default suppresses the event entirely.
     */
    private void reportPickUpNum(Object data, Object pageName, Object controlName) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("cc8e60fc", new Object[]{this, data, pageName, controlName});
            return;
        }
        String pickUpNum = SharedPreUtils.getInstance().getStringStorage("king_kong_pick_up_per_num", "");
        if (!TextUtils.isEmpty(pickUpNum)) {
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put("number", pickUpNum);
            MilavanStatistics.ctrlShowWithProperties(pageName.toString(), controlName.toString(), dataMap);
        }
    }
}
