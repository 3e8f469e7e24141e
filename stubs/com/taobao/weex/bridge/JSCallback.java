/* Stand-in for Weex's JS callback: what a module hands back to the page. */
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
