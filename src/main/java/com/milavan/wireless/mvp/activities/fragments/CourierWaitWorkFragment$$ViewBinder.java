/*
 * Fills the wait-for-orders fragment's four view fields from the inflated layout after the base
 * binder binds its own fields, and clears those same four fields on unbind so the fragment keeps
 * no views after its view is destroyed.
 */
package com.milavan.wireless.mvp.activities.fragments;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;

public class CourierWaitWorkFragment$$ViewBinder<T extends CourierWaitWorkFragment> extends BaseFragment$$ViewBinder<T> {
	@Override public void bind(ButterKnife.Finder finder, T target, Object source) {
		super.bind(finder, target, source);

		// findRequiredView fails when the id is missing, and castView converts the view to the
		// field's declared type; the description string names the field in either error.
		target.titleTextLayout = finder.castView(finder.findRequiredView(source, R.id.courier_wait_bar, "field 'titleTextLayout'"), R.id.courier_wait_bar, "field 'titleTextLayout'");
		target.mCourierListView = finder.castView(finder.findRequiredView(source, R.id.courier_wait_listview, "field 'mCourierListView'"), R.id.courier_wait_listview, "field 'mCourierListView'");
		// No cast is needed because the field is declared as a plain View.
		target.mAreaEmptyWrapper = finder.findRequiredView(source, R.id.area_empty_wrapper, "field 'mAreaEmptyWrapper'");
		target.mPtrFrameLayout = finder.castView(finder.findRequiredView(source, R.id.ptr_frame_layout, "field 'mPtrFrameLayout'"), R.id.ptr_frame_layout, "field 'mPtrFrameLayout'");
	}

	@Override public void unbind(T target) {
		super.unbind(target);

		target.titleTextLayout = null;
		target.mCourierListView = null;
		target.mAreaEmptyWrapper = null;
		target.mPtrFrameLayout = null;
	}
}
