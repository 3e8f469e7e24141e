package com.milavan.wireless.packagelist.entity;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

import java.io.Serializable;

/**
 * A package list card drawn by a DX template: the template, the data it binds, its height and the
 * background (colour, stroke, edge padding, shadow, label style) behind it.
 */
public class DXTemplateDOT extends BasePackageModel {
    public PackageDxProtocol dxProtocol;
    public JSONObject data;
    public boolean isCubeXData;
    public Layout layout;
    public String backgroundColor;
    public String backgroundStrokeColor;
    public int backgroundStyle;
    public String shadowType;
    public boolean newStyle;

    /**
     * The card's height in dp; -1 wraps its content.
     */
    public static class Layout implements Serializable {
        public int height = -1;
    }
}
