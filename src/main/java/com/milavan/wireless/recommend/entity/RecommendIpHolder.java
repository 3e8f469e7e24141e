/*
 * Declares only the static IpChange hook field and an empty no-argument constructor.
 */
package com.milavan.wireless.recommend.entity;

import com.android.alibaba.ip.runtime.IpChange;

public class RecommendIpHolder {
    public static transient volatile IpChange $ipChange;

    public RecommendIpHolder() {
    }
}
