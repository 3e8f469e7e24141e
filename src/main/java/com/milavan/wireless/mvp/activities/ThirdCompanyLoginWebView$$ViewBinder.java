/*
 * Binds the login web page's title bar view into mTitleBarView, after the parent binder's
 * bindings, and clears that field on unbind after the parent's unbind.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;

public class ThirdCompanyLoginWebView$$ViewBinder<T extends ThirdCompanyLoginWebView> extends BaseFragmentActivity$$ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
      super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the given field description if the layout has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.webview_titleBarView, "field 'mTitleBarView'");
        target.mTitleBarView = finder.castView(view, R.id.webview_titleBarView, "field 'mTitleBarView'");
    }

    @Override public void unbind(T target) {
      super.unbind(target);

        target.mTitleBarView = null;
    }
}
