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
}
