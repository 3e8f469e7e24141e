/*
 * Declares a class whose only member is the static IpChange field that the other classes here
 * check before running their own method bodies.
 */
package com.milavan.wireless.elder.util;

import com.android.alibaba.ip.runtime.IpChange;

public class ElderPackageListHelper {
    public static transient volatile IpChange $ipChange;
}
