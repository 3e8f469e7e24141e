// Stand-in for DinamicX (template renderer): told when a render pass ends.
package com.taobao.android.dinamicx;

public interface DXRenderListener {
}
