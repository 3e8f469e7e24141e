/*
 * Forwards each IUserTracker call to the default UTAnalytics tracker as one custom hit.
 */
package com.milavan.wireless.components.init.Initscheduler.commonimpl;

import com.alimm.xadsdk.base.ut.IUserTracker;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class UserTrackerImpl implements IUserTracker {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "UserTrackerImpl";
    @Override
    public void track(String pageName, int eventId, String arg0, String arg1, String arg2, Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {ipChange.ipc$dispatch("5702bd60", new Object[]{this, pageName, new Integer(eventId), arg0, arg1, arg2, args}); return;}

        // Any exception from building or sending the hit is swallowed, so a tracking failure never
        // reaches the caller and leaves no log.
        try {
            // All six arguments are passed through as given, with no checks or defaults.
            UTOriginalCustomHitBuilder originalCustomHitBuilder = new UTOriginalCustomHitBuilder(pageName, eventId, arg0, arg1, arg2, args);
            UTAnalytics.getInstance().getDefaultTracker().send(originalCustomHitBuilder.build());
        } catch (Exception e) {
        }
    }
}
