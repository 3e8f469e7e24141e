// Stand-in for DinamicX (template renderer): state of one render pass.
package com.taobao.android.dinamicx;

public class DXRenderContext {
}
