/* Stand-in for the tiny canvas renderer's widget: the listener the page set for its canvas. */
package com.alibaba.mobile.tinycanvas.widget;

public class TinyCanvasWidget {
    private TinyCanvasListener listener;

    public void setListener(TinyCanvasListener listener) {
        this.listener = listener;
    }

    public TinyCanvasListener getListener() {
        return listener;
    }
}
