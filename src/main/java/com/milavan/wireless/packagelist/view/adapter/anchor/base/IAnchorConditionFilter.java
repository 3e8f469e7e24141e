package com.milavan.wireless.packagelist.view.adapter.anchor.base;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

/**
 * Implemented by BasePackageAnchorGroupView, PackageAnchorParentView.
 */
public interface IAnchorConditionFilter {
    void setItemInfo(BasePackageModel data);
    void setGradientBackground(boolean isOn);
    void initViews();
    void startGuideViewAnimation(int newScrollY);
    void setConditionFilterVisibility(boolean visibility);
    int getTabFilterStatusOpenIndex();
    void setFilterIconStatus(int pos, boolean open);
    void startConditionIconAnimation(int progress, int total);
}
