/* Stand-in for the tiny canvas renderer's widget listener type (the renderer's events; the app
 * overrides none). */
package com.alibaba.mobile.tinycanvas.widget;

public interface TinyCanvasListener {
}
