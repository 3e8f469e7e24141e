/*
 * Binds the ACDS package-list fragment's view fields to views in an inflated layout, and clears
 * them again. bind first lets the base binder fill the inherited fields. It then looks up each of
 * five ids in source and casts the result to the field's type. unbind follows the same order: the
 * base class first, then the same five fields set to null.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;

public class PackageListACDSFragment$$ViewBinder<T extends PackageListACDSFragment> extends BaseRoboFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T fragment, Object source) {
        // Calling super first binds the inherited fields too; without it those fields would stay
        // null.
        super.bind(finder, fragment, source);
        // findRequiredView throws an exception quoting the given field description when the id is
        // missing, so every one of these five ids must exist in the inflated layout.
        fragment.mTitleBarView = (TitleBarView) finder.castView((View) finder.findRequiredView(source, R.id.send_fragment_titleBarView, "field 'mTitleBarView'"), R.id.send_fragment_titleBarView, "field 'mTitleBarView'");
        fragment.mPackageListview = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.package_list_listview, "field 'mPackageListview'"), R.id.package_list_listview, "field 'mPackageListview'");
        fragment.areaEmptyWrapper = (EmptyResultView) finder.castView((View) finder.findRequiredView(source, R.id.area_empty_wrapper, "field 'areaEmptyWrapper'"), R.id.area_empty_wrapper, "field 'areaEmptyWrapper'");
        fragment.mPtrFrameLayout = (PtrBirdFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"), R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
        fragment.mShade = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.show_shade, "field 'mShade'"), R.id.show_shade, "field 'mShade'");
    }

    @Override
    public void unbind(T fragment) {
        super.unbind(fragment);
        // Dropping the references lets the destroyed view hierarchy be garbage collected while the
        // fragment object itself lives on.
        fragment.mTitleBarView = null;
        fragment.mPackageListview = null;
        fragment.areaEmptyWrapper = null;
        fragment.mPtrFrameLayout = null;
        fragment.mShade = null;
    }
}
