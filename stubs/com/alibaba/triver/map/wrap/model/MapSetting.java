/* Stand-in for the mini-app map's settings, as a page gives them (a positive value turns one on). */
package com.alibaba.triver.map.wrap.model;

public class MapSetting {
    public int showMapText;
    public int gestureEnable;
    public int showCompass;
    public int trafficEnabled;
}
