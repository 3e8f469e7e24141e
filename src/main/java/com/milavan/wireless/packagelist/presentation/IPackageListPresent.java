package com.milavan.wireless.packagelist.presentation;

import com.milavan.wireless.packagelist.dxcard.CNDXCardManager;

/**
 * Implemented by PackageMapPresenter, PackageListPresenter, CommonPackageListPresenter.
 */
public interface IPackageListPresent {
    void onDestroy();
    void packageButtonClick(String packageMark, String buttonMark);
    void showConditionDialog();
    CNDXCardManager getDxCardManager();
}
