/*
 * Opens a call dialog for the number passed as the first template argument, or shows a toast when
 * no installed app can handle a dial intent. The dial intent is built only to test whether such an
 * app exists; the dialog itself comes from CNWXFeaturesModuleUtil.callPhoneDialog. Exceptions are
 * recorded to MonitorManager.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.CNBMonitorExceptionPoint;
import com.milavan.wireless.MonitorManager;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;

public class CallPhoneEvent implements CNDxManager.DXEventListener {
    /**
     * When set, handleEvent passes its arguments to ipc$dispatch and returns.
     */
    public static transient volatile IpChange $ipChange;

    public CallPhoneEvent() {}

    public CallPhoneEvent(Context context) {}

    @Override
    public void handleEvent(com.taobao.android.dinamicx.expression.event.a_2 event, Object[] args, DXRuntimeContext runtimeContext) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("9b547122", new Object[]{this, event, args, runtimeContext});
            return;
        }
        MilavanLog.w("DXCallPhoneEvent", "CNDxManager.DXEventListener#ggOpenUrl");
        // A null first element passes this check, but it throws on toString inside the try, where
        // the error is recorded.
        if (args == null || args.length == 0) {
            return;
        }
        Object phoneNumber = args[0];
        try {
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNumber.toString()));
            // A null result means nothing can take the tel: dial intent, so the user gets a toast
            // instead of the dialog.
            if (runtimeContext.getContext().getPackageManager().resolveActivity(intent, 65536) == null) {
                ToastUtil.show(runtimeContext.getContext(), "\u672a\u5b89\u88c5\u7535\u8bdd\u5e94\u7528");
            } else {
                CNWXFeaturesModuleUtil.callPhoneDialog(runtimeContext.getContext(), phoneNumber.toString(), false);
            }
        } catch (Exception e) {
            MonitorManager.getInstance().recordExceptionWithThrowable(CNBMonitorExceptionPoint.Operation, "CNDxManager.DXEventListener#DXCallPhoneEvent error", e, null);
        }
    }
}
