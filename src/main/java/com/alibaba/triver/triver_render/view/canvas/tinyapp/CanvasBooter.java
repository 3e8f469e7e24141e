/*
 * Boots the GCanvas runtime: init loads the native library and then queues a callback. Once
 * GCanvas finishes initializing, that callback registers the image plugin and the exception trace
 * plugin.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.mobile.canvas.plugin.CanvasPluginManager;
import com.alibaba.mobile.tinycanvas.plugin.TinyPluginManager;
import com.taobao.gcanvas.GCanvasJNI;

public class CanvasBooter {

    public synchronized static void init() {
        //加载so
        GCanvasJNI.load();

        //向组件注册插件实现，插件是组件提供的功能的实现
        //这个调用放在GCanvasJNI.addGCanvasInitCallback的runnable里
        registerPlugins();

    }

    public static void registerPlugins() {
        // Registration is deferred into the GCanvas init callback rather than done immediately.
        GCanvasJNI.addGCanvasInitCallback(new Runnable() {
            @Override
            public void run() {
                TinyPluginManager.getInstance().registerImagePlugin(new ImagePluginImpl());
                CanvasPluginManager.getInstance().registerTracePlugin(new ExceptionTraceImpl());
            }
        });
    }
}
