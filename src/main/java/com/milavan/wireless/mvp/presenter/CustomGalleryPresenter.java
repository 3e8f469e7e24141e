/*
 * Keeps the gallery screen's view once setView is called; it sends no requests and handles no
 * events.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ICustomGalleryView;

public class CustomGalleryPresenter extends BasePresenter {

    private ICustomGalleryView mView;

    public void setView(ICustomGalleryView view){
        this.mView = view;
    }

}
