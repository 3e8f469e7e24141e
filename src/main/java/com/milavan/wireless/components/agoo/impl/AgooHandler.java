/*
 * Routes each incoming push message string along one of several paths. handleMessage parses the
 * JSON and broadcasts any message holding nbBizArgs inside the app. It then lets
 * handleArrivalMessage store cabinet and station arrival messages, refresh the package list, and
 * either post a notification or report receipt. Processing stops only when a notification was
 * posted. Otherwise messages of type 2, 7 or 14 are rebroadcast on the station action, and all
 * others go to a new NewAgooExecutor. One lazily created instance is shared through getInstance.
 */
package com.milavan.wireless.components.agoo.impl;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.agoo.AgooReportHelper;
import com.milavan.wireless.components.agoo.IAgooHandler;
import com.milavan.wireless.components.agoo.entity.ComeToCabinetAgooEntity;
import com.milavan.wireless.components.agoo.entity.ComeToStationAgooEntity;
import com.milavan.wireless.components.crash.ExceptionReporter;
import com.milavan.wireless.eventbus.event.PackageListDataRefreshEvent;
import com.milavan.wireless.packagelist.util.NoNewtworkPackageInfoUtil;
import com.milavan.wireless.utils.NotifyUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import de.greenrobot.event.EventBus;

public class AgooHandler implements IAgooHandler {

    /**
     * When this holds an IpChange, every method here passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = AgooHandler.class.getSimpleName();

    private static AgooHandler instance;

    /**
     * Value of ldsubtype that marks a package saved as placed in a cabinet; it is also the tag
     * sent with the receipt report.
     */
    private static String inguiSubtype = "ingui";

    private final String arrivalSubtype = "PKG_ARRIVAL";

    private AgooHandler() {
    }

    public static AgooHandler getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AgooHandler) ipChange.ipc$dispatch("eef5302f", new Object[0]);
        }
        // Double-checked creation: the outer test skips locking once the handler exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AgooHandler.class) {
                if (instance == null) {
                    instance = new AgooHandler();
                }
            }
        }
        return instance;
    }

    @Override
    public void handleMessage(String data, Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("55417fb8", new Object[]{this, data, context});
            return;
        }
        MilavanLog.i(TAG, "message>>" + data);
        // A null message is only logged; parse and handling errors below are logged and reported
        // as DORADO_ERROR rather than thrown.
        if (data == null) {
            return;
        }
        try {
            JSONObject contentJson = JSONObject.parseObject(data);
            //路由消息 发送广播，给对应的调度打开页面
            if (contentJson.containsKey("nbBizArgs")) {
                Intent intent = new Intent("com.milavan.wireless.intent.action.AGOO");
                intent.setPackage(MilavanApplication.getInstance().getPackageName());
                intent.putExtra("content", contentJson.toString());
                MilavanApplication.getInstance().sendBroadcast(intent);
            }
            boolean isHandleArrival = handleArrivalMessage(contentJson, context);
            if (isHandleArrival) {
                return;
            }
            // 100 stands for a missing type, so such messages skip the station rebroadcast and go
            // to the executor.
            int type = 100;
            if (contentJson.containsKey("type")) {
                //驿站入库消息
                type = contentJson.getInteger("type");
                if (2 == type
                        || 7 == type
                        || 14 == type) {
                    Intent stationIntent = new Intent("com.milavan.station.intent.action.AGOO");
                    stationIntent.setPackage(MilavanApplication.getInstance().getPackageName());
                    stationIntent.putExtra("content", contentJson.toString());
                    MilavanApplication.getInstance().sendBroadcast(stationIntent);
                    return;
                }
            }
            // A fresh executor is built per message, bound to the caller's context.
            new NewAgooExecutor(context).handleAgooMessage(contentJson, type);
        } catch (Exception e) {
            MilavanLog.i(TAG, "handler message error>>" + e.getMessage());
            ExceptionReporter.report(context, "DORADO_ERROR", e);
        }
    }

    private boolean handleArrivalMessage(JSONObject jsonObject, Context context) {
        Object ipcObj = $ipChange;
        if (ipcObj instanceof IpChange) {
            return ((Boolean) ((IpChange) ipcObj).ipc$dispatch("eefc1944", new Object[]{this, jsonObject, context})).booleanValue();
        }
        boolean handler = jsonObject.containsKey("ldsubtype") && inguiSubtype.equals(jsonObject.getString("ldsubtype"));
        // An ingui message never returns true on its own; after saving and reporting it still
        // reaches the arrival check and then type routing.
        if (handler) {
            try {
                //保存入柜包裹的Agoo消息
                NoNewtworkPackageInfoUtil.getInstance()
                        .saveCabinetAgooInfo(RuntimeUtils.getInstance().getUserId(),
                                jsonObject.toJavaObject(ComeToCabinetAgooEntity.class));

                //推送到PackageList刷新界面
                EventBus.getDefault().post(new PackageListDataRefreshEvent(true));
                //agoo消息上报
                AgooReportHelper.reportPushReceive(inguiSubtype, jsonObject.getString("id"));

            } catch (Exception e) {
                MilavanLog.e(TAG, "parase ingui agoo error", e);
            }
        }
        //驿站到达
        boolean isArrivalStation = jsonObject.containsKey("subtype")
                && arrivalSubtype.equals(jsonObject.get("subtype"));
        if (isArrivalStation) {
            // Set only after the save succeeds, so a message whose entity fails to convert or save
            // gets no notification and is reported instead.
            boolean isParaseEntity = false;
            try {
                //保存到站包裹的Agoo消息
                NoNewtworkPackageInfoUtil.getInstance().saveStationAgooInfo(RuntimeUtils.getInstance().getUserId(),
                        jsonObject.toJavaObject(ComeToStationAgooEntity.class));

                isParaseEntity = true;

                //推送到PackageList刷新界面
                EventBus.getDefault().post(new PackageListDataRefreshEvent(true));
            } catch (Exception e) {
                MilavanLog.e(TAG, "parase come to station agoo error", e);
            }

            //委托来源的消息不发通知栏，只做上报
            String agooSource = jsonObject.getString("agoo_source");
            // True is returned only for a saved non-entrust arrival. For example, subtype
            // PKG_ARRIVAL with agoo_source agoo_source_entrust is saved and reported, then returns
            // false and also reaches the executor.
            if (!"agoo_source_entrust".equals(agooSource)
                    && isParaseEntity) {
                //发送通知栏
                NotifyUtil.getInstance(context).notify(jsonObject);
                return true;
            }

            //agoo消息上报
            AgooReportHelper.reportPushReceive(arrivalSubtype, jsonObject.getString("id"));
        }
        return false;
    }
}
