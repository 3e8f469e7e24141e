/*
 * Keeps a list of network off/on intervals, loads it from a JSON array and saves it to one, and
 * answers whether a moment falls inside any recorded interval. getAppropriateDuration picks the
 * entry a caller should work on. With adopt, it sorts the list so the latest off time comes first
 * and returns that entry; otherwise it appends a fresh zeroed entry. The returned objects are the
 * ones held in the list, so changing them through their setters changes what toString later
 * writes.
 */
package com.alibaba.tcms.xpushmodel;

import android.text.TextUtils;

import com.alibaba.tcms.utils.PushLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class NetworkOnOffDurationList {

    private static final String TAG = "NetworkOnOffDurationLis";
    
    /**
     * Every method shares this list. The list constructor keeps the caller's instance, so later
     * additions and sorts are visible to that caller too.
     */
    private List<NetworkOnOff> networkOnOffList;

    public NetworkOnOffDurationList(List<NetworkOnOff> networkOnOffList) {
        this.networkOnOffList = networkOnOffList;
    }

    /**  构造函数的参数须是以下形式的JSONArray，
     *    [{
     *         "NetworkOffTime":1453968637545,
     *         "NetworkOnTime":1453968667545
     *     },
     *     {
     *         "NetworkOffTime":1453968871778,
     *         "NetworkOnTime":1453968951778
     *     }]
     * @param jsonString
     */
    public NetworkOnOffDurationList(String jsonString) {

        // The list is created before the empty check, so a null or empty string yields an empty
        // list rather than null.
        networkOnOffList = new ArrayList<NetworkOnOff>();
        if (TextUtils.isEmpty(jsonString)) {
            return;
        }
        
        try {
            
            // If the text is not a valid array, or an element cannot be read, the exception is
            // logged and any entries added before it stay in the list.
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {
                
                // getString hands each element to NetworkOnOff as text, whether it was stored as a
                // nested object or as a string. A bad object keeps its zero times rather than
                // aborting the loop.
                String json = jsonArray.getString(i);
                NetworkOnOff networkOnOff = new NetworkOnOff(json);
                networkOnOffList.add(networkOnOff);
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }
    }

    public List<NetworkOnOff> getNetworkOnOffList() {
        return networkOnOffList;
    }

    public void setNetworkOnOffList(List<NetworkOnOff> networkOnOffList) {
        this.networkOnOffList = networkOnOffList;
    }

    /**
     *
     * @return false：nowTime落在某个断开区间内；true：不在任何断开区间内
     */
    public boolean isValid(long nowTime) {

        boolean retVal = true;

        // Both bounds are inclusive: the interval 100..200 gives false for nowTime 100, 150 and
        // 200 but true for 201. An empty list returns true. An entry whose on time is still 0 can
        // never match a positive nowTime.
        for (NetworkOnOff networkOnOff : networkOnOffList) {
            if ((nowTime >= networkOnOff.getNetworkOffTime()) && (nowTime <= networkOnOff.getNetworkOnTime())) {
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

            for (NetworkOnOff networkOnOff : networkOnOffList) {
                // Each element is put as a string holding an object, not as a nested object, so
                // the saved array contains JSON strings. The string constructor still reads them
                // through getString.
                jsonArray.put(networkOnOff.toString());
            }
        } catch (Exception e) {
            PushLog.e(TAG, e);
        }

        return jsonArray.toString();
    }

    public NetworkOnOff getAppropriateDuration(long nowTime, boolean adopt) {
        // Lazy creation covers a list that was set to null through the setter or the list
        // constructor.
        if (networkOnOffList == null) {
            networkOnOffList = new ArrayList<NetworkOnOff>();
        }

        NetworkOnOff appropriateDuration = null;

        if (adopt) {

            if (networkOnOffList.size() == 0) {

                // When nothing is recorded, a zeroed entry is added, so the caller still gets an
                // object that lives in the list.
                appropriateDuration = new NetworkOnOff(0, 0);
                networkOnOffList.add(appropriateDuration);
            } else {

                // This sorts the stored list in place. With the reversed compareTo, index 0 holds
                // the largest off time: off times 10, 40, 0 yield the entry with 40.
                Collections.sort(networkOnOffList);
                appropriateDuration = networkOnOffList.get(0);
            }
        } else {

            // Without adopt, a new zeroed entry is appended at the end every time, unsorted, even
            // when the list already has entries.
            NetworkOnOff networkOnOff = new NetworkOnOff(0, 0);
            networkOnOffList.add(networkOnOff);

            appropriateDuration = networkOnOff;
        }

        return appropriateDuration;
    }
}
