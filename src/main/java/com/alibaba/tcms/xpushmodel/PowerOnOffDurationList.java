/*
 * Keeps a list of power off/on intervals, parses it from a JSON array and serializes it back, and
 * tells whether a moment lies inside any recorded interval. getAppropriateDuration either sorts
 * the list and returns the entry with the latest off time, or appends and returns a zeroed entry.
 * Returned entries are the list's own instances, so changes made to them appear in the next
 * toString.
 */
package com.alibaba.tcms.xpushmodel;

import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PowerOnOffDurationList {

    private static final String TAG = "PowerOnOffDurationList";

    /**
     * The list constructor keeps the passed list itself, so sorts and additions here also change
     * the caller's list.
     */
    private List<PowerOnOff> powerOnOffList;

    public PowerOnOffDurationList(List<PowerOnOff> powerOnOffList) {

        this.powerOnOffList = powerOnOffList;
    }


    /**
     * 构造函数的参数须是以下形式的JSONArray，
     * [{"PowerOnTime":1453968637545,"PowerOffTime":1453968667545},{"PowerOnTime":1453968871778,"PowerOffTime":1453968951778}]
     *
     *
     * @param jsonString
     */
    public PowerOnOffDurationList(String jsonString) {
        // The empty list is built first, so a null or empty string still leaves a usable, empty
        // list.
        powerOnOffList = new ArrayList<PowerOnOff>();
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {

            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {

                String json = jsonArray.getString(i);
                // Each element is read as text and parsed by PowerOnOff. If an element cannot be
                // read, the loop stops, the error is logged, and earlier entries remain.
                PowerOnOff powerOnoff = new PowerOnOff(json);
                powerOnOffList.add(powerOnoff);
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
    }

    public List<PowerOnOff> getPowerOnOffList() {
        return powerOnOffList;
    }

    public void setPowerOnOffList(List<PowerOnOff> powerOnOffList) {
        this.powerOnOffList = powerOnOffList;
    }

    public PowerOnOff getAppropriateDuration(long nowTime, boolean adopt) {

        // A list set to null through the setter or the list constructor is replaced by a new empty
        // one.
        if (powerOnOffList == null) {
            powerOnOffList = new ArrayList<PowerOnOff>();
        }

        PowerOnOff appropriateDuration = null;

        if (adopt) {

            // With adopt and an empty list, a zeroed entry is added and returned.
            if (powerOnOffList.size() == 0) {

                appropriateDuration = new PowerOnOff(0, 0);
                powerOnOffList.add(appropriateDuration);
            } else {

                // This sorts the stored list in place, largest off time first: off times 20, 0, 70
                // give the entry with 70.
                Collections.sort(powerOnOffList);
                appropriateDuration = powerOnOffList.get(0);
            }
        } else {

            // Without adopt, a zeroed entry is appended to the end every time, regardless of what
            // is already stored.
            PowerOnOff powerOnOff = new PowerOnOff(0, 0);
            powerOnOffList.add(powerOnOff);

            appropriateDuration = powerOnOff;
        }

        return appropriateDuration;
    }

    /**
     * @return false：nowTime落在某个关机区间内；true：不在任何关机区间内
     */
    public boolean isValid(long nowTime) {

        boolean retVal = true;

        // Both bounds are inclusive, so with the interval 100..200, nowTime 200 returns false and
        // 201 returns true. An empty list returns true.
        for (PowerOnOff powerOnOff : powerOnOffList) {

            if ((nowTime >= powerOnOff.getPowerOffTime()) && (nowTime <= powerOnOff.getPowerOnTime())) {
                retVal = false;
                break;
            }
        }

        return retVal;
    }

    @Override
    public String toString() {

        JSONArray jsonArray = new JSONArray();
        try {

            for (PowerOnOff powerOn : powerOnOffList) {
                // Each element is re-parsed into a JSONObject, so the saved array holds nested
                // objects rather than strings.
                jsonArray.put(new JSONObject(powerOn.toString()));
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }

        return jsonArray.toString();
    }
}
