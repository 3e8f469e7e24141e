/*
 * Wires each view field of a CDSSPackageListFragment to its view in the inflated layout, and
 * clears those fields again. bind looks up each id with findRequiredView, which fails with the
 * quoted field description if the id is absent. It then casts every view except the window mask to
 * the field's declared type. unbind mirrors bind field by field.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class CDSSPackageListFragment$$ViewBinder<T extends CDSSPackageListFragment> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder runs first so fields declared on the base fragment are set before this
        // class's own.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.send_fragment_titleBarView, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.send_fragment_titleBarView, "field 'mTitleBarView'");
        view = finder.findRequiredView(source, R.id.package_list_listview, "field 'mPackageListview'");
        target.mPackageListview = finder.castView(view, R.id.package_list_listview, "field 'mPackageListview'");
        view = finder.findRequiredView(source, R.id.active_item, "field 'mActiveItem'");
        target.mActiveItem = finder.castView(view, R.id.active_item, "field 'mActiveItem'");
        view = finder.findRequiredView(source, R.id.area_empty_wrapper, "field 'areaEmptyWrapper'");
        target.areaEmptyWrapper = finder.castView(view, R.id.area_empty_wrapper, "field 'areaEmptyWrapper'");
        view = finder.findRequiredView(source, R.id.package_list_tips_rootview, "field 'mPackageListTipsRootView'");
        target.mPackageListTipsRootView = finder.castView(view, R.id.package_list_tips_rootview, "field 'mPackageListTipsRootView'");
        view = finder.findRequiredView(source, R.id.package_list_null_view, "field 'mPackageListNullView'");
        target.mPackageListNullView = finder.castView(view, R.id.package_list_null_view, "field 'mPackageListNullView'");
        // The mask field is a plain View, so the found view is stored without a cast.
        view = finder.findRequiredView(source, R.id.window_mask, "field 'mWindowMask'");
        target.mWindowMask = view;
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        // Every field set in bind is nulled here, so a field added to bind must also be cleared
        // here.
        target.mTitleBarView = null;
        target.mPackageListview = null;
        target.mActiveItem = null;
        target.areaEmptyWrapper = null;
        target.mPackageListTipsRootView = null;
        target.mPackageListNullView = null;
        target.mWindowMask = null;
    }
}
