/* Stand-in for the mini-app kernel's page context: the activity a page shows in. */
package com.alibaba.ariver.app.api;

import android.app.Activity;

public interface PageContext {
    Activity getActivity();

    /** The container the page's render view goes into; null before one is made. */
    default com.alibaba.ariver.app.api.ui.PageContainer getPageContainer() {
        return null;
    }

    /** The page's title bar; null when the page has none. */
    default com.alibaba.ariver.app.api.ui.titlebar.TitleBar getTitleBar() {
        return null;
    }

    /** Lets the page's content go under a transparent title bar. */
    default void applyTransparentTitle(boolean transparent) {
    }
}
