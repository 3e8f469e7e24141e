/* Stand-in for the mini-app kernel's page: its app, URL and start parameters. */
package com.alibaba.ariver.app.api;

import android.os.Bundle;

public interface Page extends com.alibaba.ariver.kernel.api.node.Node {
    App getApp();

    Bundle getStartParams();

    Bundle getSceneParams();

    String getPageURI();

    String getOriginalURI();

    /** The page's id, unique in the process. */
    int getPageId();

    /** What shows the page (its web view or engine surface); null before one is made. */
    com.alibaba.ariver.engine.api.Render getRender();

    /** The screen the page shows in. */
    PageContext getPageContext();

    /** Whether the page finished loading. */
    default boolean isPageLoaded() {
        return getRender() != null;
    }

    /** Leaves the page (animated or not). */
    default void exit(boolean animated) {
    }

    default void destroy() {
    }

    /** Whether the page was destroyed; a page that does not track it answers no. */
    default boolean isDestroyed() {
        return false;
    }

    /** Shows the page again; the data (may be null) comes back to it. */
    default void show(android.os.Bundle data) {
    }

    /** What the page keeps by type; null when none is kept. */
    default <T> T getData(Class<T> type) {
        return null;
    }

    default <T> void setData(Class<T> type, T data) {
    }
}
