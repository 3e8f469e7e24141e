/*
 * Holds shared constants for the package assistant: a numeric code and string source tags. The
 * guide view compares its source against the package-list and logistic-detail tags to choose its
 * layout.
 */
package com.milavan.wireless.packagelist.assistant;

import com.android.alibaba.ip.runtime.IpChange;

public class PackageAssistantConstants {
    public static transient volatile IpChange $ipChange;
    public static final int CODE = 1607;
    public static final String LOGISTIC_DETAIL_SOURCE = "logistic_detail";
    public static final String MAIN_SEARCH_SOURCE = "main_search";
    public static final String PACKAGE_IMPORT_SOURCE = "package_import";
    public static final String PACKAGE_LIST_SOURCE = "package_list";
    public static final String SEARCH_ALL_SOURCE = "search_all";
}
