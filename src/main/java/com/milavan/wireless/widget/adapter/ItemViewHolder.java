/*
 * Plain holder for one item row: a name text, two more text views and a line view.
 */
package com.milavan.wireless.widget.adapter;

import android.view.View;
import android.widget.TextView;

class ItemViewHolder {
    public TextView name;
    public TextView firstText;
    public TextView secondText;
    public View line;
}
