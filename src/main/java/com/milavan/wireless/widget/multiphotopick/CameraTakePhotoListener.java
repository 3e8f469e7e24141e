package com.milavan.wireless.widget.multiphotopick;

import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;

import java.util.List;

/**
 * Hears how taking or picking photos ended: the local files, the uploaded photos, or a failure;
 * userChosedPhoto when the user has picked and the photos are being prepared; the crop callbacks
 * when a crop was asked for.
 */
public interface CameraTakePhotoListener {
    void getPhotoSuccess(String[] localPaths);

    void getPhotoCDNSuccess(List<CameraPhotoModel> photos);

    void getPhotoFailed();

    void userChosedPhoto();

    /** The picked photo, cropped as asked (CameraTakePhotoUtil.setTakePhotoType), is at imagePath. */
    default void cropPicSuccess(String imagePath) {
    }

    /** Cropping the picked photo failed or was cancelled. */
    default void cropPicError() {
    }
}
