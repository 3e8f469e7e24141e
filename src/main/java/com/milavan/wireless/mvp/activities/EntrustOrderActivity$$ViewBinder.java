/*
 * Binds the entrust-order title bar by id onto the activity after the base binder binds the
 * inherited fields. unbind clears that field again after the base class clears its own.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class EntrustOrderActivity$$ViewBinder<T extends EntrustOrderActivity> extends BaseFragmentActivity$$ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		dex2jar0.b(dex2jar0.a() ? 1 : 0);
		super.bind(finder, target, source);
		// The quoted field name is reported if this id is missing from the layout.
		target.mTitleBarView = (TitleBarView) finder.castView((View) finder.findRequiredView
				(source, R.id.entrust_order_activity_titleBarView, "field 'mTitleBarView'"), R.id.entrust_order_activity_titleBarView, "field 'mTitleBarView'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		target.mTitleBarView = null;
	}
}
