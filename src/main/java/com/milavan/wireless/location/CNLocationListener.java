package com.milavan.wireless.location;

/**
 * Implemented by CNSimpleLocationListener, NewHomepageFragment$16$1.
 */
public interface CNLocationListener {
    void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D);
    void onLocateFail(CNLocateError errorCode);
    void onLocateTimeout();
}
