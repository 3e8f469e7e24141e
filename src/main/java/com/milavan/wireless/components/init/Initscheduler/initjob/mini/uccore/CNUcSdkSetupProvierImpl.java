/*
 * Implements the UC SDK setup provider. On a thread other than the main one, init blocks until
 * UcCoreWaiter.waitUntilReady returns. It then reports success to the callback and records the
 * wait time to AppMonitor, as a success or a failure depending on whether WVCore reports UC
 * support. getCoreZipFilePath and the web view lifecycle hooks have no body of their own: each
 * only forwards to a set $ipChange handler, and getCoreZipFilePath otherwise returns null.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.mini.uccore;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.taobao.windvane.extra.core.WVCore;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alipay.mobile.nebulauc.impl.UCWebView;
import com.alipay.mobile.nebulauc.provider.UcSdkSetupProvider;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;

import unnamed.UcCoreWaiter;

public class CNUcSdkSetupProvierImpl implements UcSdkSetupProvider {
    public static transient volatile IpChange $ipChange;
    private final String RESULT_FAILED = "uc kernel init failed";
    private final String RESULT_SUCCESS = "uc kernel init success";
    private final static String MODULE_CN_MUTI_TERMINAL = "cn_muti_terminal";
    private static final String POINT_CN_MUTI_TERMINAL_UC_CORE_INITED = "open_mini_uc_core_inited";
    private static final String TAG = CNUcSdkSetupProvierImpl.class.getSimpleName();

    @Override  public String getCoreZipFilePath(Context context) {
        IpChange ipChange = $ipChange;
        // With no handler set, no core zip path is supplied, so the method returns null.
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return null;
        } else {
            return (String) ipChange.ipc$dispatch("e209118c", new Object[]{this, context});
        }
    }


 /**
     * 初始化UCCore：非主线程时等待内核就绪，并上报等待耗时
     *
     * @param ucSdkSetupCallback  init的结果回调
     * @return 始终为true
     */
    @Override  public boolean init(boolean b, Bundle bundle, final UcSdkSetupProvider.UcSdkSetupCallback ucSdkSetupCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Logs the name of the calling thread, which tells whether the wait below happens.
            MilavanLog.w(TAG, Thread.currentThread().getName());
            long startTime = System.currentTimeMillis();
            // On the main thread no wait happens, so waitTime covers only the gap between the two
            // clock reads and is normally close to 0 ms.
            if(!isMainThread()){
                UcCoreWaiter.waitUntilReady();
            }
            long waitTime = System.currentTimeMillis() - startTime;
            // The support flag is read only after any wait has finished.
            boolean ucSupport = WVCore.getInstance().isUCSupport();
            // The callback hears success with an empty string whatever ucSupport is. The support
            // outcome goes only to the monitor below.
            ucSdkSetupCallback.onSuccess("");
            JSONObject jsonObject = new JSONObject();
            // waitTime is stored as text: for example, a 120 ms wait gives {"waitTime":"120"}.
            jsonObject.put("waitTime", waitTime + "");
            if(ucSupport){
                AppMonitor.Alarm.commitSuccess(MODULE_CN_MUTI_TERMINAL,POINT_CN_MUTI_TERMINAL_UC_CORE_INITED,jsonObject.toJSONString());
            }else{
                // A failure is committed with code "0" and message "error", plus the same
                // wait-time payload as a success.
                AppMonitor.Alarm.commitFail(MODULE_CN_MUTI_TERMINAL,POINT_CN_MUTI_TERMINAL_UC_CORE_INITED,jsonObject.toJSONString(),"0","error");
            }
            return true;
        } else {
            return (Boolean) ipChange.ipc$dispatch("b0ce408", new Object[]{this, new Boolean(b), bundle, ucSdkSetupCallback});
        }
    }

    private boolean isMainThread(){
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
        // Main thread means the thread of the main Looper is the current thread.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
        } else {
            return (Boolean) ipChange.ipc$dispatch("83ffd3f8", new Object[]{this});
        }
    }

    @Override  public void onCoreInited() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("c1affb74", new Object[]{this});
        }
    }

    @Override  public void onWebViewCreateException(Throwable th) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("38a861d5", new Object[]{this, th});
        }
    }

    @Override  public void onWebViewCreated(Context context, UCWebView uCWebView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("48d12d66", new Object[]{this, context, uCWebView});
        }
    }

    @Override  public void onWebViewInit(Context context, UCWebView uCWebView) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("5605e82", new Object[]{this, context, uCWebView});
        }
    }
}
