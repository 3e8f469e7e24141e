package com.milavan.wireless.mvp.view;

/**
 * What the presenter shows on the Complains screen.
 */
public interface IComplainsView {

    void complaintsEventFailure();

    void complaintsEventSuccess();

    void deletePhotoByIndex(int index);

    void startPhotoPreview(String[] photoPathArray, int index);
}
