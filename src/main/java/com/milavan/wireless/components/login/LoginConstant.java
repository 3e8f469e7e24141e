/*
 * Holds one mutable, process-wide login flag that starts as false.
 */
package com.milavan.wireless.components.login;

import com.android.alibaba.ip.runtime.IpChange;

public class LoginConstant {
    public static transient volatile IpChange $ipChange;

    public static boolean loginFlag = false;
}
