package com.milavan.wireless.packagelist.view;

/**
 * Implemented by PackageArrivalGroupListView.
 */
public interface IPackageButtonClick {
    void packageEvent(String packageMark, String buttonMark);
}
