/*
 * Asks the application-interest API for an examine result and passes the answer's interest, state
 * and page URL to the view. Camera callback events from a web view are forwarded to the view's h5
 * callback.
 */
package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.ApplicationInterestEvent;
import com.milavan.wireless.eventbus.event.WVCameraCallBackEvent;
import com.milavan.wireless.mvp.model.IGetApplicationInterestAPI;
import com.milavan.wireless.mvp.model.impl.mtop.GetApplicationInterestAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IUnregisterCourierView;

public class UnregisterCourierPresenter extends BasePresenter {

    /**
     * Uses the API's own singleton instead of the injection container.
     */
    private IGetApplicationInterestAPI mGetApplicationInterestAPI = GetApplicationInterestAPI.getInstance();
    private IUnregisterCourierView mView;

    public void setView(IUnregisterCourierView view) {
        mView = view;
    }

    public void getExamineResult(){
        mGetApplicationInterestAPI.getApplicationInterest();
    }

    public void onEvent(ApplicationInterestEvent event){
        // Success and failure make the same call, so the view gets the event's fields either way
        // and must cope with the values a failed answer carries.
        if(event.isSuccess()){
            mView.examineResult(event.applicationInterest, event.applicationState,event.pageURL);
        }else{
            mView.examineResult(event.applicationInterest, event.applicationState,event.pageURL);
        }
    }

    public void onEvent(WVCameraCallBackEvent event){
        mView.h5CallBack(event.callback);

    }
}
