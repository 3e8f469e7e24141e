/*
 * Singleton handler for push messages whose subType is ADD or DELETE, ignoring case. It reads
 * description, subType and id from the JSON and shows a notification with no target activity. A
 * message with an empty subType, or any other subType, is dropped without a notification.
 */
package com.milavan.cainiaostation.agoo.handler;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.milavan.commonsharelibrary.base.BaseNotifyHandler;

public class AgooAuthorPickHandler extends BaseNotifyHandler {
    public final static String TYPE_ADD = "ADD";
    public final static String TYPE_DELETE = "DELETE";
    private static AgooAuthorPickHandler mInstance;

    /**
     * Returns null if called with a null context before any instance exists. Once the instance is
     * created, the context of later calls is ignored.
     */
    public static AgooAuthorPickHandler getInstance(Context context) {
        if (mInstance == null && context != null) {
            synchronized (AgooAuthorPickHandler.class) {
                mInstance = new AgooAuthorPickHandler(context);
            }
        }
        return mInstance;
    }

    private AgooAuthorPickHandler(Context context) {
        super(context);
    }

    @Override
    public void handle(JSONObject object) {
        String tip = object.getString("description");
        String type = object.getString("subType");
        String id = object.getString("id");

        if (TextUtils.isEmpty(type)) {
            return;
        }

        String url = "";
        if (object.containsKey("url")) {
            url = object.getString("url");
        }

        // Both branches make the same call. Because of equalsIgnoreCase, values such as "add" or
        // "Delete" also match.
        if (TYPE_ADD.equalsIgnoreCase(type)) {
            //显示tip
            this.showNotification(null, tip, type, id);
        } else if (TYPE_DELETE.equalsIgnoreCase(type)) {
            //显示tip
            this.showNotification(null, tip, type, id);
        }
    }
}
