package com.milavan.wireless.homepage.view.manager.topview;

/**
 * What a top view ad reports: shown to the user, the ad clicked, closed by the user or closed by
 * itself.
 */
public interface ITopViewTrack {

    void showToUser();

    void clickAd();

    void clickClose();

    void closeAuto();
}
