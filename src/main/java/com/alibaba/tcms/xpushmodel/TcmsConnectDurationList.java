/*
 * Keeps a list of connection off/on intervals, loaded from and saved to a JSON array, and tells
 * whether a moment lies inside any of them. getAppropriateDuration picks the entry to work on.
 * With adopt, it returns the entry with the latest off time. Without adopt, it reuses the latest
 * entry only when that entry is still open, with an off time but no on time, and otherwise appends
 * a new zeroed entry. Returned entries are the list's own objects, so updating them updates the
 * list.
 */
package com.alibaba.tcms.xpushmodel;

import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class TcmsConnectDurationList {

    private static final String TAG = "TcmsConnectDurationList";

    /**
     * The list constructor keeps the caller's list instance, so sorts and appends here are visible
     * through it.
     */
    private List<TcmsConnectStatusOnOff> tcmsConnectOnOffList;

    public TcmsConnectDurationList(List<TcmsConnectStatusOnOff> tcmsConnectOnOffList) {
        this.tcmsConnectOnOffList = tcmsConnectOnOffList;
    }

    /**  构造函数的参数须是以下形式的JSONArray，
     *    [{
     *         "TcmsConnectStatusOffTime":1453968637545,
     *         "TcmsConnectStatusOnTime":1453968667545
     *     },
     *     {
     *         "TcmsConnectStatusOffTime":1453968871778,
     *         "TcmsConnectStatusOnTime":1453968951778
     *     }]
     * @param jsonString
     */
    public TcmsConnectDurationList(String jsonString) {

        // The list is built before the emptiness check, so a null or empty string gives an empty
        // list.
        tcmsConnectOnOffList = new ArrayList<TcmsConnectStatusOnOff>();
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }

        try {

            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {

                // Each element is handed to TcmsConnectStatusOnOff as text. If an element cannot
                // be read, the error is logged and the entries added before it stay.
                String json = jsonArray.getString(i);
                TcmsConnectStatusOnOff tcmsConnectStatusOnOff = new TcmsConnectStatusOnOff(json);
                tcmsConnectOnOffList.add(tcmsConnectStatusOnOff);
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
    }

    public List<TcmsConnectStatusOnOff> getNetworkOnOffList() {
        return tcmsConnectOnOffList;
    }

    public void setNetworkOnOffList(List<TcmsConnectStatusOnOff> tcmsConnectOnOffList) {
        this.tcmsConnectOnOffList = tcmsConnectOnOffList;
    }

    /**
     *
     * @return false：nowTime落在某个断开区间内；true：不在任何断开区间内
     */
    public boolean isValid(long nowTime) {

        boolean retVal = true;

        // Both bounds are inclusive: the interval 100..200 gives false for 100 through 200 and
        // true for 201. An entry with on time 0 cannot match a positive nowTime, and an empty list
        // returns true.
        for (TcmsConnectStatusOnOff tcmsConnectStatusOnOff : tcmsConnectOnOffList) {
            if ((nowTime >=tcmsConnectStatusOnOff.getTcmsStatusOffTime()) && (nowTime <= tcmsConnectStatusOnOff.getTcmsStatusOnTime())) {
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

            for (TcmsConnectStatusOnOff networkOnOff : tcmsConnectOnOffList) {
                // Elements are put as strings holding objects, not as nested objects. The string
                // constructor reads them back through getString.
                jsonArray.put(networkOnOff.toString());
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }

        return jsonArray.toString();
    }

    public TcmsConnectStatusOnOff getAppropriateDuration(long nowTime, boolean adopt) {
        // A list set to null through the setter or the list constructor is replaced by an empty
        // one.
        if (tcmsConnectOnOffList == null) {
            tcmsConnectOnOffList = new ArrayList<TcmsConnectStatusOnOff>();
        }

        TcmsConnectStatusOnOff appropriateDuration = null;

        if (adopt) {

            // With adopt and an empty list, a zeroed entry is stored and returned.
            if (tcmsConnectOnOffList.size() == 0) {

                appropriateDuration = new TcmsConnectStatusOnOff(0, 0);
                tcmsConnectOnOffList.add(appropriateDuration);
            } else {

                // This sorts the stored list in place, latest off time first, and index 0 is
                // returned whether or not that interval is still open.
                Collections.sort(tcmsConnectOnOffList);
                appropriateDuration = tcmsConnectOnOffList.get(0);
            }
        } else {

            // Without adopt, an empty list also gets a new zeroed entry, which is returned.
            if (tcmsConnectOnOffList.size() == 0 ) {
                TcmsConnectStatusOnOff connectStatusOnOff = new TcmsConnectStatusOnOff(0, 0);
                tcmsConnectOnOffList.add(connectStatusOnOff);
                appropriateDuration = connectStatusOnOff;
            } else {
                // After the descending sort, index 0 has the largest off time. The list [(off 50,
                // on 80), (off 100, on 0)] reuses (off 100, on 0) because it is still open. [(off
                // 50, on 80)] alone fails the test, so a new entry is appended instead.
                Collections.sort(tcmsConnectOnOffList);
                if ( (tcmsConnectOnOffList.get(0).getTcmsStatusOffTime() > 0) && (tcmsConnectOnOffList.get(0).getTcmsStatusOnTime() == 0) ) {
                    appropriateDuration = tcmsConnectOnOffList.get(0);
                } else {
                    // The new entry goes at the end, after the sorted entries, and stays there
                    // until the next sort moves it.
                    TcmsConnectStatusOnOff connectStatusOnOff = new TcmsConnectStatusOnOff(0, 0);
                    tcmsConnectOnOffList.add(connectStatusOnOff);
                    appropriateDuration = connectStatusOnOff;
                }

            }
        }

        return appropriateDuration;
    }
}
