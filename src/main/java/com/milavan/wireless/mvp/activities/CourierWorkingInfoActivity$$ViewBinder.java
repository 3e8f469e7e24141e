/*
 * Binds the one title bar of CourierWorkingInfoActivity and nulls it on unbind. Because that
 * activity extends Activity directly, this binder has no parent binder to call.
 */
package com.milavan.wireless.mvp.activities;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class CourierWorkingInfoActivity$$ViewBinder<T extends com.milavan.wireless.mvp.activities.CourierWorkingInfoActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		target.mTitleBarView = finder.castView((android.view.View) finder.findRequiredView(source, R.id.self_courier_work_activity_titleBarView, "field 'mTitleBarView'"), R.id.self_courier_work_activity_titleBarView, "field 'mTitleBarView'");
	}
	@Override
	public void unbind(T target) {
		target.mTitleBarView = null;
	}
}
