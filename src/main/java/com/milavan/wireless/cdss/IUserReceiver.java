package com.milavan.wireless.cdss;

import android.content.Context;

/**
 * Tells the SDK who is logged in, asked each time it needs the user.
 */
public interface IUserReceiver {

    String getBindUserId();

    Context getContext();
}
