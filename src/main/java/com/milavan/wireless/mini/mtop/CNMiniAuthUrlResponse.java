/*
 * Typed response for a call whose data payload carries one authUrl string. The JSON parser fills
 * the inherited data field with a Model built from the response body.
 */
package com.milavan.wireless.mini.mtop;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CNMiniAuthUrlResponse extends CNMiniMtopResponse<CNMiniAuthUrlResponse.Model> {
    public static transient volatile IpChange $ipChange;

    /**
     * Always throws InstantReloadException, naming the requested method and its hash code; no
     * method name is ever matched.
     */
    public static Object ipc$super(CNMiniAuthUrlResponse response, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/milavan/wireless/mini/mtop/CNMiniAuthUrlResponse"));
    }

    public static class Model {
        public static transient volatile IpChange $ipChange;
        public String authUrl;
    }
}
