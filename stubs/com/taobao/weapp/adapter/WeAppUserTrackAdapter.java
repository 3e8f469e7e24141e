/* Stand-in for the WeApp engine's tracking adapter, which the app supplies: page performance, clicks and exposures. */
package com.taobao.weapp.adapter;

import android.app.Activity;

import java.io.Serializable;
import java.util.Map;

public interface WeAppUserTrackAdapter {
    void performanceTrack(Activity activity, String pageName, String arg1, String arg2, String arg3, String performance);

    void clickUserTrack(Activity activity, String controlName, String type, Map<String, Serializable> params);

    void appearUserTrack(Activity activity, String controlName, String type, Map<String, Serializable> params);
}
