package com.milavan.wireless.widget.multiphotopick;

import com.milavan.wireless.components.hybrid.model.CameraPhotoModel;

import java.util.List;

/**
 * Hears how taking or picking photos ended: the local files, the uploaded photos, or a failure;
 * userChosedPhoto when the user has picked and the photos are being prepared.
 */
public interface CameraTakePhotoListener {
    void getPhotoSuccess(String[] localPaths);

    void getPhotoCDNSuccess(List<CameraPhotoModel> photos);

    void getPhotoFailed();

    void userChosedPhoto();
}
