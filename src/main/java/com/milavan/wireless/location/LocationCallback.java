package com.milavan.wireless.location;

/**
 * Receives the result of one locate attempt: progress, a CNGeoLocation2D on success, or a
 * CNLocateError on failure.
 */
interface LocationCallback {
    void onLocating();

    void onLocationSuccess(CNGeoLocation2D location);

    void onLocateFailed(CNLocateError error);
}
