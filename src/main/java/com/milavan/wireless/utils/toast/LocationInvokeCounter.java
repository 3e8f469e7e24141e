/*
 * Keeps a location-request count persisted through PerdayStorageUtils, and a threshold read from
 * config. increaseLocationInvokeCount loads the stored count on first use, adds one and writes it
 * back, and the caller compares the result with getMaxLocationInvokeCount.
 */
package com.milavan.wireless.utils.toast;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.components.init.Initscheduler.initjob.orange.OrangeConfigManager;

public class LocationInvokeCounter {
    public transient static volatile IpChange $ipChange;
    private static final String TAG = "LocationInvokeCounter";

    private static final String SP_LOCATION_INVOKE_INFO = "last_location_invoke_info_v4";

    private static final int DEFAULT_MAX_INVOKE_COUNT_PER_DAY = 50;
    /**
     * -1 marks a value not yet loaded in both fields, so getCurrentCount returns -1 until the
     * first increase.
     */
    private int maxLocationInvokeCount = -1;
    private int mInvokeCount = -1;
    private JSONObject mJsonObject;


    public int getMaxLocationInvokeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("6d179dee", new Object[]{this})).intValue();
        }
        // Cached after the first read. A configured "-1" is not cached, so the config is read
        // again on every call, and unparsable text falls back to 50.
        if (maxLocationInvokeCount != -1) {
            return maxLocationInvokeCount;
        }

        String maxInvokeCountStr = OrangeConfigManager.getInstance().getConfig("ar_show", "max_location_invoke_count", "50");
        try {
            this.maxLocationInvokeCount = Integer.valueOf(maxInvokeCountStr).intValue();
        } catch (Throwable t) {
            this.maxLocationInvokeCount = DEFAULT_MAX_INVOKE_COUNT_PER_DAY;
        }
        return this.maxLocationInvokeCount;
    }

    public synchronized int getCurrentCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("3c399806", new Object[]{this})).intValue();
        }
        return mInvokeCount;
    }

    public synchronized int increaseLocationInvokeCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("40a39f5a", new Object[]{this})).intValue();
        }
        if (mInvokeCount == -1) {
            // Unparsable stored text restarts the count at 0, and each increment is saved at once
            // so a new instance continues from the stored count.
            String currentCountStr = PerdayStorageUtils.getData(SP_LOCATION_INVOKE_INFO, "0");
            try {
                mInvokeCount = Integer.valueOf(currentCountStr).intValue();
            } catch (Throwable t) {
                mInvokeCount = 0;
            }
        }
        mInvokeCount++;
        PerdayStorageUtils.saveData(SP_LOCATION_INVOKE_INFO, "" + mInvokeCount);
        return mInvokeCount;
    }

}
