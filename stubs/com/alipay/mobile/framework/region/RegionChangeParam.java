/* Stand-in for the mPaaS framework's region change record: the region left and the one entered. */
package com.alipay.mobile.framework.region;

public class RegionChangeParam {
    public String fromRegion;
    public String toRegion;
}
