/*
 * Mutable record of one lifecycle call's class, timing and codes. isFinished and state are
 * volatile, so a write by one thread is visible to other threads that read them.
 */
package com.ali.telescope.internal.plugins.systemcompoment;

import org.json.JSONObject;

public class LifecycleCallState {
    public static final int STATE_BEGIN = 0;
    public static final int STATE_END = 1;

    public String className;
    public long callStartTime;
    public long callEndTime;
    public volatile boolean isFinished = false;
    public int callState;
    public volatile int state ;
    public int what;
    public JSONObject extraInfo;
}
