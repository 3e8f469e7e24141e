package com.milavan.wireless.packagelist.view.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * The holder of one package list row: it only keeps the row's view, which the factory binds.
 */
public class BasePackageItemViewHolder extends RecyclerView.ViewHolder {
    public BasePackageItemViewHolder(View itemView) {
        super(itemView);
    }
}
