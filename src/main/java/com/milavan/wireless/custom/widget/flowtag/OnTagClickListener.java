/*
 * Callback receiving the tapped view and its position within a FlowTagLayout.
 */
package com.milavan.wireless.custom.widget.flowtag;

import android.view.View;

public interface OnTagClickListener {
    public void onItemClick(FlowTagLayout parent, View view, int position);
}
