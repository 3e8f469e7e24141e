// Stand-in for the speech SDK's settings (com.taobao.speech, not served): the switches its callers
// read and set. There is no native speech library here, so nothing loads one by default.
package com.taobao.speech.utils;

public class Config {
    public static boolean debug = false;
    public static boolean loadNative = false;
    public static boolean useNative = false;
    public static String serverUrl = null;
}
