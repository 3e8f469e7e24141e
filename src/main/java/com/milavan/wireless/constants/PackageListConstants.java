/*
 * Two package-qualified extra keys and two short upper-case data-type values, ALL and TB, as
 * interface constants.
 */
package com.milavan.wireless.constants;

public interface PackageListConstants {
    public static final String EXTRA_DATA_TYPE = "com.milavan.wireless.extra.DATA_TYPE";
    public static final String DATA_TYPE_ALL = "ALL";
    public static final String DATA_TYPE_TB = "TB";

    public static final String EXTRA_CAN_BACK = "com.milavan.wireless.extra.CAN_BACK";
}
