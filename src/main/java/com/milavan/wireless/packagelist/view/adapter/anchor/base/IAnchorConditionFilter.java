package com.milavan.wireless.packagelist.view.adapter.anchor.base;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

/**
 * Implemented by BasePackageAnchorGroupView, PackageAnchorParentView and the Kotlin anchor parent
 * views; these last take no item, background or view setup through it, hence the empty defaults.
 */
public interface IAnchorConditionFilter {
    default void setItemInfo(BasePackageModel data) {}
    default void setGradientBackground(boolean isOn) {}
    default void initViews() {}
    void startGuideViewAnimation(int newScrollY);
    void setConditionFilterVisibility(boolean visibility);
    int getTabFilterStatusOpenIndex();
    void setFilterIconStatus(int pos, boolean open);
    void startConditionIconAnimation(int progress, int total);
}
