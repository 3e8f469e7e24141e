/*
 * Inflates a fixed layout into itself to form the closing background piece of a package group;
 * setItemInfo ignores its model, so every instance looks the same whatever data it is bound to.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

public class PackageGroupBottomView extends BasePackageView {

    public PackageGroupBottomView(Context context) {
        this(context, null);
    }

    public PackageGroupBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageGroupBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_group_bottom_background_item, this, true);
    }

    /**
     * Left empty because the look comes entirely from the inflated layout.
     */
    @Override
    public void setItemInfo(BasePackageModel basePackageModel) {

    }
}
