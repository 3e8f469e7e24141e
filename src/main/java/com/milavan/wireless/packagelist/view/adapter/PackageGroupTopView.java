/*
 * A list cell that inflates a fixed top-background layout into itself and ignores its model. It
 * has no fields, so rebinding cannot leave stale content.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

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
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_group_top_background_item, this, true);
    }

    @Override
    public void setItemInfo(BasePackageModel itemModel) {

    }
}
