/*
 * Shows the loading row of the package list by inflating a fixed layout into itself, and reads
 * nothing from the models it is given.
 */
package com.milavan.wireless.newpackagelist.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.milavan.wireless.newpackagelist.entity.BasePackageModel;
import com.milavan.wireless.searchpackage.R;

/**
 * 包裹列表loading View
 */
public class PackageLoadingView extends BasePackageView {
    /**
     * Both shorter constructors pass null attributes and a zero style down, so every path ends in
     * the three-argument constructor.
     */
    public PackageLoadingView(Context context) {this(context,null);}
    public PackageLoadingView(Context context,
                                  @Nullable AttributeSet attrs) {this(context,attrs,0);}
    public PackageLoadingView(Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // With attachToRoot set to true, the inflated layout becomes a child of this view instead
        // of being returned unattached.
        LayoutInflater.from(getContext()).inflate(R.layout.home_package_loading_view,this,true);
    }

    @Override
    public void setItemInfo(BasePackageModel data) {

    }
}
