/*
 * Receives ACCS connection callbacks and maps ACCS service ids to the class names that handle
 * their data. When the app binds with code 200, it passes the "guoguo" and "dorado" service ids to
 * ACCSManager and binds Agoo using the app key and TTID. Any other code takes the opposite path
 * and unbinds Agoo. The other callbacks only log. getService and getAllServices both read the one
 * static serviceMap, which is filled once when the class loads.
 */
package com.milavan.wireless.accs;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.commonlib.log.MilavanLog;
import com.milavan.wireless.init.MilavanInitializer;
import com.milavan.wireless.utils.AppUtils;
import com.pnf.dex2jar0;
import com.taobao.accs.ACCSManager;
import com.taobao.accs.IAppReceiver;
import com.taobao.agoo.TaobaoRegister;
import org.android.agoo.common.CallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * ACCS服务回调，客户端可以通过IAppReceiver获取：链接成功，数据，链接断开等事件。
 */

public class MyAppReceiver implements IAppReceiver {



    private static final String TAG = "guoguo_accs";



    /**
     * Static, so every instance shares it. Keys are service ids and values are fully qualified
     * class names, and several ids can share one class: the three agoo ids map to one class, as do
     * grab2post and accs.
     */
    private static Map<String, String> serviceMap = new HashMap<String, String>();
    static {
        serviceMap.put("agooSend", "org.android.agoo.accs.AgooService");
        serviceMap.put("agooAck", "org.android.agoo.accs.AgooService");
        serviceMap.put("agooTokenReport", "org.android.agoo.accs.AgooService");
        serviceMap.put("guoguo", "com.milavan.wireless.service.AccsService");
        serviceMap.put("grab2post", "android.taobao.windvane.extra.jsbridge.WVACCSService");
        serviceMap.put("accs", "android.taobao.windvane.extra.jsbridge.WVACCSService");
        serviceMap.put("dorado", "com.milavan.wireless.cdss.service.AccsCDSSService");
    }


    @Override
    public void onData(String serviceId, String dataId, byte[] data) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Log.e(TAG,"onData");
    }

    @Override
    public void onBindApp(int errorCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.e(TAG, "onBindApp" + errorCode);

        Context context = MilavanApplication.getInstance().getApplicationContext();
        // Context and app key are computed before the branch because both the bind call and the
        // unbind call need them.
        String appkey = AppUtils.getAppkey(MilavanInitializer.getInstance(null).getStage());

        // Only 200 counts as success; any other code, such as 0 or 500, falls to the else branch
        // and unbinds.
        if (200 == errorCode) {
            //绑定ACCS成功，需要注册到Agoo
            ACCSManager.b(context, "guoguo");
            ACCSManager.b(context, "dorado");
            // For a given stage and context, this call and unBindAgoo in the else branch receive
            // the same app key and TTID.
            TaobaoRegister.bindAgoo(context, appkey, AppUtils.getTTID(context), new CallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
        else {
            // On a non-200 code, ACCSManager is called once with the context and then once for
            // each of the two service ids used in the success branch.
            ACCSManager.a(context);
            ACCSManager.c(context, "guoguo");
            ACCSManager.c(context, "dorado");

            TaobaoRegister.unBindAgoo(context, appkey, AppUtils.getTTID(context), new CallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {

                }
            });
        }
    }

    @Override
    public void onUnbindApp(int errorCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.d(TAG, "onUnbindApp" + errorCode);
    }

    @Override
    public void onBindUser(String userId, int errorCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.d(TAG, "onBindUser userId:" + userId + " errorCode" + errorCode);
    }

    @Override
    public void onUnbindUser(int errorCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.d(TAG, "onUnbindUser " + errorCode);
    }

    @Override
    public void onSendData(String dataId, int errorCode) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        MilavanLog.d(TAG, "onSendData");
    }

    @Override
    public String getService(String serviceId) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // For example, "guoguo" gives the AccsService class name. An id not in the map gives null,
        // which the return turns into an empty string, so callers never receive null.
        String service = serviceMap.get(serviceId);
        Log.e(TAG, "getService Id" + serviceId + "  service"+ service);

        return TextUtils.isEmpty(service) ? "" : service;
    }

    @Override
    public Map<String, String> getAllServices() {
        // Hands back the same static map that getService reads.
        return serviceMap;
    }

}
