package com.milavan.wireless.packagelist.presentation;

/**
 * What the home page header (MultiFunctionView) drives on its presenter.
 */
public interface IHomepageHeaderPresenter {
    void multiFunctionIconClick(String packageMark, String buttonMark);

    void reportMultiFunctionItemExpose(String packageMark, String buttonMark);
}
