/* Stand-in for the canvas renderer's plug-in registry: keeps the trace plug-in the app registers. */
package com.alibaba.mobile.canvas.plugin;

public class CanvasPluginManager {

    private static final CanvasPluginManager INSTANCE = new CanvasPluginManager();
    private volatile CanvasTracePlugin tracePlugin;

    public static CanvasPluginManager getInstance() {
        return INSTANCE;
    }

    public void registerTracePlugin(CanvasTracePlugin plugin) {
        this.tracePlugin = plugin;
    }

    public CanvasTracePlugin getTracePlugin() {
        return tracePlugin;
    }
}
