/*
 * Routes each incoming push payload, given as JSON text, by its keys. A payload with "exts" but no
 * top-level "type" is a marketing message: only exts type 3 is handled, by ActivityBoxHandler, and
 * all others are dropped. Otherwise a payload with "nbBizArgs" is broadcast within the app,
 * arrival notices are saved and may raise their own notification, types 2, 7 and 14 are
 * rebroadcast under a second action, and everything else goes to PushNotifier. Any exception while
 * routing is logged and reported rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.NotifyUtil;
import com.milavan.wireless.utils.RuntimeUtils;

import de.greenrobot.event.EventBus;

/**
 * 消息派发
 *
 */
public class AgooMessageDispatcher {

    private final static String TAG = AgooMessageDispatcher.class.getSimpleName();
    private static AgooMessageDispatcher instance;
    /**
     * ldsubtype的取值
     */
    private static String inguiSubtype = "ingui";
    /**
     * 通知消息的子类型
     */
    private final String arrivalSubtype = "PKG_ARRIVAL";


    public static AgooMessageDispatcher getInstance() {
        if (instance == null) {
            synchronized (AgooMessageDispatcher.class) {
                if (instance == null) {
                    instance = new AgooMessageDispatcher();
                }
            }
        }
        return instance;
    }

    private AgooMessageDispatcher() {
    }

    public void dispatch(String msg, Context context) {

        AppLogger.i(TAG, "message>>" + msg);

        if (msg == null) {
            return;
        }
        try {
            JSONObject payload = JSONObject.parseObject(msg);
            // 用户营销消息处理
            if (!payload.containsKey("type") && payload.containsKey("exts")) {
                JSONObject extsJson = payload.getJSONObject("exts");
                // A null or non-numeric exts type throws here and ends in the catch below.
                if (extsJson != null && extsJson.containsKey("type") && extsJson.getInteger("type") == 3) {
                    ActivityBoxHandler activityBoxHandler = new ActivityBoxHandler(context);
                    activityBoxHandler.initFromPayload(payload);
                }
                return;
            }

            // This broadcast does not end dispatch; the same payload goes on to the checks below.
            if (payload.containsKey("nbBizArgs")) {
                Intent intent = new Intent("com.milavan.wireless.intent.action.AGOO");
                intent.setPackage(MilavanApplication.getInstance().getPackageName());
                intent.putExtra("content", payload.toString());
                (MilavanApplication.instance()).sendBroadcast(intent);
            }

            // 处理包裹到达单消息
            if (handleArrivalMessage(payload, context)) {
                return;
            }

            // type为2、7、14的消息转发广播
            int type = 100;
            if (payload.containsKey("type")) {
                type = payload.getInteger("type");
                if (2 == type || 7 == type || 14 == type) {
                    Intent intent = new Intent("com.milavan.station.intent.action.AGOO");
                    intent.setPackage(MilavanApplication.getInstance().getPackageName());
                    intent.putExtra("content", payload.toString());
                    (MilavanApplication.instance()).sendBroadcast(intent);
                    return;
                }
            }
            new PushNotifier(context).showNotification(payload, type);
        } catch (Exception e) {
            AppLogger.i(TAG, "handler message error>>" + e.getMessage());
            CrashReporter.reportError(context, "DORADO_ERROR", e);
        }
    }

    /**
     * 处理代收消息
     *
     * @return 已弹出通知时为true
     */
    private boolean handleArrivalMessage(JSONObject msg, Context context) {
        // An "ingui" package is saved and an ExitEvent posted, but this block never returns true
        // by itself; the method goes on to check "subtype".
        if (msg.containsKey("ldsubtype")
                && inguiSubtype.equals(msg.getString("ldsubtype"))) {
            try {
                LogisticsPackageInfo logisticsPackageInfo = msg.toJavaObject(LogisticsPackageInfo.class);
                LogisticsStore.getInstance().saveLogisticsPackage(RuntimeUtils.getInstance().getUserId(), logisticsPackageInfo);
                EventBus.getDefault().post(new ExitEvent(true));
            } catch (Exception e) {
                AppLogger.e(TAG, "parase ingui agoo error", e);
            }
        }

        if (msg.containsKey("subtype")
                && arrivalSubtype.equals(msg.get("subtype"))) {

            boolean handled = false;
            try {
                ArrivalNoticeInfo arrivalNoticeInfo = msg.toJavaObject(ArrivalNoticeInfo.class);
                LogisticsStore.getInstance().saveArrivalNotice(RuntimeUtils.getInstance().getUserId(), arrivalNoticeInfo);
                handled = true;
                EventBus.getDefault().post(new ExitEvent(true));
            } catch (Exception e) {
                AppLogger.e(TAG, "parase come to station agoo error", e);
            }

            // 非托管来源且保存成功时才弹出通知
            if (!"agoo_source_entrust".equals(msg.getString("agoo_source")) && handled) {
                NotifyUtil.getInstance(context).notify(msg);
                return true;
            }
        }

        return false;
    }
}
