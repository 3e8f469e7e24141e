package com.milavan.wireless.homepage.actions;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.packagelist.presentation.IPackageListPresent;

/**
 * "PackageListJsButtonClick": a package card's button pressed outside the list hands on to the
 * package list presenter given as "presenter", with "packageMark" and "buttonMark".
 */
public class PackageListJsButtonClickAction implements IHomePageAction {
    @Override
    public boolean onActionCall(ComponentAction action) {
        Object presenter = action.getParamItem("presenter");
        if (presenter instanceof IPackageListPresent) {
            String packageMark = action.getParamItem("packageMark");
            String buttonMark = action.getParamItem("buttonMark");
            ((IPackageListPresent) presenter).packageButtonClick(packageMark, buttonMark);
        }
        return false;
    }

    @Override
    public String getActionName() {
        return "PackageListJsButtonClick";
    }
}
