/*
 * Contract for an Agoo push whose JSON data asks the app to open a page in a Weex or H5 container.
 */
package com.milavan.wireless.agoo;

import com.alibaba.fastjson.JSONObject;

public interface IAgooWeexAndH5Handler {
    /**
     * 启动WEEX,H5容器打开页面
     */
    public abstract void handle(JSONObject data);
}
