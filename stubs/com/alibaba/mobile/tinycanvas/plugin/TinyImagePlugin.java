/* Stand-in for the tiny canvas renderer's image plug-in type (the renderer is absent; nothing calls it). */
package com.alibaba.mobile.tinycanvas.plugin;

public interface TinyImagePlugin {
}
