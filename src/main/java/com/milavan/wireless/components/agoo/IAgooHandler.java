package com.milavan.wireless.components.agoo;

import android.content.Context;

/**
 * Takes a push (agoo) message as its JSON text and acts on it.
 */
public interface IAgooHandler {
    void handleMessage(String data, Context context);
}
