/* Stand-in for Weex's render strategy choice. */
package com.taobao.weex.common;

public enum WXRenderStrategy {
    APPEND_ASYNC,
    APPEND_ONCE,
    DATA_RENDER,
    DATA_RENDER_BINARY
}
