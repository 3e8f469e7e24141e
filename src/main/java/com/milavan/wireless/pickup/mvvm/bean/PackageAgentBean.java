/*
 * Plain holder pairing a package-agent retrieve DTO with a PickUpJsManager; its fields are public
 * and set directly, with no accessors.
 */
package com.milavan.wireless.pickup.mvvm.bean;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.pickup.bifrost.PickUpJsManager;
import com.milavan.wireless.newpackagelist.entity.PackageAgentRetrieveDTO;

public class PackageAgentBean {
    public volatile static transient IpChange $ipChange;
    public PackageAgentRetrieveDTO packageAgentRetrieveDTO;
    public PickUpJsManager pickUpJsManager;
}
