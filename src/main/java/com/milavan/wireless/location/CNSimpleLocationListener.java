/*
 * Implements the success, failure and timeout callbacks of CNLocationListener with empty bodies,
 * so a subclass can override only the ones it needs.
 */
package com.milavan.wireless.location;

public class CNSimpleLocationListener implements CNLocationListener {

    @Override
    public void onLocateSuccess(CNGeoLocation2D cnGeoLocation2D) {

    }

    @Override
    public void onLocateFail(CNLocateError errorCode) {

    }

    @Override
    public void onLocateTimeout() {

    }

}
