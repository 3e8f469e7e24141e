/*
 * Turns a hotpatch update message into a patch command. hander parses the payload JSON and takes
 * the data string of the first childList entry. handerBizData reads that string as JSON: action
 * "add" with both patchurl and increment asks HotPatchManager to update the patch, and any other
 * payload that has increment asks it to stop that patch. Each command is counted through
 * AppMonitor, and the handler is a lazily created singleton.
 */
package com.milavan.wireless.cdss;

import android.text.TextUtils;
import android.util.Log;

import milavan.hotpatch.patch.HotPatchManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.milavan.wireless.cdss.data.UpdateInfoDO;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.pnf.dex2jar0;

/**
 * Hotpatch 消息处理类
 */
public class CDSSHotpatchHander {
    private static CDSSHotpatchHander hotpatchHander;
    private final static String TAG = CDSSHotpatchHander.class.getName();

    public static synchronized CDSSHotpatchHander getInstance() {
        if (hotpatchHander == null) {
         hotpatchHander =  new CDSSHotpatchHander();
        }
        return hotpatchHander;
    }

    public void hander(String errorCode, UpdateInfoDO updateInfo) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.d(TAG, "errorCode:" + errorCode);
        if (updateInfo != null && !TextUtils.isEmpty(updateInfo.data)) {
            JSONObject dataObject = JSON.parseObject(updateInfo.data);
            if (dataObject.containsKey("childList")) {
                JSONArray array = dataObject.getJSONArray("childList");
                if (array != null && array.size() > 0) {
                    // Only the first child entry is acted on; any further entries are ignored.
                    JSONObject childItemObject = array.getJSONObject(0);
                    if (childItemObject != null) {
                        String bizData = childItemObject.getString("data");
                        handerBizData(bizData);
                    }
                }
            }
            else{
                MilavanLog.d(TAG, "childList node is null");
            }
        }
        else {
            MilavanLog.d(TAG, "updateInfo is null");
        }
    }

    private void handerBizData(String data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (TextUtils.isEmpty(data)) {
            MilavanLog.e(TAG, "cdss biz data emply");
            return;
        }
        JSONObject dataObject = JSON.parseObject(data);
        if (dataObject != null) {
            MilavanLog.i("andfix", dataObject.toString());
            // The comparison ignores case, so "ADD" also matches; an add without both patchurl and
            // increment does nothing.
            if (dataObject.containsKey("action") && "add".equalsIgnoreCase(dataObject.getString("action"))) {
                if (dataObject.containsKey("patchurl") && dataObject.containsKey("increment")) {
                    AppMonitor.Counter.a("Hotpatch", "UpdatePatch", 1.0);
                    HotPatchManager.getInstance().updatePatch(dataObject.getString("patchurl"), dataObject.getIntValue("increment"), 0);
                }
            } else if (dataObject.containsKey("increment")) {
                MilavanLog.i("andfix", "do stop");
                AppMonitor.Counter.a("Hotpatch", "StopPatch", 1.0);
                HotPatchManager.getInstance().stopPatch(dataObject.getIntValue("increment"));
            }
        }
    }
}
