/*
 * Runnable task that carries a location: a caller sets it with setLocation before run, and run
 * reads it through getLocation.
 */
package com.milavan.wireless.volans.gps;

import com.milavan.wireless.location.CNGeoLocation2D;

public abstract class LocationCallback implements Runnable {

    private CNGeoLocation2D location;

    public CNGeoLocation2D getLocation() {
        return location;
    }

    /**
     * set location value into the runnable task
     */
    public void setLocation(CNGeoLocation2D location) {
        this.location = location;
    }

    public abstract void run();
}
