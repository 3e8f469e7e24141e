package com.milavan.android.cnweexsdk.weex.modules;

import android.content.Context;

import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.io.Serializable;
import java.util.Map;

/**
 * Hands each Weex page event to UT as a custom event named by its event id, with the event type
 * and its parameters as properties.
 */
public class WXUserTrackAdapter implements IWXUserTrackAdapter {

    @Override
    public void commit(Context context, String eventId, String type, Map<String, Serializable> params) {
        UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(eventId);
        builder.setProperty("type", type);
        if (params != null) {
            for (Map.Entry<String, Serializable> entry : params.entrySet()) {
                builder.setProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
