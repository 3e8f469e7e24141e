package com.milavan.wireless.packagelist.presentation;

/**
 * The package list side of the home page presenters (HomePageFragmentPresenter, HomePagePresenter).
 */
public interface IHomePackageListPresent {
    void packageButtonClick(String packageMark, String buttonMark);

    void showConditionDialog();

    void taskButtonClick(String taskCode, String buttonMark);
}
