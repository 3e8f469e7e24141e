/* Stand-in for Weex's nested container type (a Weex page hosted inside another page's component). */
package com.taobao.weex.ui.component;

public interface NestedContainer {
    void reload();

    void renderNewURL(String url);
}
