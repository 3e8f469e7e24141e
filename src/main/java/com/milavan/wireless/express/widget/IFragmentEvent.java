/*
 * Declares a boolean callback taking a TabModel, and a callback taking input and output URIs.
 */
package com.milavan.wireless.express.widget;

import android.net.Uri;

import com.milavan.wireless.express.data.TabModel;

public interface IFragmentEvent {

    boolean onChildFragmentCreated(TabModel tabModel);
    void applyPicToAddress(Uri inputUri, Uri outputUri);
}
