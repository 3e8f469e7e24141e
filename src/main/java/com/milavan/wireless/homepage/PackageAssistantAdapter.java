package com.milavan.wireless.homepage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.adapter.CNBaseAdapter;
import com.milavan.wireless.mtop.business.response.data.PackageInfoDTO;
import com.milavan.wireless.mvp.activities.base.IAdapterCallback;

/**
 * The home page's package list: group tag rows and package rows, each a
 * HomepagePackageListItemView.
 */
public class PackageAssistantAdapter extends CNBaseAdapter<PackageInfoDTO> {

    private int mSignedPosition;

    public PackageAssistantAdapter(Context context, IAdapterCallback callback) {
        super(context, callback);
    }

    @Override
    protected View onBindItemViewHolder(int position, View convertView, ViewGroup parent) {
        final Object item = getItem(position);
        if (item instanceof PackageInfoDTO) {
            HomepagePackageListItemView itemView;
            if (convertView instanceof HomepagePackageListItemView) {
                itemView = (HomepagePackageListItemView) convertView;
            } else {
                itemView = (HomepagePackageListItemView) LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.package_assistant_new_item, parent, false);
            }
            // The row ends its group when the next row is a group tag.
            itemView.setPackageInfo((PackageInfoDTO) item, position, isPackageIsTag(position + 1));
            convertView = itemView;

            // Set while the signed group's tag row is bound, so it holds the last such position.
            if (isPackageIsTag(position) && mContext.getString(R.string.index_package_sign).equals(((PackageInfoDTO) item).getDivideGroupTagName())) {
                mSignedPosition = position;
            }
        }
        return convertView;
    }

    public int getSignedPosition() {
        return mSignedPosition;
    }

    private boolean isPackageIsTag(int position) {
        Object object = getItem(position);
        return object instanceof PackageInfoDTO && ((PackageInfoDTO) object).isDivideGroupTag();
    }
}
