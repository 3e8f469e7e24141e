package com.milavan.wireless.im.ui.feature;

import android.view.View;

/**
 * A feature that reacts to a tap on its grid cell.
 */
public interface OnFeatureClickListener {
    void onClick(FeatureContext context, View v);
}
