/*
 * Holds one address row's child views for reuse by ContactBookAddressAdapter.
 */
package com.milavan.wireless.custom.adapter;

import android.view.View;
import android.widget.TextView;

class ContactBookAddressHolder {
    public TextView name;
    public TextView phone;
    public TextView detailAddress;
    public View line;
}
