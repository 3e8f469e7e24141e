/*
 * Binds and unbinds the package list screen's views for a PackageListFragment, on top of the
 * bindings its base fragment binder already makes. The bind method looks up each required view by
 * id in the source and stores it in the matching field of the target. The unbind method clears
 * those same fields after the base unbind.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment$$ViewBinder;

public class PackageListFragment$$ViewBinder<T extends PackageListFragment> extends BaseRoboFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The base binding runs first, so the base fragment's fields are set before this screen's
        // own fields.
        super.bind(finder, target, source);

        // Each lookup is required, so a layout without one of these ids fails here; the quoted
        // field name is only passed along for that failure message.
        target.mTitleBarView = finder.castView((View) finder.findRequiredView(source, R.id.send_fragment_titleBarView, "field 'mTitleBarView'"), R.id.send_fragment_titleBarView, "field 'mTitleBarView'");
        target.mPackageListview = finder.castView((View) finder.findRequiredView(source, R.id.package_list_listview, "field 'mPackageListview'"), R.id.package_list_listview, "field 'mPackageListview'");
        target.areaEmptyWrapper = (View) finder.findRequiredView(source, R.id.area_empty_wrapper, "field 'areaEmptyWrapper'");
        target.listEmptyView = (View) finder.findRequiredView(source, R.id.package_list_empty, "field 'listEmptyView'");
        target.mPtrFrameLayout = finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"), R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
        target.mShade = finder.castView((View) finder.findRequiredView(source, R.id.show_shade, "field 'mShade'"), R.id.show_shade, "field 'mShade'");
    }

    @Override
    public void unbind(T target) {
        // Nulling every field bound above drops the references to the old view tree once the
        // fragment's view is gone.
        super.unbind(target);
        target.mTitleBarView = null;
        target.mPackageListview = null;
        target.areaEmptyWrapper = null;
        target.listEmptyView = null;
        target.mPtrFrameLayout = null;
        target.mShade = null;
    }
}
