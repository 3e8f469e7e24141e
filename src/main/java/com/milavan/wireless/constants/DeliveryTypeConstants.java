/*
 * Five upper-case delivery type names; HOMETOWN, CAMPUS and ORIGINAL also key the tab lists in
 * OrangeConstants.TAB_KEYS_BY_IDENTITY_JSON.
 */
package com.milavan.wireless.constants;

public class DeliveryTypeConstants {

    public static final String DELIVERY_HOMETOWN = "HOMETOWN";
    public static final String DELIVERY_ORIGINAL = "ORIGINAL";
    public static final String DELIVERY_CAMPUS = "CAMPUS";
    public static final String DELIVERY_ELDER = "ELDER";
    public static final String DELIVERY_COMMUNITY = "COMMUNITY";
}
