/*
 * Caches a place row's child views so recycled rows can reuse them.
 */
package com.milavan.wireless.widget.adapter;

import android.view.View;
import android.widget.TextView;

public class DetailAddressViewHolder {

    public TextView poiNameView;
    public TextView poiAddressView;
    public View line;

}
