/*
 * Holds one connection-status interval as two long timestamps, built directly or parsed from a
 * JSON object with TcmsConnectStatusOnTime and TcmsConnectStatusOffTime, and written back to the
 * same keys by toString. compareTo orders intervals by off time, largest first.
 * TcmsConnectDurationList relies on this to find the latest and possibly still-open interval.
 */
package com.alibaba.tcms.xpushmodel;

import android.support.annotation.NonNull;

import com.alibaba.tcms.utils.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需要实现Comparable接口, 排序之后按tcmsStatusOffTime
 * 降序排列。tcmsStatusOffTime为0的被放在最后
 *
 */
public class TcmsConnectStatusOnOff implements Comparable<TcmsConnectStatusOnOff> {

    private static final String TAG = "TcmsConnectStatusOnOff";
    
    /**
     * Both times default to 0. Zero off time sorts last, and zero on time is what the duration
     * list treats as an interval not yet closed.
     */
    private long tcmsStatusOffTime = 0;
    private long tcmsStatusOnTime  = 0;

    /**
     * The argument order is on time first, then off time. (0, 0) is the same either way, but other
     * values must follow this order.
     */
    public TcmsConnectStatusOnOff(long statusOnTime, long statusOffTime){

        this.tcmsStatusOnTime = statusOnTime;
        this.tcmsStatusOffTime = statusOffTime;
    }
    
    /**
     * An absent key keeps its 0 default. A parse failure is logged and not rethrown, and a field
     * already read keeps its value.
     */
    public TcmsConnectStatusOnOff(String jsonString) {
        try {
            // parse json string here to determine tcmsStatusOnTime and tcmsStatusOffTime
            JSONObject obj = new JSONObject(jsonString);
            if (obj.has("TcmsConnectStatusOnTime")) {
                tcmsStatusOnTime = obj.getLong("TcmsConnectStatusOnTime");
            }
            if (obj.has("TcmsConnectStatusOffTime")) {
                tcmsStatusOffTime = obj.getLong("TcmsConnectStatusOffTime");
            }
        } catch (JSONException e) {

            PushLog.e(TAG, e);
        }
    }

    public long getTcmsStatusOnTime() {
        return tcmsStatusOnTime;
    }

    public void setTcmsStatusOnTime(long startTime) {
        this.tcmsStatusOnTime = startTime;
    }

    public long getTcmsStatusOffTime() {
        return tcmsStatusOffTime;
    }

    public void setTcmsStatusOffTime(long centTime) {
        this.tcmsStatusOffTime = centTime;
    }

    @Override
    public int compareTo(@NonNull TcmsConnectStatusOnOff another) {
        // This is a descending comparison: off times 30, 0, 50 sort to 50, 30, 0. Equal off times
        // compare as 0 whatever the on times are.
        int retVal = -1;
        if (this.tcmsStatusOffTime > another.tcmsStatusOffTime) {
            retVal = -1;
        } else if (this.tcmsStatusOffTime == another.tcmsStatusOffTime) {
            retVal = 0;
        } else {
            retVal = 1;
        }
        return retVal;
    }

    @Override
    public String toString() {
        // The output uses the keys the string constructor reads, so the JSON round-trips.
        JSONObject obj = new JSONObject();
        try {
            obj.put("TcmsConnectStatusOnTime", tcmsStatusOnTime);
            obj.put("TcmsConnectStatusOffTime", tcmsStatusOffTime);
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
        return obj.toString();
    }
}
