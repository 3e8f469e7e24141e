/* Stand-in for the mini-app kernel's render: what shows one page (a web view or an engine surface). */
package com.alibaba.ariver.engine.api;

import com.alibaba.ariver.kernel.api.node.Node;

public interface Render {

    /** The page node this render shows. */
    Node getPage();

    /** How far the page is scrolled down (px). */
    default int getScrollY() {
        return 0;
    }

    /** Told each time the page scrolls. */
    default void setScrollChangedCallback(com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback callback) {
    }

    /** The view the page is drawn in; null before one is made. */
    default android.view.View getView() {
        return null;
    }

    /** Loads the page again. */
    default void reload() {
    }
}
