/*
 * Adds one channel string to the BaseAdsBean fields; it declares no Parcel methods of its own, and
 * its ipc$super hook rejects every method name.
 */
package com.taobao.milavan.logistic.entity;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.velrinix.wrieless.advertisenment.api.response.model.BaseAdsBean;

public class RecommendChannel extends BaseAdsBean {
    public static transient volatile IpChange $ipChange;
    public String channel;

    // Instant Run hook; this class has no superclass methods to forward
    public static Object ipc$super(RecommendChannel channel, String methodName, Object... args)
            throws InstantReloadException {
        // A null methodName throws NullPointerException here; any other name reaches the throw
        // below.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()),
                "com/taobao/milavan/logistic/entity/RecommendChannel"));
    }
}
