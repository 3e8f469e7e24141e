package com.milavan.wireless.cubex.entity;

/**
 * A CubeX page's list background for the app versions from minVersion to maxVersion; the int
 * forms are the parsed versions the match compares.
 */
public class CubexNavStyleVersionStrategy {
    public String listBgColor;
    public String listBgUrl;
    public String darkModeListBgUrl;
    public String listBgNativeName;
    public String minVersion;
    public String maxVersion;
    public int[] minIntVersion;
    public int[] maxIntVersion;
}
