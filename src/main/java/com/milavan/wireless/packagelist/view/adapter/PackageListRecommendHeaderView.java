/*
 * Header row for the recommended section. initViews inflates a fixed layout into this view, and
 * setItemInfo ignores its model, so every bind shows the same header and never changes its
 * visibility.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

public class PackageListRecommendHeaderView extends BasePackageView {
    public PackageListRecommendHeaderView(Context context) {
        this(context, null);
    }

    public PackageListRecommendHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageListRecommendHeaderView(Context context, AttributeSet attrs,
        int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_recommend_header_view, this, true);
    }

    @Override
    public void setItemInfo(BasePackageModel model) {

    }
}
