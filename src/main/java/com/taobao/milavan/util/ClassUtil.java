/*
 * Reports whether a class name can be loaded through Class.forName, which also initializes the
 * class. Success gives true and ClassNotFoundException gives false; a set $ipChange answers the
 * call instead.
 */
package com.taobao.milavan.util;

import com.android.alibaba.ip.runtime.IpChange;

public class ClassUtil {
    public static transient volatile IpChange $ipChange;

    public static boolean isClassExists(String clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((boolean) ipChange.ipc$dispatch("53dfc650",
                    new Object[]{clazz}));
        } else {
            try {
                Class.forName(clazz);
                return true;
            } catch (ClassNotFoundException e) {
                return false;
            }
        }
    }
}
