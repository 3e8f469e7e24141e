/*
 * Binds RedPackageActivity's close button after the base activity's views are bound, and clears it
 * on unbind. The required lookup fails with the given field description if R.id.close is absent.
 * unbind nulls mClose so the activity no longer holds the view.
 */
package com.milavan.wireless.mvp.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity$$ViewBinder;

public class RedPackageActivity$$ViewBinder<T extends RedPackageActivity> extends BaseFragmentActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.close, "field 'mClose'");
    target.mClose = finder.castView(view, R.id.close, "field 'mClose'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Runs after super.unbind, mirroring bind's order.
    target.mClose = null;
  }
}
