/* Stand-in for the mini-app kernel's tab bar type: the tab bar an app's context shows, its config,
 * and whether a page is one of its tabs. */
package com.alibaba.ariver.app.api.ui.tabbar;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.tabbar.model.TabBarModel;

public interface TabBar {
    TabBarModel getTabbarModel();

    boolean isTabPage(Page page);
}
