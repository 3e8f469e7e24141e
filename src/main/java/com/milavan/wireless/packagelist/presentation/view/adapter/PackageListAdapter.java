/*
 * Binds PackageInfoDTO rows into PackageListItemView cells for any AbstractPackageListFragment
 * subclass. It reuses recycled cells of the right type and inflates the
 * list_item_waiting_receipt_item layout otherwise. Each bind also attaches the adapter's sub-view
 * click listener to the cell. Whether there is a footer, and which view it is, both come from the
 * owning fragment.
 */
package com.milavan.wireless.packagelist.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.custom.view.PackageListItemView;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.packagelist.presentation.view.fragment.AbstractPackageListFragment;

public class PackageListAdapter extends CNBaseAdapter<PackageInfoDTO> {

    private AbstractPackageListFragment mPackageListFragment;
    /**
     * This is handed to every cell on bind. It may be null, in which case cells are given null.
     */
    private PackageListItemView.OnSubViewClickLinstener mOnSubViewClickLinstener;

    public PackageListAdapter(AbstractPackageListFragment fragment,
                               Context context,
                               IAdapterCallback callback) {
        super(context, callback);
        mPackageListFragment = fragment;
        // The footer flag is taken once, here, from the fragment.
        setNeedFooter(mPackageListFragment.isNeedFooter());
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        final Object item = getItem(position);

        if (item != null && (item instanceof PackageInfoDTO)) {
            final PackageInfoDTO packageInfo = (PackageInfoDTO) item;
            PackageListItemView view;
            PackageListItemView itemView = null;

            // A recycled view of a different type is not reused. A new cell is inflated instead.
            if (!(convertView instanceof PackageListItemView)) {
                view = null;
            } else {
                itemView = (PackageListItemView) convertView;
                view = itemView;
            }

            if (view == null) {
                itemView = (PackageListItemView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_waiting_receipt_item, parent, false);
                view = itemView;
            }
            itemView.setValue(packageInfo);
            // The listener is reapplied on every bind so that recycled cells carry the current
            // one. A listener set later reaches a cell only when that cell is next bound.
            itemView.setOnSubViewClickLinstener(mOnSubViewClickLinstener);
            convertView = view;
        }
        // For a null item or one that is not a PackageInfoDTO, the incoming convertView is
        // returned as it is.
        return convertView;
    }

    @Override
    public View getFooterView(ViewGroup parent) {
        return mPackageListFragment.getFooterView(parent);
    }

    /**
     * This does not rebind visible rows. It affects rows as they are bound from now on.
     */
    public void setOnSubViewClickLinstener(PackageListItemView.OnSubViewClickLinstener pOnSubViewClickLinstener) {
        mOnSubViewClickLinstener = pOnSubViewClickLinstener;
    }
}
