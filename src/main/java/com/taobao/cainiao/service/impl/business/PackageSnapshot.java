package com.taobao.cainiao.service.impl.business;

import java.io.Serializable;

/**
 * One package of the home package list as its page script lists it (getPackageListSnapshot):
 * the ids that find its logistic detail, and the goods name and icon its tab shows.
 */
public class PackageSnapshot implements Serializable {
    public String packageId;
    public String mailNo;
    public String cpCode;
    public String orderCode;
    public String name;
    public String icon;
}
