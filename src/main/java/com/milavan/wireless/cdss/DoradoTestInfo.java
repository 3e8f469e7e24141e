/*
 * Holds one mutable static test flag, false by default, with no logic.
 */
package com.milavan.wireless.cdss;

import com.android.alibaba.ip.runtime.IpChange;

public class DoradoTestInfo {
    public static transient volatile IpChange $ipChange;
    public static boolean testFlag;
}
