/*
 * Holds one alive-status interval as two long timestamps, built directly or from a JSON object
 * with TcmsAliveStatusOnTime and TcmsAliveStatusOffTime, and written back to those keys by
 * toString. Unlike the network, power and connect intervals, compareTo orders these by off time
 * ascending. An interval with off time 0 therefore sorts first.
 */
package com.alibaba.tcms.xpushmodel;

import android.support.annotation.NonNull;

import com.alibaba.tcms.utils.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需要实现Comparable接口, 排序之后按tcmsAliveStatusOffTime
 * 升序排列。tcmsAliveStatusOffTime为0的被放在最前
 *
 */
public class TcmsAliveStatusOnOff implements Comparable<TcmsAliveStatusOnOff> {

    private static final String TAG = "TcmsAliveStatusOnOff";

    /**
     * Both fields default to 0, and that default stays whenever a key is absent from the parsed
     * JSON.
     */
    private long tcmsAliveStatusOffTime = 0;
    private long tcmsAliveStatusOnTime = 0;

    /**
     * The argument order is on time first, then off time, the opposite of NetworkOnOff and
     * PowerOnOff.
     */
    public TcmsAliveStatusOnOff(long statusOnTime, long statusOffTime) {

        this.tcmsAliveStatusOnTime = statusOnTime;
        this.tcmsAliveStatusOffTime = statusOffTime;
    }

    /**
     * A parse failure is logged and swallowed. A field read before the failure keeps its value,
     * and the other stays 0.
     */
    public TcmsAliveStatusOnOff(String jsonString) {
        try {
            // parse json string here to determine tcmsAliveStatusOnTime and tcmsAliveStatusOffTime
            JSONObject obj = new JSONObject(jsonString);
            if (obj.has("TcmsAliveStatusOnTime")) {
                tcmsAliveStatusOnTime = obj.getLong("TcmsAliveStatusOnTime");
            }
            if (obj.has("TcmsAliveStatusOffTime")) {
                tcmsAliveStatusOffTime = obj.getLong("TcmsAliveStatusOffTime");
            }
        } catch (JSONException e) {

            PushLog.e(TAG, e);
        }
    }

    public long getTcmsAliveStatusOnTime() {
        return tcmsAliveStatusOnTime;
    }

    public void setTcmsAliveStatusOnTime(long startTime) {
        this.tcmsAliveStatusOnTime = startTime;
    }

    public long getTcmsAliveStatusOffTime() {
        return tcmsAliveStatusOffTime;
    }

    public void setTcmsAliveStatusOffTime(long tcmsAliveStatusOffTime) {
        this.tcmsAliveStatusOffTime = tcmsAliveStatusOffTime;
    }

    @Override
    public int compareTo(@NonNull TcmsAliveStatusOnOff another) {
        // This is an ascending comparison: off times 30, 0, 50 sort to 0, 30, 50. Equal off times
        // compare as 0 whatever the on times are.
        int retVal = -1;
        if (this.tcmsAliveStatusOffTime > another.tcmsAliveStatusOffTime) {
            retVal = 1;
        } else if (this.tcmsAliveStatusOffTime == another.tcmsAliveStatusOffTime) {
            retVal = 0;
        } else {
            retVal = -1;
        }
        return retVal;
    }

    @Override
    public String toString() {
        // The output keys match those the string constructor reads, so the text can be parsed
        // back.
        JSONObject obj = new JSONObject();
        try {
            obj.put("TcmsAliveStatusOnTime", tcmsAliveStatusOnTime);
            obj.put("TcmsAliveStatusOffTime", tcmsAliveStatusOffTime);
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
        return obj.toString();
    }
}
