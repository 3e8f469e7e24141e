/* Stand-in for Weex's user-track adapter: the app's analytics, told of each page event. */
package com.taobao.weex.adapter;

import android.content.Context;

import java.io.Serializable;
import java.util.Map;

public interface IWXUserTrackAdapter {
    void commit(Context context, String eventId, String type, Map<String, Serializable> params);
}
