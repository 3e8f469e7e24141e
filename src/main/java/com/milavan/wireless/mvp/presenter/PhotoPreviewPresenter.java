/*
 * Handles a photo deletion from a preview screen by announcing it rather than deleting anything
 * itself. deletePhoto posts a DeletePhotoEvent carrying the path on the base presenter's
 * mEventBus, then tells the view at once that the deletion succeeded.
 */
package com.milavan.wireless.mvp.presenter;

import com.android.alibaba.ip.runtime.IpChange;
import com.milavan.wireless.eventbus.event.DeletePhotoEvent;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.mvp.view.IPhotoPreviewView;

public class PhotoPreviewPresenter extends BasePresenter {
    public static transient volatile /* synthetic */ IpChange $ipChange;


    private IPhotoPreviewView photoPreviewView;

    public PhotoPreviewPresenter(IPhotoPreviewView iPhotoPreviewView) {
        this.photoPreviewView = iPhotoPreviewView;
    }

    public void deletePhoto(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            DeletePhotoEvent photoDeleteEvent = new DeletePhotoEvent();
            photoDeleteEvent.setPhotoPath(str);
            this.mEventBus.post(photoDeleteEvent);
            // The view hears of success right after posting, without waiting for any subscriber.
            this.photoPreviewView.onPhotoDeleteSuccess();
            return;
        }
        ipChange.ipc$dispatch("e1f01698", new Object[]{this, str});
    }
}
