/*
 * Sets the contract shared by the rule filters: each subclass reads its own keys from a JSON rule
 * and answers with a three-way result, where NO_HANDE means the rule carries nothing that filter
 * checks or the check failed. Subclasses build answers through resultOf and unhandledResult, and
 * the $ipChange hook can redirect those just as it can the subclass methods.
 */
package com.milavan.wireless.components.init.Initscheduler.initjob.orange.filter;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class BaseOrangeFilter {
    public static transient volatile IpChange $ipChange;
    /**
     * Set once in the constructor to the same tag the subclasses pass to their log calls.
     */
    public final String TAG;

    /**
     * Every implementation shown here returns NO_HANDE when its own keys are absent, so a rule may
     * carry keys for several filters.
     */
    public abstract RESULT_TYPE filter(JSONObject jSONObject);

    public enum RESULT_TYPE {
        TRUE,
        FALSE,
        NO_HANDE;

        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(RESULT_TYPE type, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/milavan/wireless/components/init/Initscheduler/initjob/orange/filter/BaseOrangeFilter$RESULT_TYPE"));
        }
    }

    /**
     * Maps true to TRUE and false to FALSE; it yields NO_HANDE only if the hook returns it.
     */
    public RESULT_TYPE resultOf(boolean z) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? z ? RESULT_TYPE.TRUE : RESULT_TYPE.FALSE : (RESULT_TYPE) ipChange.ipc$dispatch("9ea0cbd3", new Object[]{this, new Boolean(z)});
    }

    public RESULT_TYPE unhandledResult() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? RESULT_TYPE.NO_HANDE : (RESULT_TYPE) ipChange.ipc$dispatch("4840b827", new Object[]{this});
    }

    public BaseOrangeFilter() {
        this.TAG = "BaseOrangeFilter";
    }
}
