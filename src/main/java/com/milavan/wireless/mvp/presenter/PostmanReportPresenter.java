/*
 * Keeps the postman-report view set through setView; no other behaviour is defined here.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPostmanReportView;

public class PostmanReportPresenter extends BasePresenter {
    private IPostmanReportView mView;

    public void setView(IPostmanReportView mView) {
        this.mView = mView;
    }

}
