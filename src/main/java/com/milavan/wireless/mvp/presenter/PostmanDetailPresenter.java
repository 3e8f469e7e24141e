/*
 * Keeps the postman-detail view set through setView; no other behaviour is defined here.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPostmanDetailView;

public class PostmanDetailPresenter extends BasePresenter {

    private IPostmanDetailView mView;

    public void setView(IPostmanDetailView mView) {
        this.mView = mView;
    }

}
