/*
 * Matches the device against a rule by a stored device score, either through named level buckets
 * or through a numeric score range. A "deviceLevel" key takes priority. The score keys are used
 * only when "deviceLevel" is absent. Both checks read the same stored score, which defaults to 60.
 * When neither kind of key is present, or a check throws, the result is unhandled.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.orange.filter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.SharedPreUtils;

public class DeviceScoreFilter extends BaseOrangeFilter {
    public static transient volatile IpChange $ipChange;
    /**
     * Same boundary as the literal 20 used in checkDeviceLevel; scores at or below it count as
     * low.
     */
    public static final int DEVICE_LEVEL_LOW = 20;
    private static final String DEVICE_LEVEL = "deviceLevel";
    /**
     * Same boundary as the literal 80 in checkDeviceLevel; scores above it count as high.
     */
    public static final int DEVICE_LEVEL_MEDIUM_MAX = 80;
    private static final String MAX_DEVICE_SCORE = "maxDeviceScore";
    private static final String MIN_DEVICE_SCORE = "minDeviceScore";

    @Override
    public BaseOrangeFilter.RESULT_TYPE filter(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // When "deviceLevel" is present the score bounds are ignored, even if they are
                // also given.
                if (jSONObject.containsKey("deviceLevel")) {
                    return resultOf(checkDeviceLevel(jSONObject));
                }
                if (jSONObject.containsKey("maxDeviceScore") || jSONObject.containsKey("minDeviceScore")) {
                    return resultOf(checkDeviceScore(jSONObject));
                }
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.w("BaseOrangeFilter", e.getMessage());
            }
            // Reached when neither kind of key is present or a check threw.
            return unhandledResult();
        }
        return (BaseOrangeFilter.RESULT_TYPE) ipChange.ipc$dispatch("884dd72f", new Object[]{this, jSONObject});
    }

    private boolean checkDeviceScore(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("c9455bbf", new Object[]{this, jSONObject})).booleanValue();
        }
        // getIntValue gives 0 for a missing key, so a rule with only a max has a lower bound of 0.
        int intValue = jSONObject.getIntValue("minDeviceScore");
        int intValue2 = jSONObject.containsKey("maxDeviceScore") ? jSONObject.getIntValue("maxDeviceScore") : 100;
        // A score of 60 is assumed when none has been stored.
        int intStorage = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        MilavanLog.i("BaseOrangeFilter", "当前deviceScore为：" + intStorage);
        // Both bounds are inclusive: with min 40 and max 60, a score of 60 passes and 61 fails.
        if (intStorage < intValue || intStorage > intValue2) {
            return false;
        }
        return true;
    }

    private boolean checkDeviceLevel(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("2a97f85e", new Object[]{this, jSONObject})).booleanValue();
        }
        JSONArray jSONArray = jSONObject.getJSONArray("deviceLevel");
        // A null or empty level list accepts every device.
        if (jSONArray == null || jSONArray.size() == 0) {
            return true;
        }
        // A score of 20 maps to "low", 21 to "medium" and 81 to "high"; the rule's entries must
        // match those strings exactly.
        int intStorage = SharedPreUtils.getInstance().getIntStorage("oldDeviceScore", 60);
        MilavanLog.i("BaseOrangeFilter", "当前deviceScore为：" + intStorage);
        // Map the stored score to a level: up to 20 is low, up to 80 is medium, above is high
        return jSONArray.toJavaList(String.class).contains(intStorage <= 20 ? "low" : intStorage <= 80 ? "medium" : "high");
    }

    /**
     * Always throws, naming the requested method and its hash code; no method name is handled.
     */
    public static Object ipc$super(DeviceScoreFilter instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/components/init/Initscheduler/initjob/orange/filter/c"));
    }
}
