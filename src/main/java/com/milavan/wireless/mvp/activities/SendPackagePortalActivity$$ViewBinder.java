/*
 * Binds SendPackagePortalActivity's title bar field after the base binder's fields, requiring the
 * title_bar view and casting it to TitleBarView. unbind clears the field after the base unbind.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.pnf.dex2jar0;

public class SendPackagePortalActivity$$ViewBinder<T extends SendPackagePortalActivity> extends BaseFragmentActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    super.bind(finder, target, source);

    View view;
    // findRequiredView throws, naming mTitleBarView, if the layout has no title_bar view.
    view = (View) finder.findRequiredView(source, R.id.title_bar, "field 'mTitleBarView'");
    target.mTitleBarView = (TitleBarView) finder.castView(view, R.id.title_bar, "field 'mTitleBarView'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mTitleBarView = null;
  }
}
