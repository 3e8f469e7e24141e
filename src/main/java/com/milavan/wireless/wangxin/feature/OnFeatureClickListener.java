/*
 * Handles a tap on a feature cell, given the hosting fragment.
 */
package com.milavan.wireless.wangxin.feature;

import android.support.v4.app.Fragment;
import android.view.View;

public interface OnFeatureClickListener {
    void onClick(Fragment fragment, View v);
}
