package com.milavan.wireless.packagelist.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * A button of the package anchor area (an ad pit or the condition filter): its icon, title, and
 * what a click does (type, or the DX clickEvent handed to the package list JS).
 */
public class PackageAnchorAdPitItem implements Serializable {
    public String title;
    public String icon;
    public String type;
    public JSONObject clickEvent;
}
