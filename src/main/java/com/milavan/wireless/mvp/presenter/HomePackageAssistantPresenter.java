package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IHomePackageAssistantView;

/**
 * Presenter of the home package assistant screen; it keeps the view it was built with.
 */
public class HomePackageAssistantPresenter extends BasePresenter {

    private IHomePackageAssistantView mView;

    public HomePackageAssistantPresenter(IHomePackageAssistantView view) {
        this.mView = view;
    }
}
