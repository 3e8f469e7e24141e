/*
 * Holds one power off/on interval as two long timestamps, created directly or parsed from a JSON
 * object with the keys PowerOffTime and PowerOnTime, and written back to those keys by toString.
 * compareTo sorts intervals from the largest off time down, which the power duration list uses to
 * find the latest one.
 */
package com.alibaba.tcms.xpushmodel;

import android.support.annotation.NonNull;

import com.alibaba.tcms.utils.PushLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需要实现Comparable接口, 排序之后按powerOffTime
 * 降序排列。powerOffTime为0的被放在最后
 *
 */
public class PowerOnOff implements Comparable<PowerOnOff> {

    private static final String TAG = "PowerOnOff";

    /**
     * An off time left at 0 places the interval after every interval with a positive off time when
     * sorted.
     */
    private long powerOffTime = 0;
    private long powerOnTime = 0;

    /**
     * The argument order is off time first, then on time.
     */
    public PowerOnOff(long offTime, long onTime) {

        this.powerOffTime = offTime;
        this.powerOnTime = onTime;
    }

    /**
     * An absent key leaves its field at 0. A parse error is logged and swallowed, and any field
     * already read keeps its value.
     */
    public PowerOnOff(String jsonString) {
        try {
            // parse json string here to determine powerOnTime and powerOffTime
            JSONObject obj = new JSONObject(jsonString);
            if (obj.has("PowerOnTime")) {
                powerOnTime = obj.getLong("PowerOnTime");
            }
            if (obj.has("PowerOffTime")) {
                powerOffTime = obj.getLong("PowerOffTime");
            }
        } catch (JSONException e) {

            PushLog.e(TAG, e);
        }
    }

    public long getPowerOffTime() {
        return powerOffTime;
    }

    public void setPowerOffTime(long startTime) {
        this.powerOffTime = startTime;
    }

    public long getPowerOnTime() {
        return powerOnTime;
    }

    public void setPowerOnTime(long powerOnTime) {
        this.powerOnTime = powerOnTime;
    }

    @Override
    public int compareTo(@NonNull PowerOnOff another) {
        // This is a descending comparison: off times 5, 0, 9 sort to 9, 5, 0. Intervals with equal
        // off times compare equal whatever their on times are.
        int retVal = -1;
        if (this.powerOffTime > another.powerOffTime) {
            retVal = -1;
        } else if (this.powerOffTime == another.powerOffTime) {
            retVal = 0;
        } else {
            retVal = 1;
        }
        return retVal;
    }

    @Override
    public String toString() {
        // The output uses the same keys the string constructor reads, so the text round-trips.
        JSONObject obj = new JSONObject();
        try {
            obj.put("PowerOnTime", powerOnTime);
            obj.put("PowerOffTime", powerOffTime);
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
        return obj.toString();
    }
}
