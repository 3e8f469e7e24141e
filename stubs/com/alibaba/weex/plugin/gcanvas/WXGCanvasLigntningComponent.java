/* Stand-in for the GCanvas Weex plug-in's <gcanvas> element, the class a Weex host registers under
 * "gcanvas". The renderer is native and missing here (see com.taobao.gcanvas), so the element has
 * nothing to draw with: the registration is all that the app's code does with it. */
package com.alibaba.weex.plugin.gcanvas;

public class WXGCanvasLigntningComponent {
}
