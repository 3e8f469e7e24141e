/*
 * Wraps an IUserTracker given at construction and forwards each tracking call to it. The helper
 * methods fill in defaults, the "xad_trace" event name and null params, and all of them go through
 * track(). With a null wrapped tracker, every call is silently dropped.
 */
package com.alimm.xadsdk.base.ut;

import java.util.Map;

public class UserTracker implements IUserTracker {

    private static final String TRACE_TAG = "xad_trace";

    private IUserTracker tracker;

    public UserTracker(IUserTracker userTracker) {
        tracker = userTracker;
    }

    @Override
    public void track(String event, int level, String code, String reason, String arg,
                      Map<String, String> params) {
        // This check lets the wrapper be built without a real tracker while every method stays
        // callable.
        if (tracker != null) {
            tracker.track(event, level, code, reason, arg, params);
        }
    }

    public void trackEvent(String event, int level, String code, String reason, String arg) {
        track(event, level, code, reason, arg, null);
    }

    public void traceWithExtras(int level, String code, String reason, String arg,
                         Map<String, String> params) {
        track(TRACE_TAG, level, code, reason, arg, params);
    }

    public void traceSimple(int level, String code, String reason, String arg) {
        track(TRACE_TAG, level, code, reason, arg, null);
    }

    public void traceDefault(String code, String reason, String arg, Map<String, String> params) {
        track(TRACE_TAG, AdUtConstants.DEFAULT_TRACE_CODE, code, reason, arg, params);
    }
}
