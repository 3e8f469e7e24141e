/*
 * Holds an AbsPickUpViewItem, using the view it creates as the row view and keeping the item for
 * later binding.
 */
package com.milavan.wireless.pickup.view.adapter;

import android.support.v7.widget.RecyclerView;

public class PickUpBaseViewHolder extends RecyclerView.ViewHolder {
    public AbsPickUpViewItem viewItem;

    public PickUpBaseViewHolder(AbsPickUpViewItem itemView) {
        super(itemView.getView());
        this.viewItem = itemView;
    }
}
