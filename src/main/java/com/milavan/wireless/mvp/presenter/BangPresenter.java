/*
 * Forwards a DingInfo request to the DingAPI singleton taken in the constructor; no result
 * handling lives here, and the view given to setView is only stored.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.mtop.business.datamodel.DingInfo;
import com.milavan.wireless.mvp.model.IDingAPI;
import com.milavan.wireless.mvp.model.impl.mtop.DingAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IBangView;

public class BangPresenter extends BasePresenter {
    private IBangView mView;
    private IDingAPI mDingAPI;

    public BangPresenter(){
        mDingAPI = DingAPI.getInstance();
    }

    public void setView(IBangView view) {
        this.mView = view;
    }

    public void ding(DingInfo dingInfo){
        mDingAPI.ding(dingInfo);
    }


}
