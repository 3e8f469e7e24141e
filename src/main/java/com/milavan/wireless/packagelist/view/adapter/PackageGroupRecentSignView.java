/*
 * A list cell that inflates a fixed recent-sign layout into itself and ignores the model it is
 * given. Its constructors chain to the three-argument one, so any creation path reaches
 * BasePackageView's setup.
 */
package com.milavan.wireless.packagelist.view.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.milavan.wireless.R;
import com.milavan.wireless.newpackagelist.entity.BasePackageModel;

public class PackageGroupRecentSignView extends BasePackageView {
    public PackageGroupRecentSignView(Context context) {
        this(context, null);
    }
    public PackageGroupRecentSignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PackageGroupRecentSignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.package_list_group_recent_sign_view, this, true);
    }

    @Override
    public void setItemInfo(BasePackageModel itemModel) {

    }
}
