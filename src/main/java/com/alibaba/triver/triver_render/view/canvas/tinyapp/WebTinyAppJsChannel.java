/*
 * JS channel handed to the canvas kernel when EmbedGCanvasView is created; it refers to its owning
 * view only weakly.
 */
package com.alibaba.triver.triver_render.view.canvas.tinyapp;

import com.alibaba.mobile.tinycanvas.misc.BaseJsChannel;

import java.lang.ref.WeakReference;

/**
 * Canvas与Page之间的JS通道
 */
public class WebTinyAppJsChannel extends BaseJsChannel {

    private WeakReference<EmbedGCanvasView> ownerView;

    public WebTinyAppJsChannel(WeakReference<EmbedGCanvasView> ownerView) {
        this.ownerView = ownerView;
    }
}
