/*
 * Contract the connection bridge relies on for the current network type, the maximum downlink
 * value, and change notifications through ConnectionListener.onChanged.
 */
package com.taobao.windmill.api.basic.connection;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IConnection {
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
    }

    @NonNull
    String getType();

    double getDownlinkMax();

    void addListener(@Nullable ConnectionListener connectionListener);

    interface ConnectionListener {
        void onChanged();
    }
}
