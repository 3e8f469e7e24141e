package com.milavan.wireless.mvp.presenter;

import com.milavan.wireless.eventbus.event.CreateAppealEvent;
import com.milavan.wireless.eventbus.event.DeletePhotoEvent;
import com.milavan.wireless.mvp.model.ICreateAppealAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.ILaunchAppealView;
import com.milavan.wireless.startup.InjectContainer;

/**
 * Sends the user's appeal against a complaint's handling: the work order (service number), the
 * text and the uploaded pictures' URLs; the screen shows the outcome.
 */
public class LaunchAppealPresenter extends BasePresenter {

    private ILaunchAppealView mView;
    private long mServiceNumber;
    private ICreateAppealAPI mCreateAppealAPI = InjectContainer.getICreateAppealAPI();

    public void setView(ILaunchAppealView view) {
        mView = view;
    }

    public long getServiceNumber() {
        return mServiceNumber;
    }

    public void setServiceNumber(long serviceNumber) {
        mServiceNumber = serviceNumber;
    }

    public void doAppeal(String content, String imageUrls) {
        mCreateAppealAPI.doAppeal(mServiceNumber, content, imageUrls);
    }

    public void onEvent(CreateAppealEvent event) {
        if (event.isSuccess()) {
            mView.showCreateAppealSuccess();
        } else {
            mView.showCreateAppealFailure();
        }
    }

    /** A picked picture the user deleted (its preview posts this): the screen drops it. */
    public void onEvent(DeletePhotoEvent event) {
        mView.handleDeletePhoto(event.getPhotoPath());
    }
}
