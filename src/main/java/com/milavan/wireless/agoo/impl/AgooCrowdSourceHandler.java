/*
 * Turns crowdsourcing order pushes into notifications and events, choosing the path by the tip's
 * subType. A cancel is handed, with its intent and an event, to ShowNotificationUtils. A confirm
 * or new order checks the top running task and notifies only when CourierRobWorkActivity is not on
 * top. It uses a plain PendingIntent when the app's own package is in front and a TaskStackBuilder
 * back stack otherwise. Confirm and new order then always post an AgooCrowdSourceEvent on the
 * default EventBus. One lazily created instance keeps the first context and its ActivityManager.
 */
package com.milavan.wireless.agoo.impl;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.R;
import com.milavan.wireless.agoo.IAgooCrowdSourceHandler;
import com.milavan.wireless.eventbus.event.AgooCrowdSourceEvent;
import com.milavan.wireless.mvp.activities.CourierRobWorkActivity;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.ShowNotificationUtils;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 处理众包的通知消息
 */
public class AgooCrowdSourceHandler implements IAgooCrowdSourceHandler {
    public static AgooCrowdSourceHandler mInstance;
    private Context mContext;
    /**
     * Both helpers are taken from the application instance, not from the context given to
     * getInstance; only mContext and manager use that context.
     */
    private NotificationUtil mNotificationUtil = NotificationUtil.getInstance(MilavanApplication.getInstance());
    private ShowNotificationUtils mShowNotificationUtils = ShowNotificationUtils.getInstance(MilavanApplication.getInstance());
    public static final String ENTRUST_ACTIVITY_NAME = "com.milavan.wireless.mvp.activities.EntrustOrderActivity";
    public static final String COURIER_ACTIVITY_NAME = "com.milavan.wireless.mvp.activities.CourierRobWorkActivity";
    public static final String ENTRUST_PACKAGE_NAME = "com.milavan.wireless";
    public static final String PICK = "PICK";
    public static final String TAKE = "TAKE";
    /**
     * subType is compared with equals, so matching is exact and case sensitive; "cancel" in lower
     * case would match nothing.
     */
    public static final String CANCEL = "CANCEL";// 取消
    public static final String CONFIRM = "CONFIRM";
    public static final String NEWORDERINFO = "NEW";// 新订单
    /**
     * These codes are carried by AgooCrowdSourceEvent. This class sends 3 for cancel, 4 for
     * confirm and 5 for a new order.
     */
    public static final int TAKE_NUM = 1;
    public static final int PICK_NUM = 2;
    public static final int CANCEL_NUM = 3;// 取消
    public static final int CONFIRM_NUM = 4;
    public static final int NEWORDER_NUM = 5;// 新订单
    /**
     * Shared request-code counter that only grows, so each notification built with
     * FLAG_UPDATE_CURRENT gets its own code and keeps its own extras.
     */
    private int mRequestId = 0;
    /**
     * Created once in the constructor and used to read the single front task for confirm and
     * new-order pushes.
     */
    private ActivityManager manager;

    /**
     * 实例化
     */
    public static AgooCrowdSourceHandler getInstance(Context context) {
        // Returns null when no instance exists and context is null. After the first creation, the
        // context argument is ignored.
        if (mInstance == null && context != null) {
            synchronized (AgooStationHandler.class) {
                mInstance = new AgooCrowdSourceHandler(context);
            }
        }
        return mInstance;
    }

    private AgooCrowdSourceHandler(Context context) {
        this.mContext = context;
        // The context must not be null here, because getSystemService is called on it directly.
        manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

    }

    /**
     * 处理取消、抢单、新订单的消息
     */
    @Override
    public void handle(JSONObject tip) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A missing or empty subType ends handling with no notification and no event. tip itself
        // must not be null.
        if (!TextUtils.isEmpty(tip.getString("subType"))) {
            String subType = tip.getString("subType");
            // subType holds one value, so at most one of the three blocks below runs, and an
            // unknown value runs none.
            if (subType.equals(CANCEL)) {
                //处理订单被取消的推送消息
                String clientName = tip.getString("clientName");// 发货人名字
                if (StringUtil.isBlank(clientName)) {
                    // A blank sender name falls back to a resource string, so the message is
                    // always that name followed by the cancel text.
                    clientName = mContext.getResources().getString(R.string.crowdsource_agoo_plient);
                }
                String message = clientName + mContext.getResources().getString(R.string.crowdsource_agoo_cancel);
                //变更列表手机放在前台的情况处理
                Intent mIntent = new Intent(mContext, CourierRobWorkActivity.class);
                // Show type 1 matches the value the confirm path passes; the new-order path uses
                // 0.
                mIntent.putExtra("is_courieractivity_showtype", 1);
                mIntent.putExtra("is_agoo_info", true);
                AgooCrowdSourceEvent agooCrowdSourceEvent = new AgooCrowdSourceEvent(CANCEL_NUM);
                // Unlike confirm and new order, this path does no top-task check and no EventBus
                // post. The event object is passed to ShowNotificationUtils together with the
                // intent instead.
                mShowNotificationUtils.showNotification("com.milavan.wireless.mvp.activities.CourierRobWorkActivity", "com.milavan.wireless", CourierRobWorkActivity.class, message, mIntent, agooCrowdSourceEvent, false);
            }

            if (subType.equals(CONFIRM)) {
                //处理订单确认的推送消息

                String clientName = tip.getString("clientName");// 发货人名字
                if (StringUtil.isBlank(clientName)) {
                    clientName = mContext.getResources().getString(R.string.crowdsource_agoo_plient);
                }
                String message = clientName + mContext.getResources().getString(R.string.crowdsource_agoo_confirm);
                // getRunningTasks(1) returns at most one entry, the task in front, and its top
                // activity decides how to notify.
                List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
                if (null != list && list.size() > 0) {
                    String className = list.get(0).topActivity.getClassName();
                    String packageName = list.get(0).topActivity.getPackageName();
                    // When CourierRobWorkActivity is already on top, no notification is shown, but
                    // the EventBus post below still runs.
                    if (!COURIER_ACTIVITY_NAME.equals(className)) {
                        // If the front package is this app's package but a different screen is on
                        // top, the in-app variant is used, whose PendingIntent has no back stack.
                        if (packageName.equals(ENTRUST_PACKAGE_NAME)) {
                            showNotificationInAppWorkingList(CourierRobWorkActivity.class, message, 1, false);
                        } else {
                            showNotificationInTelWorkingList(CourierRobWorkActivity.class, message, 1, false);
                        }
                    }
                } else {
                    // A null or empty task list is treated like being outside the app and takes
                    // the back-stack variant.
                    showNotificationInTelWorkingList(CourierRobWorkActivity.class, message, 1, false);
                }

                //通知工作列表变更列表手机放在前台的情况处理
                EventBus.getDefault().post(new AgooCrowdSourceEvent(CONFIRM_NUM));
            }


            if (subType.equals(NEWORDERINFO)) {
                //处理新订单的推送消息
                String message = mContext.getResources().getString(R.string.crowdsource_agoo_new);
                // The new-order message is a fixed resource string with no sender name, and the
                // same top-task rules as confirm apply.
                List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
                if (null != list && list.size() > 0) {
                    String className = list.get(0).topActivity.getClassName();
                    String packageName = list.get(0).topActivity.getPackageName();
                    if (!COURIER_ACTIVITY_NAME.equals(className)) {
                        if (packageName.equals(ENTRUST_PACKAGE_NAME)) {
                            // Type 0 and the override flag true send new-order pushes through
                            // notifyOverride, while confirms use type 1 and notify.
                            showNotificationInAppWorkingList(CourierRobWorkActivity.class, message, 0, true);
                        } else {
                            showNotificationInTelWorkingList(CourierRobWorkActivity.class, message, 0, true);
                        }
                    }
                } else {
                    showNotificationInTelWorkingList(CourierRobWorkActivity.class, message, 0, true);
                }

                //通知工作列表变更列表手机放在前台的情况处理
                EventBus.getDefault().post(new AgooCrowdSourceEvent(NEWORDER_NUM));
            }

        }
    }

    /**
     * 如果手机放在外面(后台)使用通知框下发通知
     */
    private void showNotificationInTel(String packageName, String entrustPackageName, Class<?> ui, String title, int type) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (StringUtil.isBlank(packageName) || StringUtil.isBlank(entrustPackageName)) {
            return;
        }
        Bundle data = new Bundle();
        Intent intent = new Intent(mContext, ui);

        data.putInt("entrust_show_fragment", 1);
        data.putLong("station_id", Long.parseLong(packageName));
        data.putString("entrust_order_id", entrustPackageName);
        intent.putExtras(data);

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(ui);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);

        // 显示notification
        mNotificationUtil.notify("示例快递", title, pendingIntent);
    }

    /**
     * 如果手机放在里面(App内部)使用通知下发
     */
    private void showNotificationInApp(String packageName, String entrustPackageName, Class<?> ui, String title, int type) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);

        Bundle data = new Bundle();
        Intent intent = new Intent(mContext, ui);

        data.putInt("entrust_show_fragment", type);
        data.putLong("station_id", Long.parseLong(packageName));
        data.putString("entrust_order_id", entrustPackageName);
        intent.putExtras(data);

        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, 0);

        // 显示notification
        mNotificationUtil.notify("示例快递", title, pendingIntent);
    }

    /**
     * 如果手机放在里面(App内部)使用通知下发----并且在抢单界面
     */
    private void showNotificationInAppWorkingList(Class<?> ui, String title, int type, boolean useNomalOverrideNotification) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Carries the same two extras as the back-stack variant but launches the screen directly,
        // without a parent chain behind it.
        Intent intent = new Intent(mContext, ui);
        intent.putExtra("is_courieractivity_showtype", type);
        intent.putExtra("is_agoo_info", true);
        // A new request code per notification, so each PendingIntent keeps its own extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, mRequestId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // 显示notification
        if (useNomalOverrideNotification) {
            // The flag only chooses between notifyOverride and notify. The title is always the
            // fixed literal, and the message becomes the body.
            mNotificationUtil.notifyOverride("示例快递", title, pendingIntent);
        } else {
            mNotificationUtil.notify("示例快递", title, pendingIntent);
        }
    }

    /**
     * 如果手机放在外面(后台)使用通知框下发通知----并且在抢单界面
     */
    private void showNotificationInTelWorkingList(Class<?> ui, String title, int type, boolean useNomalOverrideNotification) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        Intent intent = new Intent(mContext, ui);
        intent.putExtra("is_courieractivity_showtype", type);
        intent.putExtra("is_agoo_info", true);
        // addParentStack adds the parent chain declared for ui, so back from the opened screen
        // leads to that parent.
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(ui);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);

        // 显示notification
        if (useNomalOverrideNotification) {
            mNotificationUtil.notifyOverride("示例快递", title, pendingIntent);
        } else {
            mNotificationUtil.notify("示例快递", title, pendingIntent);
        }
    }

}
