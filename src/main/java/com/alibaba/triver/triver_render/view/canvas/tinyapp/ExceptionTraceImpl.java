package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.mobile.canvas.plugin.CanvasTracePlugin;

/**
 * 异常日志插件
 */
public class ExceptionTraceImpl implements CanvasTracePlugin {
}
