/*
 * Keeps a page name and a from-screenshot flag in static fields shared by all callers, behind
 * static getters and setters. Each accessor first reads the $ipChange hook; when it is set, the
 * call goes to its ipc$dispatch with a signature string and arguments, and the field is left
 * untouched.
 */
package com.milavan.wireless;

import com.android.alibaba.ip.runtime.IpChange;

public class CampusReplaceTakeTrackParams {

    public static transient volatile IpChange $ipChange;
    /**
     * Null until setPageName stores a value.
     */
    private static String pageName;
    /**
     * Starts false until setIsFromScreenShot stores true.
     */
    private static boolean isFromScreenShot;


    public static void setPageName(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setPageName.(Ljava/lang/String;)V", new Object[]{name});
        } else {
            pageName = name;
        }
    }

    public static String getPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getPageName.()Ljava/lang/String;", new Object[0]);
        } else {
            return pageName;
        }
    }

    public static boolean isIsFromScreenShot() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (boolean) ipChange.ipc$dispatch("isIsFromScreenShot.()Z", new Object[0]);
        } else {
            return isFromScreenShot;
        }
    }

    public static void setIsFromScreenShot(boolean isfrom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            // The boolean is boxed into the argument array that dispatch takes.
            ipChange.ipc$dispatch("setIsFromScreenShot.(Z)V", new Object[]{new Boolean(isfrom)});
        } else {
            isFromScreenShot = isfrom;
        }
    }
}
