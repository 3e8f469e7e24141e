package com.milavan.commonlibrary.utils;

import android.text.TextUtils;

import com.milavan.wireless.utils.RuntimeUtils;
import com.milavan.wireless.utils.SharedPreUtils;

/**
 * The 8.4.0 home page experiment, as stored for the signed-in user: whether the user sees the
 * 8.4.0 home page, is in the experiment group, and whether tag remarks are off there. With nothing
 * stored the user has the original home page.
 */
public class V840HomePageABMgr {

    private static final String AB_STATUS_KEY = "v840_abStatus_key";
    private static final String AB_BUCKET_KEY = "v840_abBuck_key";
    private static final V840HomePageABMgr INSTANCE = new V840HomePageABMgr();

    public static V840HomePageABMgr getInstance() {
        return INSTANCE;
    }

    public boolean isV840HomePage() {
        return "true".equals(stored(AB_STATUS_KEY));
    }

    /** The experiment bucket ends with "_B" (the control group with "_A" or nothing). */
    public boolean isExperimentGroup() {
        String bucket = stored(AB_BUCKET_KEY);
        return !TextUtils.isEmpty(bucket) && bucket.endsWith("_B");
    }

    /** On the 8.4.0 home page the package tag remarks are not shown. */
    public boolean isDisableTagRemark() {
        return isV840HomePage();
    }

    private String stored(String key) {
        return SharedPreUtils.getInstance().getStringStorage(key + RuntimeUtils.getInstance().getUserId(), "");
    }
}
