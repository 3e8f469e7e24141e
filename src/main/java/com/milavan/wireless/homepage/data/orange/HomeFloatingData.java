/*
 * Serializable holder for a floating home-page entry: picture and entry links, four int edges, a
 * string time window, an action id and a show flag.
 */
package com.milavan.wireless.homepage.data.orange;

import java.io.Serializable;

/**
 * 首页活动配置
 */

public class HomeFloatingData implements Serializable {
    public String picUrl;
    public String entryUrl;
    public int left;
    public int right;
    public int top;
    public int bottom;
    public String startTime;
    public String endTime;
    public String actionId;
    public boolean show;
}
