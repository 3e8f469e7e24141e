/*
 * Applies allow and deny lists keyed by user id and by device utdid. It checks them in a fixed
 * order: user whitelist, user blacklist, device whitelist, device blacklist. The first list that
 * contains the current identifier decides the result, and a list only counts when it is present
 * and non-empty. If no list decides, or an exception occurs, the result is unhandled.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.orange.filter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.log.MilavanLog;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.RuntimeUtils;
import com.ut.device.UTDevice;

public class UserListFilter extends BaseOrangeFilter {
    public static transient volatile IpChange $ipChange;
    private static final String BLACK_USER_ID = "blackUserId";
    private static final String BLACK_UTDID = "blackUtdid";
    private static final String WHITE_USER_ID = "whiteUserId";
    private static final String WHITE_UTDID = "whiteUtdid";

    /**
     * True only when the object is non-null, has the key, and holds a non-null array with at least
     * one element; it guards the getJSONArray calls in filter.
     */
    private boolean hasNonEmptyList(JSONObject jSONObject, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("4baa4bf3", new Object[]{this, jSONObject, str})).booleanValue();
        } else if (jSONObject != null && jSONObject.containsKey(str)) {
            JSONArray jSONArray = jSONObject.getJSONArray(str);
            if (jSONArray == null || jSONArray.size() <= 0) {
                return false;
            }
            return true;
        } else return false;
    }

    @Override
    public BaseOrangeFilter.RESULT_TYPE filter(JSONObject jSONObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (BaseOrangeFilter.RESULT_TYPE) ipChange.ipc$dispatch("884dd72f", new Object[]{this, jSONObject});
        }
        try {
            // The whitelist is checked before the blacklist, so a user id on both lists passes.
            if (hasNonEmptyList(jSONObject, WHITE_USER_ID) && jSONObject.getJSONArray(WHITE_USER_ID).contains(RuntimeUtils.getInstance().getUserId())) {
                // The enum constants are returned directly here, not through resultOf.
                return BaseOrangeFilter.RESULT_TYPE.TRUE;
            }
            if (hasNonEmptyList(jSONObject, BLACK_USER_ID) && jSONObject.getJSONArray(BLACK_USER_ID).contains(RuntimeUtils.getInstance().getUserId())) {
                return BaseOrangeFilter.RESULT_TYPE.FALSE;
            }
            // The utdid is fetched only after both user id checks fail to decide, so a blacklisted
            // user is rejected even on a whitelisted device.
            String utdid = UTDevice.getUtdid(MilavanApplication.getInstance());
            if (hasNonEmptyList(jSONObject, WHITE_UTDID) && jSONObject.getJSONArray(WHITE_UTDID).contains(utdid)) {
                return BaseOrangeFilter.RESULT_TYPE.TRUE;
            }
            if (hasNonEmptyList(jSONObject, BLACK_UTDID) && jSONObject.getJSONArray(BLACK_UTDID).contains(utdid)) {
                return BaseOrangeFilter.RESULT_TYPE.FALSE;
            }
        } catch (Exception e) {
            // Any exception ends up as unhandled, the same as when no list matched.
            e.printStackTrace();
            MilavanLog.w("BaseOrangeFilter", e.getMessage());
        }
        return unhandledResult();
    }

    /**
     * Always throws, naming the requested method and its hash code; no method name is handled.
     */
    public static Object ipc$super(UserListFilter instance, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()),
                "com/milavan/wireless/components/init/Initscheduler/initjob/orange/filter/d"));
    }
}
