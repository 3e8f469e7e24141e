package com.milavan.wireless.packagelist.presentation;

/**
 * The package list presenter of the home page (HomePageFragmentPresenter, HomePagePresenter):
 * it also drives the task card buttons.
 */
public interface IHomePackageListPresent extends IPackageListPresent {
    void taskButtonClick(String taskCode, String buttonMark);
}
