package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the PhotoPreview screen.
 */
public interface IPhotoPreviewView {

    void onPhotoDeleteSuccess();

    void onPhotoDeleteFail();
}
