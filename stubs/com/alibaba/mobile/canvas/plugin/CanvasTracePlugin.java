/* Stand-in for the canvas renderer's exception-trace plug-in type (the renderer is absent; nothing calls it). */
package com.alibaba.mobile.canvas.plugin;

public interface CanvasTracePlugin {
}
