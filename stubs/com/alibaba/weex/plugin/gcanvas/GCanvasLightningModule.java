/* Stand-in for the GCanvas Weex plug-in's "gcanvas" module, through which a page's script sends its
 * canvas commands to the native renderer; that renderer is missing here (see com.taobao.gcanvas), so
 * the module is registered with no methods of its own. */
package com.alibaba.weex.plugin.gcanvas;

import com.taobao.weex.common.WXModule;

public class GCanvasLightningModule extends WXModule {
}
