// Stand-in for the on-device compute engine's user adapter: the app hands one in at init and
// the engine asks it for the current user, ttid and device id whenever it needs them.
package com.tmall.android.dai.adapter;

public interface DAIUserAdapter {
    String getUserId();

    String getTtid();

    String getUtdid();
}
