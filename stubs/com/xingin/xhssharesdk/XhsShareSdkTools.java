/* Stand-in for the Xiaohongshu share SDK's tools: names the app that shares are handed to. */
package com.xingin.xhssharesdk;

public class XhsShareSdkTools {
    public static String getXhsPackageName() {
        return "com.xingin.xhs";
    }
}
