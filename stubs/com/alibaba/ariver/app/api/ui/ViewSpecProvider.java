/* Stand-in for the mini-app kernel's view spec type: the heights (in pixels) a mini app's title bar
 * and tab bar take. */
package com.alibaba.ariver.app.api.ui;

public interface ViewSpecProvider {
    int getTitleBarHeightSpec();

    int getTabBarHeightSpec();
}
