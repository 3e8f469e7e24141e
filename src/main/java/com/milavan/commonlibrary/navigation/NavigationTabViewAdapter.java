package com.milavan.commonlibrary.navigation;

import java.util.List;

/**
 * Lets the owner of a NavigationView adjust the tabs before they render and supply the view of a
 * tab; a null view makes the navigation build its default one.
 */
public interface NavigationTabViewAdapter {

    void onRefreshData(String versionFlag, List<NavigationTab> navigationTabs);

    NavigationTabView onCreateView(int index, NavigationTab tab);
}
