/*
 * Checks whether the stored current edition version appears in the rule's "milavanVersion" list. A
 * missing key, a null array or an empty array all give the unhandled result, so an empty list
 * never blocks anyone. Otherwise the answer is TRUE on an exact string match and FALSE when there
 * is none. Exceptions are logged and also give unhandled.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.orange.filter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.utils.SharedPreUtils;

public class MilavanVersionFilter extends BaseOrangeFilter {
    public static transient volatile IpChange $ipChange;
    private static final String MILAVAN_VERSION = "milavanVersion";

    @Override
    public BaseOrangeFilter.RESULT_TYPE filter(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BaseOrangeFilter.RESULT_TYPE) ipChange.ipc$dispatch("884dd72f", new Object[]{this, jSONObject});
        } else {
            try {
                if (!jSONObject.containsKey(MILAVAN_VERSION)) {
                    return unhandledResult();
                }
                JSONArray jSONArray = jSONObject.getJSONArray(MILAVAN_VERSION);
                if (jSONArray != null) {
                    if (jSONArray.size() != 0) {
                        // The edition version comes from SharedPreUtils, not from the package
                        // version that AppVersionFilter uses.
                        String currentEditionVersion = SharedPreUtils.getInstance().getCurrentEditionVersion();
                        MilavanLog.i("BaseOrangeFilter", "当前cnVersion为：" + currentEditionVersion);
                        // Membership uses List.contains, so a match needs exact string equality.
                        return resultOf(jSONArray.toJavaList(String.class).contains(currentEditionVersion));
                    }
                }
                return unhandledResult();
            } catch (Exception e) {
                e.printStackTrace();
                MilavanLog.w("BaseOrangeFilter", e.getMessage());
                return unhandledResult();
            }
        }
    }

    /**
     * Always throws, naming the requested method and its hash code; no method name is handled.
     */
    public static Object ipc$super(MilavanVersionFilter instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/components/init/Initscheduler/initjob/orange/filter/b"));
    }
}
