/*
 * Singleton handler for crowd-sourced order push messages. It reads subType, id, url and
 * description from the JSON and logs a click statistic. It then shows a notification that opens
 * the url as an H5 page, and for some subtypes posts an AgooCrowdSourceEvent on the default
 * EventBus. TAKE and PICK notifications also name ENTRUST_ACTIVITY_NAME. TAKE, PICK, SENT and
 * CONFIRM post events carrying TAKE_NUM, PICK_NUM, SENT_NUM and CONFIRM_NUM. Any other non-empty
 * subType, such as CANCEL, AT, PROMOTE or NEW, only shows the plain notification.
 */
package com.milavan.cainiaostation.agoo.handler;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.eventbus.event.AgooCrowdSourceEvent;
import com.milavan.commonsharelibrary.base.BaseNotifyHandler;
import com.milavan.commonsharelibrary.utils.MilavanStatistics;
import com.milavan.wireless.R;

import de.greenrobot.event.EventBus;

public class AgooCrowdSourceHandler extends BaseNotifyHandler {

    public final static String ENTRUST_ACTIVITY_NAME = "com.milavan.cainiaostation.activitys.EntrustOrderActivity";
    public final static String TAKE = "TAKE"; //接单通知
    public final static String PICK = "PICK";//成功取件通知
    public final static String SENT = "SENT";//揽件完成通知
    public final static String CANCEL = "CANCEL";//订单取消通知
    public final static String CONFIRM = "CONFIRM";//用户确认通知
    public final static String AT = "AT";//预约时间变更通知
    public final static String DISTRIBUTE = "DISTRIBUTE";//订单紧急通知
    public final static String MIN_NO_ASSIGN = "5MIN_NO_ASSIGN";
    public final static String PROMOTE = "PROMOTE";
    public final static String NEWORDERINFO = "NEW";//有新的订单

    public static AgooCrowdSourceHandler mInstance;

    public static AgooCrowdSourceHandler getInstance(Context context) {
        if (mInstance == null && context != null) {
            synchronized (AgooStationHandler.class) {
                mInstance = new AgooCrowdSourceHandler(context);
            }
        }
        return mInstance;
    }

    private AgooCrowdSourceHandler(Context context) {
        super(context);
    }

    /**
     * Codes carried by the AgooCrowdSourceEvent posted from handle, so EventBus subscribers can
     * tell which kind of order update arrived.
     */
    public static final int TAKE_NUM = 1;  //接单通知
    public static final int PICK_NUM = 2;  //下单取件
    public static final int CANCEL_NUM = 3;  //订单取消通知
    public static final int CONFIRM_NUM = 4;  //用户确认通知
    public static final int NEWORDER_NUM = 5;  //有新的订单
    public static final int SENT_NUM = 6;  //揽件完成

    @Override
    public void handle(JSONObject object) {

        String subType = object.getString("subType");
        // A message with no subType is dropped before any statistic is logged or any notification
        // is shown.
        if (TextUtils.isEmpty(subType)) {
            return;
        }


        subType = object.getString("subType");
        String id = object.getString("id");
        // url defaults to an empty string when the key is absent. That empty value is still passed
        // on to zbCreateJumpToH5Intent.
        String url = "";
        if (object.containsKey("url")) {
            url = object.getString("url");
        }

        // Logged for every message that has a non-empty subType, before the subType is matched.
        MilavanStatistics.ctrlClick("Station Agoo CrowSourceHanlder subType=" + subType + " linkUrl=" + url);

        // A missing description leaves the notification text empty rather than null.
        String tip = "";
        if (object.containsKey("description")) {
            tip = object.getString("description");
        }

        // Matching is case-sensitive. For example, "take" misses every named branch, falls to the
        // final else, and gets only a plain notification with no event.
        if (TAKE.equals(subType)) {
            //接单通知
            showNotification(ENTRUST_ACTIVITY_NAME, zbCreateJumpToH5Intent(url, id), tip);
            EventBus.getDefault().post(new AgooCrowdSourceEvent(TAKE_NUM));
        } else if (PICK.equals(subType)) {
            //已取件
            showNotification(ENTRUST_ACTIVITY_NAME, zbCreateJumpToH5Intent(url, id), tip);
            EventBus.getDefault().post(new AgooCrowdSourceEvent(PICK_NUM));
        } else if (SENT.equals(subType)) {
            //揽件完成
            showNotification(zbCreateJumpToH5Intent(url, id), tip);
            EventBus.getDefault().post(new AgooCrowdSourceEvent(SENT_NUM));
        } else if (CANCEL.equals(subType)) {
            //订单取消通知
            showNotification(zbCreateJumpToH5Intent(url, id), tip);
        } else if (CONFIRM.equals(subType)) {
            //用户确认
            showNotification(zbCreateJumpToH5Intent(url, id), tip);
            EventBus.getDefault().post(new AgooCrowdSourceEvent(CONFIRM_NUM));
        } else if (AT.equals(subType)) {
            //预约时间变更通知
            showNotification(zbCreateJumpToH5Intent(url, id), tip);
        } else if (DISTRIBUTE.equals(subType)) {
            //订单紧急通知
            showNotification(zbCreateJumpToH5Intent(url, id), tip);
        } else if (MIN_NO_ASSIGN.equals(subType)) {
            showNotification(zbCreateJumpToH5Intent(url, id), tip);
        } else {
            // Catches every remaining subType, for example PROMOTE or NEW, and shows the same
            // plain notification.
            if (!TextUtils.isEmpty(subType)) {
                showNotification(zbCreateJumpToH5Intent(url, id), tip);
            }
        }
    }


    /**
     * Wraps createJumpToH5Intent, passing the TilteBarWhiteStyle theme and the message id along
     * with the url.
     */
    private Intent zbCreateJumpToH5Intent(String url, String id) {
        return createJumpToH5Intent(url, R.style.TilteBarWhiteStyle, id);
    }

}
