/*
 * Fills the fragment's bound view fields from an inflated layout and clears them again. bind first
 * runs the superclass binding, then looks up each id as a required view and casts it to the type
 * of the matching field. unbind runs the superclass first and then nulls the same eight fields, so
 * both methods must list the same set.
 */
package com.milavan.wireless.mvp.activities.fragments.packagelist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.custom.view.EmptyResultView;
import com.milavan.wireless.mvp.activities.base.BaseRoboFragment$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.uikit.view.feature.PtrBirdFrameLayout;

public class AbstractPackageListFragment$$ViewBinder<T extends AbstractPackageListFragment> extends BaseRoboFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A required lookup fails when the id is missing from the layout, and the quoted string names
    // the field in that failure message.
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
    // The field is a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.window_mask, "field 'mWindowMask'");
    target.mWindowMask = view;
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling every bound field drops the fragment's references to a destroyed view hierarchy so
    // it can be released.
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
