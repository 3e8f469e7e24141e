package com.milavan.wireless.location;

import android.content.Context;

/**
 * The context, option and callback fields are left for subclasses to set and use. deactivate() ends
 * the provider's locating and destroy() releases it.
 */
abstract class LocationProvider {
    protected Context mContext;
    protected CNLocateOption mLocateOption;
    protected LocationCallback mCallBack;

    public abstract void activate(LocationCallback callback);

    public abstract void deactivate();

    public abstract void destroy();
}
