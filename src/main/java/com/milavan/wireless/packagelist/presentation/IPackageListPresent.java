package com.milavan.wireless.packagelist.presentation;

import com.milavan.wireless.packagelist.dxcard.CNDXCardManager;
import com.milavan.wireless.packagelist.manager.PackageListJsManager;

/**
 * Implemented by PackageMapPresenter, PackageListPresenter, CommonPackageListPresenter.
 */
public interface IPackageListPresent {
    void onDestroy();
    void packageButtonClick(String packageMark, String buttonMark);
    void showConditionDialog();
    CNDXCardManager getDxCardManager();
    PackageListJsManager getJsManager();
}
