package com.milavan.wireless.packagelist.presentation;

/**
 * Implemented by PackageMapPresenter, PackageListPresenter, CommonPackageListPresenter.
 */
public interface IPackageListPresent {
    void onDestroy();
    void packageButtonClick(String packageMark, String buttonMark);
    void showConditionDialog();
}
