/*
 * Handles the DinamicX event fired when door opening finishes. It routes to the URI given as the
 * first event argument and, when the event came from an Activity, goes back two pages through
 * PageStackManager. Without a runtime context the route starts from the current Activity, or from
 * the application when no Activity is current.
 */
package com.milavan.wireless.pickup.actions;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.base.PageStackManager;
import com.milavan.commonlibrary.router.Router;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.GuoguoActivityManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

public class DXGgFinishOpenDoorEvent implements CNDxManager.DXEventListener {
    public static transient volatile IpChange $ipChange;
    private String TAG = "DXGgFinishOpenDoorEvent";

    @Override // com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager.DXEventListener
    public void handleEvent(DXEvent dXEvent, Object[] objArr, DXRuntimeContext dXRuntimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            MilavanLog.w(this.TAG, "CNDxManager.DXEventListener#ggFinishOpenDoor");
            // Only a non-empty String first argument is acted on; anything else leaves the event
            // with just the log line.
            if (objArr != null && objArr.length != 0 && (objArr[0] instanceof String) && !TextUtils.isEmpty((String) objArr[0])) {
                String str = (String) objArr[0];
                if (dXRuntimeContext == null || dXRuntimeContext.getContext() == null) {
                    Activity currentActivity = GuoguoActivityManager.getInstance().getCurrentActivity();
                    if (currentActivity != null) {
                        Router.from(currentActivity).toUri(str);
                    } else {
                        Router.from(MilavanApplication.getInstance()).toUri(str);
                    }
                } else {
                    // Only the route started from the runtime context carries the
                    // stationDaishouType extra; the fallback routes open the URI with no extras.
                    Bundle bundle = new Bundle();
                    bundle.putString("stationDaishouType", "station");
                    Router.from(dXRuntimeContext.getContext()).withExtras(bundle).toUri(str);
                }
                // goBack(2) runs only after routing and only for an Activity context. A
                // non-Activity context or the fallback path opens the URI without closing any
                // pages.
                if (dXRuntimeContext != null && dXRuntimeContext.getContext() != null && (dXRuntimeContext.getContext() instanceof Activity)) {
                    PageStackManager.getInstance().goBack(2);
                }
            }
        } else {
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, dXEvent, objArr, dXRuntimeContext});
        }
    }
}
