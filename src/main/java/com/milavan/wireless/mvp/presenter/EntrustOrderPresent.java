/*
 * Holds only the view reference given to setView; it sends no requests and handles no events.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IEntrustOrderView;

public class EntrustOrderPresent extends BasePresenter {
    private IEntrustOrderView mView;

    public void setView(IEntrustOrderView view) {
        mView = view;
    }
}
