package com.milavan.wireless.guidemask;

import android.view.LayoutInflater;
import android.view.View;

/**
 * One element of a guide mask: its view, which side of the pointed-at view it is anchored to, how
 * it is fitted there, and its offsets.
 */
public interface MaskComponent {

    View getView(LayoutInflater inflater);

    int getAnchor();

    int getFitPosition();

    int getXOffset();

    int getYOffset();
}
