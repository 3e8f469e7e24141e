/*
 * Turns pushed order messages into either an in-app event or a system notification for the
 * take-order screen. handle acts only on flagged messages that have a description and an order id.
 * It asks ActivityManager whether the take-order activity tops the front task: if so it only posts
 * a PostmanOrderEvent after one second; otherwise it also shows a notification that opens that
 * activity. handleV2 always notifies and opens the rush-order detail screen. One shared instance
 * holds the context, the notification helper and a request counter that both methods advance.
 */
package com.milavan.wireless.agoo.impl;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.agoo.IAgooPostmanOrderHandler;
import com.milavan.wireless.eventbus.event.PostmanOrderEvent;
import com.milavan.wireless.postman.presentation.view.activity.MyCouponsActivity;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.postman.presentation.view.activity.SendRushOrderDetailActivity;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.StringUtil;

import de.greenrobot.event.EventBus;

import java.util.List;

public class AgooPostmanOrderHandler implements IAgooPostmanOrderHandler {

    /**
     * Created by the first getInstance call that has a non-null context; contexts passed in later
     * calls are ignored.
     */
    private static AgooPostmanOrderHandler mInstance;
    private Context mContext;
    private NotificationUtil mNotificationUtil;
    /**
     * Each PendingIntent takes the next value (0, 1, 2, ...), so an earlier notification keeps its
     * own intent and extras instead of being overwritten under FLAG_UPDATE_CURRENT.
     */
    private int mRequestId = 0;
    private ActivityManager manager;
    /**
     * Compared with the top activity's class name, so it must match PostmanTakeOrderActivity's
     * real fully qualified name if that class moves.
     */
    private static final String ENTRUST_ACTIVITY_NAME = "com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity";
    /**
     * Only this flag value makes handle act; any other value is ignored, including a missing flag,
     * which fastjson's getIntValue reads as 0.
     */
    public static final int NEED_HANDLE = 1;

    private AgooPostmanOrderHandler(Context context) {
        mContext = context;
        mNotificationUtil = NotificationUtil.getInstance(mContext);
        manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * Returns null if called with a null context before any instance exists.
     */
    public static AgooPostmanOrderHandler getInstance(Context context) {
        if (mInstance == null && context!=null) {
            synchronized (AgooPostmanOrderHandler.class) {
                mInstance = new AgooPostmanOrderHandler(context);
            }
        }
        return mInstance;
    }

    @Override
    public void handle(JSONObject data) {
        int flag = data.getIntValue("flag");
        if (flag == NEED_HANDLE) {
            Log.i("AgooHandler","内部handle msg");
            final String description = data.getString("description");
            final String orderId = data.getString("orderId");
            // The description must be non-empty and the order id non-blank; an id of "  " stops
            // here.
            if (StringUtil.isEmpty(description) || StringUtil.isBlank(orderId)) {
                return;
            }
            if (isTakeOrderActivityInFront()){
                Log.i("OrderHandler","isTakeOrderActivityInFront ,post event");
                // new Handler() binds to the calling thread's Looper, so handle must run on a
                // thread that has one; the event goes out 1000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new PostmanOrderEvent(orderId));
                    }
                },1000);
            }else {
                Log.i("OrderHandler","不在前台  ,post notification");
                Intent intent = new Intent(mContext, PostmanTakeOrderActivity.class);
                PostmanTakeOrderActivity.TakeOrderExchange exchange = new PostmanTakeOrderActivity.TakeOrderExchange();
                exchange.orderId = orderId;
                intent.putExtra("take_order",exchange);
                // Adds the parent activities declared for PostmanTakeOrderActivity so that Back
                // from the opened screen leads to its parent.
                TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
                stackBuilder.addParentStack(PostmanTakeOrderActivity.class);
                stackBuilder.addNextIntent(intent);
                PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);
                String title = data.getString("title");
                // A missing or empty title falls back to a fixed default; a whitespace-only title
                // is kept.
                if(TextUtils.isEmpty(title)){
                    title = "快递助手";
                }
                mNotificationUtil.notify(title,description,resultPendingIntent);
                // The event is posted in this branch too, so subscribers hear of the order whether
                // or not the screen is in front.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new PostmanOrderEvent(orderId));
                    }
                },1000);
            }
        }
    }

    /**
     * Looks only at the single top task and matches by class name alone; the package name does not
     * take part in the check.
     */
    private boolean isTakeOrderActivityInFront(){
        List<ActivityManager.RunningTaskInfo> info = manager.getRunningTasks(1); //获取正在运行的task
        if(null != info && info.size()>0) {
            String topActivity = info.get(0).topActivity.getClassName(); //获取运行的task中最顶层运行的activity的名称
            String packageName = info.get(0).topActivity.getPackageName();//获取运行的task中最顶层运行的activity所属的包名
            if(ENTRUST_ACTIVITY_NAME.equals(topActivity)){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }


    @Override
    public void handleV2(JSONObject msg) {
        String description = msg.getString("description");
        final String orderId = msg.getString("orderId");
        if (StringUtil.isEmpty(description) || StringUtil.isBlank(orderId)) {
            return;
        }

        Intent intent = new Intent(mContext, SendRushOrderDetailActivity.class);
        intent.putExtra("orderId", orderId);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(MyCouponsActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);
        String title = msg.getString("title");
        mNotificationUtil.notify(title, description, resultPendingIntent);
    }
}
