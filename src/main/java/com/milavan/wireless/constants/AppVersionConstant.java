/*
 * Defines five version type labels as uppercase string constants; callers compare against these
 * values, so changing a string changes what matches.
 */
package com.milavan.wireless.constants;

public class AppVersionConstant {

    /**原有的type**/
    public static final String originalType = "ORIGINAL";
    /**校园的type**/
    public static final String campusType = "CAMPUS";
    /**社区的type**/
    public static final String communityType = "COMMUNITY";
    /**老人的type**/
    public static final String elderType = "ELDER";
    /**家乡的type**/
    public static final String hometownType = "HOMETOWN";
}
