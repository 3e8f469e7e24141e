/*
 * Binds MySendableItemsActivity's title bar by id after the base fragment-activity binder has
 * bound its own fields; unbind nulls that field after the base unbind.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;

public class MySendableItemsActivity$$ViewBinder<T extends MySendableItemsActivity> extends BaseFragmentActivity$$ViewBinder<T> {

    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // Fails with the field description when the layout has no view with this id.
        view = finder.findRequiredView(source, R.id.logistic_detail_activity_titleBarView, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.logistic_detail_activity_titleBarView, "field 'mTitleBarView'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        target.mTitleBarView = null;
    }
}
