/*
 * Image plugin that CanvasBooter registers with the tiny canvas plugin manager; its resource URL,
 * module name and plugin id are fixed in the constructor.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.mobile.tinycanvas.plugin.TinyImagePlugin;

/**
 * 图片插件
 */
public class ImagePluginImpl implements TinyImagePlugin {

    private final String resourceUrl;
    private final String moduleName;
    public final int pluginId;

    public ImagePluginImpl() {
        this.resourceUrl = "https://resource";
        this.moduleName = "gcanvas";
        this.pluginId = 13;
    }

}
