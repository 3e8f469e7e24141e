/* Stand-in for the mini-app kernel's permission helpers: the app a node of the page tree belongs to. */
package com.alibaba.ariver.permission;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.node.Node;

public class AppPermissionUtils {

    public static App getApp(Node node) {
        if (node instanceof App) return (App) node;
        if (node instanceof Page) return ((Page) node).getApp();
        return null;
    }
}
