/*
 * Base for push message executors. execute builds a new Intent whose extras mark the page source
 * as agoo and copy the tracking fields, id and source from the JSON message. finish increments the
 * launcher badge when the app is not on top.
 */
package com.milavan.wireless.components.agoo.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.commonlibrary.utils.shortcutbadger.util.ShortcutBadgeHelper;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.ScreenReceiver;
import com.milavan.wireless.components.agoo.IAgooExecutor;

public abstract class BaseExecutor implements IAgooExecutor{
    public transient static volatile IpChange $ipChange;




    public Bundle extraBundle;

    public Intent intent;
    public Context mContext;

    public void finish() {
        // When $ipChange holds an IpChange, the call goes to its dispatch and the body below is
        // skipped.
        if ($ipChange instanceof IpChange)
        {
            $ipChange.ipc$dispatch("44908f9a",new Object[]{this});
            return;
        }

        // Calls the badge helper only when ScreenReceiver.isAppOnTop returns false for the application
        // context.
        if (!ScreenReceiver.isAppOnTop(MilavanApplication.getInstance())) {
            ShortcutBadgeHelper.getInstance().incrementBadge(MilavanApplication.getInstance());
        }
    }

    @Override
    public void execute(JSONObject agooMessage) {
        if ($ipChange instanceof IpChange)
        {
            $ipChange.ipc$dispatch("17a0a0f4",new Object[]{this,agooMessage});
            return;
        }


        // Each call replaces both fields, so nothing from an earlier message carries over.
        intent = new Intent();
        extraBundle = new Bundle();
        extraBundle.putString("page_source",
                "page_source_agoo");
        // getString gives null for a missing key, and that null is stored as is.
        extraBundle.putString("trackType", agooMessage.getString("trackType"));
        extraBundle.putString("trackID", agooMessage.getString("trackID"));
        extraBundle.putString("nbMsgId", agooMessage.getString("nbMsgId"));
        extraBundle.putString("id", agooMessage.getString("id"));
        extraBundle.putString("agoo_source", agooMessage.getString("agoo_source"));
        // putExtras copies the bundle's entries, so entries added to extraBundle later do not
        // reach the intent.
        intent.putExtras(extraBundle);
    }
}
