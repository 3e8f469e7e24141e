/*
 * Keeps a list of alive-status intervals, parsed from a JSON array of TcmsAliveStatusOnOff objects
 * and serialized back to one. addItem appends to the stored list. isValid reports whether a moment
 * falls inside any stored interval, scanning the entries in their current order. None of its
 * methods sort the list.
 */
package com.alibaba.tcms.xpushmodel;

import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TcmsAliveDurationList {

    private static final String TAG = "TcmsAliveDurationList";

    /**
     * The list constructor stores the passed list itself, so addItem also grows the caller's list.
     */
    private List<TcmsAliveStatusOnOff> tcmsAliveList;

    public TcmsAliveDurationList(List<TcmsAliveStatusOnOff> powerOnOffList) {

        this.tcmsAliveList = powerOnOffList;
    }


    /**
     * 构造函数的参数须是以下形式的JSONArray，
     * [{"TcmsAliveStatusOnTime":1453968637545,"TcmsAliveStatusOffTime":1453968667545},{"TcmsAliveStatusOnTime":1453968871778,"TcmsAliveStatusOffTime":1453968951778}]
     *
     *
     * @param jsonString
     */
    public TcmsAliveDurationList(String jsonString) {
        // The empty list is created before the empty-string check, so null or "" yields an empty,
        // usable list.
        tcmsAliveList = new ArrayList<TcmsAliveStatusOnOff>();
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {

            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {

                String json = jsonArray.getString(i);
                // Elements are read as text and parsed one by one. If an element cannot be read,
                // the error is logged and the entries parsed before it are kept.
                tcmsAliveList.add(new TcmsAliveStatusOnOff(json));
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
    }

    public List<TcmsAliveStatusOnOff> getPowerOnOffList() {
        return tcmsAliveList;
    }

    public void addItem(TcmsAliveStatusOnOff tcmsAliveStatusOnOffItem) {

        // The item goes at the end of whichever list instance is currently stored, including one
        // returned earlier by getPowerOnOffList.
        this.tcmsAliveList.add(tcmsAliveStatusOnOffItem);
    }

    /**
     * @return false：nowTime落在某个离线区间内；true：不在任何离线区间内
     */
    public boolean isValid(long nowTime) {

        boolean retVal = true;

        for (TcmsAliveStatusOnOff tcmsAliveStatusOnOffItem : this.tcmsAliveList) {

            // The test is inclusive at both ends, from off time to on time: for the interval
            // 100..200, nowTime 100 returns false. An empty list returns true.
            if ((nowTime >= tcmsAliveStatusOnOffItem.getTcmsAliveStatusOffTime()) && ( nowTime <= tcmsAliveStatusOnOffItem.getTcmsAliveStatusOnTime())) {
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

            for (TcmsAliveStatusOnOff tcmsAliveStatusOnOffItem : this.tcmsAliveList) {
                // Each element is re-parsed so the array holds nested objects, which the string
                // constructor reads back through getString.
                jsonArray.put(new JSONObject(tcmsAliveStatusOnOffItem.toString()));
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }

        return jsonArray.toString();
    }
}
