/*
 * Turns Agoo coupon pushes into system notifications. handle opens the coupon list, and
 * handleTimeOutCoupon opens the take-order screen carrying the coupon's name, amount and order id.
 * Both build a back stack through TaskStackBuilder, so back from the opened screen goes to its
 * declared parent. Both draw request codes from the shared mRequestId counter. One lazily created
 * instance keeps the first context passed to getInstance.
 */
package com.milavan.wireless.agoo.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.agoo.IAgooCouponHandler;
import com.milavan.wireless.postman.presentation.view.activity.MyCouponsActivity;
import com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity;
import com.milavan.wireless.utils.NotificationUtil;
import com.milavan.wireless.utils.StringUtil;
import com.pnf.dex2jar0;

public class AgooCouponHandler implements IAgooCouponHandler {

    private Context mContext;
    private static final String ENTRUST_ACTIVITY_NAME = "com.milavan.wireless.postman.presentation.view.activity.PostmanTakeOrderActivity";
    /**
     * Increments after each notification, so the first PendingIntent uses 0 and the next uses 1.
     * Distinct codes stop FLAG_UPDATE_CURRENT from overwriting the extras of a notification that
     * is still showing.
     */
    private int mRequestId = 0;
    private static AgooCouponHandler mInstance;
    private NotificationUtil mNotificationUtil;

    private AgooCouponHandler(Context mContext) {
        this.mContext = mContext;
        mNotificationUtil = NotificationUtil.getInstance(mContext);
    }

    /**
     * Returns null when no instance exists yet and context is null. Once the instance is created,
     * later context arguments are ignored.
     */
    public static AgooCouponHandler getInstance(Context context) {
        if (mInstance == null && context != null) {
            synchronized (AgooPostmanOrderHandler.class) {
                mInstance = new AgooCouponHandler(context);
            }
        }
        return mInstance;
    }

    @Override
    public void handle(JSONObject tip) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        String title = tip.getString("title");
        String description = tip.getString("description");

        // Skips only when both are blank, so a push with just a title still notifies, with a blank
        // body.
        if (StringUtil.isBlank(title) && StringUtil.isBlank(description)) {
            return;
        }

        //跳转到MyCoupons界面
        Intent intent = new Intent(mContext, MyCouponsActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(MyCouponsActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);

        // 显示notification
        mNotificationUtil.notify(title, description, pendingIntent);
    }

    @Override
    public void handleTimeOutCoupon(JSONObject tip) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        //跳转到PostmanTakeOrder界面

        PostmanTakeOrderActivity.TakeOrderExchange takeOrderExchange = new PostmanTakeOrderActivity.TakeOrderExchange();
        String description = tip.getString("description");
        String showText = tip.getString("showText");
        String orderId = tip.getString("orderId");
        String couponInfo = tip.getString("couponInfo");
        JSONObject jsonObject = null;

        // couponInfo arrives as a JSON string nested inside the tip and has to be parsed
        // separately. An empty one ends the handler with no notification.
        if(!TextUtils.isEmpty(couponInfo)){
            jsonObject = JSONObject.parseObject(couponInfo);
        } else{
            return;
        }


        // showText becomes the notification title, so a blank one, an unparsable coupon or a
        // missing order id all drop the push.
        if (StringUtil.isBlank(showText) || null == jsonObject || StringUtil.isBlank(orderId)) {
            return;
        }
        takeOrderExchange.isShowCoupon = true;
        takeOrderExchange.couponName = jsonObject.getString("templateName");
        // amount is read as an integer and turned into text; for example, 5 becomes "5".
        takeOrderExchange.couponValue = jsonObject.getInteger("amount")+"";
        takeOrderExchange.orderId = orderId;

        Intent intent = new Intent(mContext, PostmanTakeOrderActivity.class);
        // The object travels under the key "take_order", which the opened screen has to read with
        // the same key.
        intent.putExtra("take_order", takeOrderExchange);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(mContext);
        stackBuilder.addParentStack(PostmanTakeOrderActivity.class);
        stackBuilder.addNextIntent(intent);
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(mRequestId++, PendingIntent.FLAG_UPDATE_CURRENT);

        // 显示notification
        mNotificationUtil.notify(showText, description, pendingIntent);
    }

}
