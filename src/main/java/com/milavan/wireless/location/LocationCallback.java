package com.milavan.wireless.location;

/**
 * Receives the result of one locate attempt: a CNGeoLocation2D on success or a CNLocateError on
 * failure, then the finish.
 */
interface LocationCallback {
    void onLocSuccess(CNGeoLocation2D location);

    void onLocFail(CNLocateError error);

    void onLocFinish();
}
