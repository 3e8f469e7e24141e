/*
 * Event object that carries a public list of StartUpBanner entries. It has no constructor or
 * default value, so the list stays null until a sender assigns it.
 */
package com.milavan.wireless.expressdelivery;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.mtop.datamodel.StartUpBanner;

import java.util.List;

public class OnSiteBannerEvent {
    public static transient volatile IpChange $ipChange;
    public List<StartUpBanner> banners;
}
