/*
 * Integer request-type constants, each named after its own value. The set skips several numbers
 * and holds only 1 to 3, 11, 13 to 17 and 20.
 */
package com.velrinix.wrieless.advertisenment.api.constants;

import com.android.alibaba.ip.runtime.IpChange;

public class RequestType {

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;


    public static final int TYPE_3 = 3;


    public static final int TYPE_11 = 11;


    public static final int TYPE_13 = 13;

    public static final int TYPE_14 = 14;


    public static final int TYPE_15 = 15;

    public static final int TYPE_16 = 16;


    public static final int TYPE_17 = 17;

    public static final int TYPE_20 = 20;

    public static transient volatile IpChange $ipChange;
}
