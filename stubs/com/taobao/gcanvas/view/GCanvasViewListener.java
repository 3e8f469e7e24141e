/* Stand-in for the GCanvas renderer's view listener type: the view's surface is ready to draw on. */
package com.taobao.gcanvas.view;

public interface GCanvasViewListener {
    void onSurfaceReady();
}
