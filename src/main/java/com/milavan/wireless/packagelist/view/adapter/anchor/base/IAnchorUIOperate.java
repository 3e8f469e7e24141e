package com.milavan.wireless.packagelist.view.adapter.anchor.base;

/**
 * What the package list does to an anchor (tab) bar while it scrolls: its condition filter, its
 * guide and filter icons, which anchor an id stands at, and its release.
 */
public interface IAnchorUIOperate {
    int getTabFilterStatusOpenIndex();

    void startConditionIconAnimation(int transY, int realMaxTransY);

    void setConditionFilterVisibility(boolean visibility);

    void setFilterIconStatus(int position, boolean open);

    void startGuideViewAnimation(int transY);

    int getAnchorIndex(String anchorId);

    void destroy();
}
