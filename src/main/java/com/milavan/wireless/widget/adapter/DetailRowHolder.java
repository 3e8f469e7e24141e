/*
 * Plain holder for the label text, value text and line view of one detail row.
 */
package com.milavan.wireless.widget.adapter;

import android.view.View;
import android.widget.TextView;

class DetailRowHolder {
    public TextView labelText;
    public TextView valueText;
    public View line;
}
