/* Stand-in for the mini-app kit's title bar type, as its callers use it: the bar's actions by type. */
package com.alibaba.triver.kit.api.widget;

public interface ITitleBar {
    /** The bar's action of that type; null when the bar has none. */
    <T> T getAction(Class<T> type);
}
