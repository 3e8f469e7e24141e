/*
 * Places the logged-in user in a gray-release bucket taken from the last four digits of the user
 * id and checks it against an inclusive start/end range from the rule. Either bound may be left
 * out, and each takes a default. If the id can't give a number, the bucket falls back to 0. The
 * result is unhandled only when both keys are missing or the outer check throws.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.orange.filter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.LoginUserInfoUtils;

public class GrayRateFilter extends BaseOrangeFilter {
    public static transient volatile IpChange $ipChange;
    private static final String END_GRAY_RATE = "endGrayRate";
    private static final String START_GRAY_RATE = "startGrayRate";

    @Override
    public BaseOrangeFilter.RESULT_TYPE filter(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Either key alone is enough to turn the check on.
                if (!jSONObject.containsKey(START_GRAY_RATE)) {
                    if (!jSONObject.containsKey(END_GRAY_RATE)) {
                        return unhandledResult();
                    }
                }
                // A missing start reads as 0 through getIntValue.
                int intValue = jSONObject.getIntValue(START_GRAY_RATE);
                // The default end of 9999 is the largest four-digit bucket, so a rule with only a
                // start covers every bucket from the start upward.
                int i = 9999;
                if (jSONObject.containsKey(END_GRAY_RATE)) {
                    i = jSONObject.getIntValue(END_GRAY_RATE);
                }
                String userId = LoginUserInfoUtils.getInstance().getUserId();
                MilavanLog.i("BaseOrangeFilter", "当前userStringId为：" + userId);
                // The last four digits of the user id select the gray bucket
                int i2 = 0;
                try {
                    if (!TextUtils.isEmpty(userId)) {
                        if (userId.length() >= 4) {
                            // For example, user id "10023456" gives the tail "3456" and bucket
                            // 3456; an id shorter than four characters keeps bucket 0.
                            i2 = Integer.parseInt(userId.substring(userId.length() - 4));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MilavanLog.w("BaseOrangeFilter", e.getMessage());
                    i2 = 0;
                }
                // Inclusive on both ends: start 0, end 4999 and bucket 3456 give TRUE.
                return resultOf(i2 >= intValue && i2 <= i);
            } catch (Exception e2) {
                e2.printStackTrace();
                MilavanLog.w("BaseOrangeFilter", e2.getMessage());
                return unhandledResult();
            }
        } else {
            return (BaseOrangeFilter.RESULT_TYPE) ipChange.ipc$dispatch("884dd72f", new Object[]{this, jSONObject});
        }
    }

    /**
     * Always throws, naming the requested method and its hash code; no method name is handled.
     */
    public static Object ipc$super(GrayRateFilter instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/components/init/Initscheduler/initjob/orange/filter/e"));
    }
}
