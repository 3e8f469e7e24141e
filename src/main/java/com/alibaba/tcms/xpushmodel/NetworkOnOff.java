/*
 * Holds one network off/on interval as two long timestamps, built either directly or from a JSON
 * object with the keys NetworkOffTime and NetworkOnTime, and written back to those same keys by
 * toString. compareTo orders intervals from the largest off time to the smallest. The duration
 * list relies on that order when it sorts and takes the first entry as the latest outage.
 */
package com.alibaba.tcms.xpushmodel;

import android.support.annotation.NonNull;

import com.alibaba.tcms.utils.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需要实现Comparable接口, 排序之后按networkOffTime
 * 降序排列。networkOffTime为0的被放在最后
 */
public class NetworkOnOff implements Comparable<NetworkOnOff> {

    private static final String TAG = "NetworkOnOff";
    
    /**
     * Both times start at 0. An interval whose off time is still 0 sorts after every interval with
     * a positive off time.
     */
    private long networkOffTime = 0;
    private long networkOnTime  = 0;

    /**
     * The argument order is off time first, then on time.
     */
    public NetworkOnOff(long offTime, long onTime){
        this.networkOffTime = offTime;
        this.networkOnTime  = onTime;
    }
    
    /**
     * A missing key keeps its 0 default. If parsing fails partway, any field already read keeps
     * its value and the error is only logged, so no exception reaches the caller.
     */
    public NetworkOnOff(String jsonString) {
        try {
            // parse json string here to determine networkOnTime and networkOffTime
            JSONObject obj = new JSONObject(jsonString);
            if (obj.has("NetworkOnTime")) {
                networkOnTime = obj.getLong("NetworkOnTime");
            }
            if (obj.has("NetworkOffTime")) {
                networkOffTime = obj.getLong("NetworkOffTime");
            }
        } catch (JSONException e) {

            PushLog.e(TAG, e);
        }
    }

    public long getNetworkOffTime() {
        return networkOffTime;
    }

    public void setNetworkOffTime(long startTime) {
        this.networkOffTime = startTime;
    }

    public long getNetworkOnTime() {
        return networkOnTime;
    }

    public void setNetworkOnTime(long endTime) {
        this.networkOnTime = endTime;
    }

    @Override
    public int compareTo(@NonNull NetworkOnOff another) {
        // The order is reversed from natural order: a larger off time compares as smaller, so
        // sorting off times 30, 0, 50 gives 50, 30, 0. Equal off times compare as 0 whatever the
        // on times are.
        int retVal = -1;
        if (this.networkOffTime > another.networkOffTime) {
            retVal = -1;
        } else if (this.networkOffTime == another.networkOffTime) {
            retVal = 0;
        } else {
            retVal = 1;
        }
        return retVal;
    }

    @Override
    public String toString() {
        // The output uses the same two keys the string constructor reads, so it can be parsed back
        // into an equal interval.
        JSONObject obj = new JSONObject();
        try {
            obj.put("NetworkOnTime", networkOnTime);
            obj.put("NetworkOffTime", networkOffTime);
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
        return obj.toString();
    }
}
