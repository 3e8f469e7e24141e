package com.milavan.wireless.homepage.actions;

import android.content.Context;

/**
 * The ggAppear handler under the name the package cards register; AppearEvent tracks the
 * exposure.
 */
public class AppearEventHandler extends AppearEvent {

    public AppearEventHandler(Context context) {
        super(context);
    }
}
