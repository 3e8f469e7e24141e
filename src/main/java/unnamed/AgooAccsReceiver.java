/*
 * Receives ACCS connection callbacks and maps ACCS service ids to the class names that handle
 * their data. A successful app bind (code 200) binds the "guoguo", "dorado" and "mtl" services,
 * binds agoo, sets up the sync placeholder and, with a valid login session, the subscriptions. Any
 * other code unbinds the user and those services and unbinds agoo. The per-instance
 * bindInitialized flag keeps that setup to once per run of successes, while the static accsReady
 * follows the latest bind result, and a later successful user bind also starts the subscriptions.
 */
package unnamed;

import android.content.Context;
import android.taobao.windvane.extra.jsbridge.WVACCSService;
import android.text.TextUtils;
import android.util.Log;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.log.GuoguoTLogService;
import com.milavan.wireless.components.service.AccsService;
import com.milavan.wireless.dorado.module.channel.accs.DoradoAccsService;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.accs.ACCSClient;
import com.taobao.accs.AccsException;
import com.taobao.accs.IAppReceiver;
import com.taobao.agoo.ICallback;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.Login;

import java.util.HashMap;
import java.util.Map;

import org.android.agoo.accs.AgooService;

public class AgooAccsReceiver implements IAppReceiver {

    private final static String TAG = "guoguo_accs";

    /**
     * Shared by all instances and filled once in the static block; ids not listed here resolve to
     * an empty string in getService.
     */
    private static Map<String, String> serviceMap = new HashMap<>();

    static {
        serviceMap.put("agooSend", AgooService.class.getName());
        serviceMap.put("agooAck", AgooService.class.getName());
        serviceMap.put("agooTokenReport", AgooService.class.getName());

        serviceMap.put("guoguo", AccsService.class.getName());

        serviceMap.put("grab2post", WVACCSService.class.getName());
        serviceMap.put("accs", WVACCSService.class.getName());

        serviceMap.put("dorado", DoradoAccsService.class.getName());
        serviceMap.put("motu-remote", GuoguoTLogService.class.getName());
    }

    // ACCS注册绑定结果回调
    @Override
    public void onBindApp(int errorCode) {
        AppLogger.i(TAG, "onBindApp" + errorCode);

        // Used for both the ACCS client lookups below; the appKey depends on the application's
        // stage.
        final Context context = MilavanApplication.getInstance().getApplicationContext();

        String appKey = AppUtils.getAppkey(MilavanApplication.getInstance().getStage());
        // Only 200 counts as success; every other code, including other 2xx values, takes the
        // unbind branch.
        if (200 == errorCode) {

            // The flag limits binding, agoo registration and subscription setup to the first
            // successful callback since creation or the last failed callback. Later 200 callbacks
            // do nothing.
            if (!bindInitialized) {
                bindInitialized = true;
                accsReady = true;

                // All three binds share one try, so an AccsException from one skips the binds
                // after it, while agoo binding and the sync setup below still run.
                try {
                    // 裹裹跟ACCS绑定
                    ACCSClient.getAccsClient(appKey).bindService("guoguo");
                    // Dorado跟ACCS绑定
                    ACCSClient.getAccsClient(appKey).bindService("dorado");
                    // MTL跟ACCS绑定
                    ACCSClient.getAccsClient(appKey).bindService("mtl");
                } catch (AccsException e) {
                    AppLogger.e(TAG, e.getMessage());
                }

                TaobaoRegister.bindAgoo(context, new ICallback() {
                    @Override
                    public void onSuccess() {
                        AppLogger.i(TAG, "bindAgoo onSuccess");
                    }

                    @Override
                    public void onFailure(String errCode, String errDesc) {
                        AppLogger.w(TAG, "bindAgoo onFailure");
                    }
                });

                PackageSyncInit.initPlaceholder();

                // Without a valid session here, the subscriptions wait for onBindUser with code
                // 200.
                if (Login.checkSessionValid()) {
                    AppLogger.i(TAG, "Login check session valid, init dorado topic");
                    PackageSyncInit.initSubscriptions();
                }
            }
        } else {
            // 其它错误情况下，解绑user和注销accs通道
            bindInitialized = false;
            // Clearing bindInitialized lets the next 200 callback repeat the whole setup.
            accsReady = false;
            try {
                ACCSClient.getAccsClient(appKey).unbindUser();
                ACCSClient.getAccsClient(appKey).unbindService("guoguo");
                // Dorado跟ACCS解绑
                ACCSClient.getAccsClient(appKey).unbindService("dorado");
                // MTL跟ACCS解绑
                ACCSClient.getAccsClient(appKey).unbindService("mtl");
            } catch (AccsException e) {
                AppLogger.e(TAG, e.getMessage());
            }

            TaobaoRegister.unbindAgoo(context, new ICallback() {
                @Override
                public void onSuccess() {
                    AppLogger.i(TAG, "unbindAgoo onSuccess");
                }

                @Override
                public void onFailure(String errCode, String errDesc) {
                    AppLogger.w(TAG, "unbindAgoo onFailure");
                }
            });
        }
    }

    @Override
    public void onUnbindApp(int errorCode) {
        AppLogger.i(TAG, "onUnbindApp" + errorCode);
    }

    /**
     * bindInitialized belongs to each instance, while accsReady is shared. In this class accsReady
     * is set to true on a successful bind and back to false on a failed one.
     */
    private boolean bindInitialized;
    public static boolean accsReady;

    // ACCS user注册绑定结果回调
    @Override
    public void onBindUser(String userId, int errorCode) {
        AppLogger.i(TAG, "onBindUser userId:" + userId + " errorCode" + errorCode);
        // This can run in addition to the call made in onBindApp, so initSubscriptions may be
        // invoked twice for one session.
        if (errorCode == 200) {
            AppLogger.i(TAG, "Accs bind user success, init dorado topic");
            PackageSyncInit.initSubscriptions();
        }
    }

    // ACCS user解绑结果回调
    @Override
    public void onUnbindUser(int errorCode) {
        AppLogger.i(TAG, "onUnbindUser " + errorCode);
    }

    // ACCS 数据回调
    @Override
    public void onData(String userId, String dataId, byte[] data) {
        // Incoming data is only logged here; the payload is not read.
        Log.e(TAG, "onData");
    }

    // ACCS 消息发送数据回调
    @Override
    public void onSendData(String dataId, int errorCode) {
        AppLogger.i(TAG, "onSendData");
    }

    @Override
    public String getService(String serviceId) {

        String service = serviceMap.get(serviceId);
        AppLogger.i(TAG, "getService Id " + serviceId + "  service" + service);
        // Unknown ids give an empty string rather than null; for example, "mtl" has no entry in
        // serviceMap and yields "".
        if (TextUtils.isEmpty(service)) service = "";
        return service;
    }

    @Override
    public Map<String, String> getAllServices() {

        // Returns the shared static map itself, so changes made by a caller affect every later
        // lookup.
        return serviceMap;
    }
}
