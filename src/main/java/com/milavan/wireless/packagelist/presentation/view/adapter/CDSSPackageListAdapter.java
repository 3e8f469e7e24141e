/*
 * Binds PackageInfoDTO rows into HomepagePackageListItemView cells for a CDSSPackageListFragment.
 * It reuses recycled cells of the right type and inflates new ones otherwise. Each row is told
 * whether the row after it is a divide-group tag. While binding, the adapter also records the
 * position of the tag row whose group name equals the index_package_sign string, so the fragment
 * can read it back. Both the footer choice and the footer view come from the fragment.
 */
package com.milavan.wireless.packagelist.presentation.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.homepage.HomepagePackageListItemView;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;
import com.milavan.wireless.packagelist.presentation.view.fragment.CDSSPackageListFragment;

public class CDSSPackageListAdapter extends CNBaseAdapter<PackageInfoDTO> {

    private CDSSPackageListFragment mPackageListFragment;
    /**
     * Only binding writes this, so it reflects the last matching tag row that was bound. It stays
     * 0 until such a row is bound.
     */
    private int mSignedPosition;

    public CDSSPackageListAdapter(CDSSPackageListFragment fragment,
                               Context context,
                               IAdapterCallback callback) {
        super(context, callback);
        mPackageListFragment = fragment;
        // This is read once, at construction, so a later change in the fragment's isNeedFooter is
        // not seen.
        setNeedFooter(mPackageListFragment.isNeedFooter());
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        final Object item = getItem(position);
        if (item != null && (item instanceof PackageInfoDTO)) {
            final PackageInfoDTO packageInfo = (PackageInfoDTO) item;
            HomepagePackageListItemView view;
            HomepagePackageListItemView itemView = null;

            // A recycled view of any other type is discarded and a fresh cell is inflated below.
            if (!(convertView instanceof HomepagePackageListItemView)) {
                view = null;
            } else {
                itemView = (HomepagePackageListItemView) convertView;
                view = itemView;
            }

            if (view == null) {
                itemView = (HomepagePackageListItemView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.package_assistant_new_item, parent, false);
                view = itemView;
            }
            // The second flag looks one row ahead. For example, at position 4 it reports whether
            // item 5 is a divide-group tag.
            itemView.setPackageInfo(packageInfo, position,isPackageIsTag(position+1));
            convertView = view;

            // A row counts only if it is itself a tag and its group name matches the resource
            // text. If several rows match, the one bound last wins.
            if(isPackageIsTag(position) && mContext.getString(R.string.index_package_sign).equals(packageInfo.getDivideGroupTagName())) {
                mSignedPosition = position;
            }

        }
        // For a null item or one that is not a PackageInfoDTO, the incoming convertView is
        // returned unchanged.
        return convertView;
    }

    public int getmSignedPosition() {
        return mSignedPosition;
    }

    /**
     * 是否是标签位置
     * @param position
     * @return
     */
    private boolean isPackageIsTag(int position) {
        // A null item, or one that is not a PackageInfoDTO, is treated as "not a tag" and never
        // throws.
        Object object = getItem(position);
        if (object == null || !(object instanceof PackageInfoDTO)) {
            return false;
        }
        PackageInfoDTO packageInfo = (PackageInfoDTO) object;
        return packageInfo.isDivideGroupTag();
    }

    @Override
    public View getFooterView(ViewGroup parent) {
        // The footer layout is owned by the fragment, so each list type supplies its own.
        return mPackageListFragment.getFooterView(parent);
    }
}
