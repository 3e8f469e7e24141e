/*
 * Binds the working-task fragment's seven view fields by resource id after the base binder has
 * bound its own, and nulls the same fields on unbind. Each lookup is required, and each typed
 * field is cast to its declared type.
 */
package com.milavan.wireless.mvp.activities.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class CourierWorkingFragment$$ViewBinder<T extends CourierWorkingFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base binder runs first so inherited fields are set before this class assigns its own;
    // unbind mirrors this order.
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name is
    // passed along for the failure message.
    view = finder.findRequiredView(source, R.id.courier_working_listview, "field 'mCourierListView'");
    target.mCourierListView = finder.castView(view, R.id.courier_working_listview, "field 'mCourierListView'");
    view = finder.findRequiredView(source, R.id.area_empty_wrapper, "field 'areaEmptyWrapper'");
    // The field is a plain View, so no cast is needed.
    target.areaEmptyWrapper = view;
    view = finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.add_up_income, "field 'mAddUpMoney'");
    target.mAddUpMoney = finder.castView(view, R.id.add_up_income, "field 'mAddUpMoney'");
    view = finder.findRequiredView(source, R.id.show_shade_img, "field 'mShade'");
    target.mShade = finder.castView(view, R.id.show_shade_img, "field 'mShade'");
    view = finder.findRequiredView(source, R.id.show_shade_img_evaluate, "field 'shadeEvaluate'");
    target.shadeEvaluate = finder.castView(view, R.id.show_shade_img_evaluate, "field 'shadeEvaluate'");
    view = finder.findRequiredView(source, R.id.show_shade_working, "field 'shadeBackground'");
    target.shadeBackground = finder.castView(view, R.id.show_shade_working, "field 'shadeBackground'");
  }

  @Override public void unbind(T target) {
    // After this, every bound field is null, so code that runs later, such as delayed runnables,
    // must not touch them.
    super.unbind(target);

    target.mCourierListView = null;
    target.areaEmptyWrapper = null;
    target.mPtrFrameLayout = null;
    target.mAddUpMoney = null;
    target.mShade = null;
    target.shadeEvaluate = null;
    target.shadeBackground = null;
  }
}
