/*
 * Binds the package-list fragment's layout views to its fields after the base binder has bound its
 * own, and clears them again on unbind. Each required view is looked up by id in the source and
 * cast to the field's declared type. The quoted string names the field in the error ButterKnife
 * raises when the id is absent from the layout. The window mask is stored as a plain View, so it
 * needs no cast.
 */
package com.milavan.wireless.packagelist.presentation.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class AbstractPackageListFragment$$ViewBinder<T extends AbstractPackageListFragment> extends BaseFragment$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
      // Runs first so the base fragment's bound fields are set before this subclass's; unbind
      // keeps the same order.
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
      view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
      target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
      view = finder.findRequiredView(source, R.id.package_list_tips_rootview, "field 'mPackageListTipsRootView'");
      target.mPackageListTipsRootView = finder.castView(view, R.id.package_list_tips_rootview, "field 'mPackageListTipsRootView'");
      view = finder.findRequiredView(source, R.id.package_list_null_view, "field 'mPackageListNullView'");
      target.mPackageListNullView = finder.castView(view, R.id.package_list_null_view, "field 'mPackageListNullView'");
      view = finder.findRequiredView(source, R.id.window_mask, "field 'mWindowMask'");
      target.mWindowMask = view;
    }

    @Override public void unbind(T target) {
      super.unbind(target);

      // Nulling every bound field drops the references to the destroyed view hierarchy, so any
      // access after unbind sees null.
      target.mTitleBarView = null;
      target.mPackageListview = null;
      target.mActiveItem = null;
      target.areaEmptyWrapper = null;
      target.mPtrFrameLayout = null;
      target.mPackageListTipsRootView = null;
      target.mPackageListNullView = null;
      target.mWindowMask = null;
    }
  }
