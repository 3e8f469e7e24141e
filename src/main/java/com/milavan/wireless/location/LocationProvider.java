package com.milavan.wireless.location;

import android.content.Context;

/**
 * The context, option and callback fields are left for subclasses to set and use. release() ends
 * the provider's locating.
 */
abstract class LocationProvider {
    protected Context context;
    protected CNLocateOption locateOption;
    protected LocationCallback callback;

    public abstract void startLocating();

    public abstract void requestLocation(LocationCallback callback);

    public abstract void release();
}
