/*
 * Starts the phone call flow for a number passed as the first DinamicX event argument. It first
 * asks the PackageManager whether any activity can handle an ACTION_DIAL tel: intent. If none can,
 * it shows a toast; otherwise it hands the number to CNWXFeaturesModuleUtil.callPhoneDialog.
 * Exceptions are logged, not rethrown.
 */
package com.milavan.wireless.homepage.actions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.android.cnweexsdk.util.CNWXFeaturesModuleUtil;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.utils.ToastUtil;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.expression.event.DXEvent;

import java.lang.ref.WeakReference;

public class DXCallPhoneEvent implements CNDxManager.DXEventListener {

    public transient static volatile IpChange $ipChange;
    /**
     * Kept weakly; the toast and dialog below use the DXRuntimeContext's context instead.
     */
    private WeakReference<Context> contextRef;

    public DXCallPhoneEvent(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void handleEvent(DXEvent event, Object[] args, DXRuntimeContext context) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("f9db7b67", new Object[]{this, event, args, context});
            return;
        }
        MilavanLog.w("DXCallPhoneEvent", "CNDxManager.DXEventListener#ggOpenUrl");
        if (args == null || args.length == 0) {
            return;
        }
        Object url = args[0];
        try {
            // This intent only probes for a dialer and is not started here; the number is appended
            // as is, e.g. "12345" gives tel:12345.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.toString()));
            PackageManager packageManager = context.getContext().getPackageManager();
            // MATCH_DEFAULT_ONLY limits the probe to activities accepting the default category,
            // the same set an implicit startActivity would consider.
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                ToastUtil.show(context.getContext(), "未安装电话应用");
            } else {
                CNWXFeaturesModuleUtil.callPhoneDialog(context.getContext(), url.toString(), false);
            }
        } catch (Exception e) {
            MilavanLog.e("DXCallPhoneEvent", e.getMessage());
        }
    }
}
