/*
 * Holds the name, address and divider views of one address row.
 */
package com.milavan.wireless.custom.adapter;

import android.view.View;
import android.widget.TextView;

class DetailAddressHolder {
    public TextView poiNameView;
    public TextView poiAddressView;
    public View dividerView;
}
