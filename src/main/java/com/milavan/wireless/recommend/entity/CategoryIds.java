/*
 * Shared string constants: two label texts, numeric and underscore-joined category id strings, and
 * a CATEGORY_ALL label.
 */
package com.milavan.wireless.recommend.entity;

import com.android.alibaba.ip.runtime.IpChange;

public class CategoryIds {
    public static transient volatile IpChange $ipChange;
    /**
     * CATEGORY_LABEL_2 holds exactly the same text as this constant, so an equals check against
     * either one gives the same result.
     */
    public static final String CATEGORY_LABEL_1 = "裹然喜欢";
    public static final String CATEGORY_LABEL_2 = "裹然喜欢";
    public static final String CATEGORY_1627 = "1627";
    public static final String CATEGORY_1430 = "1430";
    public static final String CATEGORY_800 = "800";
    public static final String CATEGORY_600 = "600";
    public static final String CATEGORY_431046_1007 = "431046_1007";
    public static final String CATEGORY_430904_1007 = "430904_1007";
    public static final String CATEGORY_430990_1006 = "430990_1006";
    public static final String CATEGORY_ALL = "全部";
}
