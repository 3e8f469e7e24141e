package com.milavan.wireless.packagelist.view.adapter.viewholder;

import android.support.v7.widget.RecyclerView;

import com.milavan.wireless.packagelist.view.adapter.BasePackageView;

/**
 * The holder of a dynamic package card (a DX card or an ETA card): it keeps the card view, which
 * the section binds with the row's data.
 */
public class PackageDynamicViewHolder extends RecyclerView.ViewHolder {
    public BasePackageView vh;

    public PackageDynamicViewHolder(BasePackageView itemView) {
        super(itemView);
        vh = itemView;
    }
}
