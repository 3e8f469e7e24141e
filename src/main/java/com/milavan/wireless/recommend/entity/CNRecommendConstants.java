/*
 * Holds constant tab id, pid and title strings for two recommendation tab configurations, read
 * statically with no instances needed.
 */
package com.milavan.wireless.recommend.entity;

public class CNRecommendConstants {

    public static final String TAB_ID_PRIMARY = "600";
    public static final String PID_PRIMARY = "431046_1007";
    public static final String TITLE_PRIMARY = "裹然喜欢";

    /**
     * The secondary set reuses the primary title text; only its tab id and pid differ.
     */
    public static final String TAB_ID_SECONDARY = "800";
    public static final String PID_SECONDARY = "430904_1007";
    public static final String TITLE_SECONDARY = "裹然喜欢";
}
