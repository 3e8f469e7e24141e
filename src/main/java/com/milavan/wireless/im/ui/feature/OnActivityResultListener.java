package com.milavan.wireless.im.ui.feature;

import android.content.Intent;

/**
 * A feature that handles the result of the page it started (its id is the request code).
 */
public interface OnActivityResultListener {
    void onActivityResult(int resultCode, FeatureContext context, Intent data);
}
