package com.milavan.commonsharelibrary.activity.callback;

import com.milavan.commonsharelibrary.event.STHybridCameraCallBackEvent;

/**
 * The station web page screen, as its presenter drives it from the page's bridge events.
 */
public interface IStationWvWebView {

    void finishPage();

    void gotoUrlPage(String title, String url);

    void showLoading(boolean loading);

    void jumpMap(double latitude, double longitude);

    void showCallAndSMSDialog(String phoneNumber, boolean showSMS);

    void h5CameraCallBack(STHybridCameraCallBackEvent cameraEvent);
}
