package com.alibaba.android.shareframework.plugin;

/**
 * 描述分享插件的信息，包括：
 * 1. 插件的图标
 * 2. 分享插件的名称
 * 3. 分享插件的唯一标识key
 */
public class SharePluginInfo {

    /**  插件图标 */
    public int mIconResource;

    /**  插件网络图片 */
    public String iconUrl;

    /**  插件名称  */
    public String mName;

    /** 插件唯一标识，用来区分点击的是哪个插件 */
    public String mPluginKey;
}
