/*
 * Shows a fixed background block at the top of a package group by inflating a static layout; it
 * reads nothing from the model.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.searchpackage.R;

public class PackageGroupTopView extends BasePackageView {
    public PackageGroupTopView(Context context) {
        this(context, null);
    }

    public PackageGroupTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageGroupTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_group_top_background_item, this, true);
    }

    /**
     * Does nothing, because the top background does not depend on the model.
     */
    @Override
    protected void setItemInfo(BasePackageModel basePackageModel) {

    }

}
