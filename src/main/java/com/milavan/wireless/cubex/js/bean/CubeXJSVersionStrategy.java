package com.milavan.wireless.cubex.js.bean;

/**
 * Which script url a range of app versions loads, and whether it loads at once; the int versions
 * are parsed from the text ones when the config is read.
 */
public class CubeXJSVersionStrategy {
    public String minVersion;
    public String maxVersion;
    public int[] minIntVersion;
    public int[] maxIntVersion;
    public String url;
    public boolean loadAtOnce;
}
