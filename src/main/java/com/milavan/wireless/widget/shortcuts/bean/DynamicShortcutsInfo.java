package com.milavan.wireless.widget.shortcuts.bean;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Payload for one dynamic or pinned shortcut.
 */
public class DynamicShortcutsInfo implements Serializable, IMTOPDataObject {

    public String id;
    public String title;
    public String iconUrl;
    /** Icon used instead of iconUrl in dark mode; empty means none. */
    public String darkIconUrl;
    /**
     * 0 means no resource; pinShortcut then falls back to iconUrl.
     */
    public int assetId;
    public int rank;
    public String entrance;
    //跳转路由
    public String jumpPath;
    //指定应用包名
    public String packageName = "com.milavan.wireless";
    //指定首页原生页面
    public String clzName = "homepage.view.activity.HomePageActivity";
}
