/*
 * Presenter for the delivery fragment; its own code only stores the view passed to setView.
 */
package com.milavan.wireless.express.view.tab;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class ExpressDeliveryPresenter extends BasePresenter {

    private static final String TAG = ExpressDeliveryPresenter.class.getSimpleName();

    private IExpressDeliveryView view = null;
    public void setView(IExpressDeliveryView view){
        this.view = view;
    }

}
