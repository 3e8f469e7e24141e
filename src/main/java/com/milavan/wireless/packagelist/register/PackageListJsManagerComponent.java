package com.milavan.wireless.packagelist.register;

import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.packagelist.preLoad.HomepagePackageListJsManagerHolder;

/**
 * The package list's component: preLoadPackageListData starts loading the home page's package list
 * before the home page asks for it. Any other action gets an error result.
 */
public class PackageListJsManagerComponent implements IComponent {

    @Override
    public boolean onAction(ComponentAction action) {
        if ("preLoadPackageListData".equals(action.getActionName())) {
            HomepagePackageListJsManagerHolder.getInstance().preload();
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(null));
            return true;
        }
        ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.error("no support action found!"));
        return false;
    }

    @Override
    public String getName() {
        return "PackageListJsManagerComponent";
    }
}
