/*
 * Caches a contact row's child views so a recycled row needs no further lookups.
 */
package com.milavan.wireless.widget.adapter;

import android.view.View;
import android.widget.TextView;

public class ContactBookViewHolder {

    public TextView nameView;
    public TextView phoneView;
    public TextView addressView;
    public View line;

}
