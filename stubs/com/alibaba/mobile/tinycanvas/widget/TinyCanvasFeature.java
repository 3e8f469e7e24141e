/* Stand-in for the tiny canvas renderer's feature switches (none are set by the app). */
package com.alibaba.mobile.tinycanvas.widget;

public class TinyCanvasFeature {
}
