/*
 * Shows a fixed bottom background piece for a package group: initViews inflates a static layout,
 * and setItemInfo does nothing with its model.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.searchpackage.R;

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

    @Override protected void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_group_bottom_background_item, this, true);
    }

    /**
     * Nothing is bound here, so any model, null included, leaves the view as inflated.
     */
    @Override protected void setItemInfo(BasePackageModel basePackgaeModel) {

    }

}
