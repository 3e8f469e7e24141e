/*
 * Singleton handler for station push messages. It shows a notification only when the description
 * is non-empty and bizType equals "sender", ignoring case. With a non-blank url, the notification
 * opens it as an H5 page. Otherwise it gets the bizType and id instead.
 */
package com.milavan.cainiaostation.agoo.handler;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonsharelibrary.base.BaseNotifyHandler;
import com.milavan.commonsharelibrary.utils.StringUtil;

public class AgooStationHandler extends BaseNotifyHandler {
    private static AgooStationHandler mInstance;

    public static AgooStationHandler getInstance(Context context) {
        if (mInstance == null && context != null) {
            synchronized (AgooStationHandler.class) {
                mInstance = new AgooStationHandler(context);
            }
        }
        return mInstance;
    }

    private AgooStationHandler(Context context) {
        super(context);
    }

    @Override
    public void handle(JSONObject object) {
        String tip = object.getString("description");
        String url;
        String agooBizType;
        String mailNo;
        String tpCode;
        String id;

        // With no description there is nothing to show, so the message is dropped before any other
        // field is read.
        if (StringUtil.isEmpty(tip)) {
            return;
        }
        agooBizType = object.getString("bizType");
        mailNo = object.getString("mailNo");
        tpCode = object.getString("tpCode");
        id = object.getString("id");

        // Any other bizType, or a missing one, produces no notification at all.
        if ("sender".equalsIgnoreCase(agooBizType)) {
            url = object.getString("url");
            // A missing or blank url falls back to the notification with no H5 target.
            if (StringUtil.isNotBlank(url)) {
                this.showNotification(createJumpToH5Intent(url, id), tip);
            } else {
                this.showNotification(null, tip, agooBizType, id);
            }

        }
    }
}
