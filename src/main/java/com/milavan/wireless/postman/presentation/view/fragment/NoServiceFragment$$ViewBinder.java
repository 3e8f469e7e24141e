/*
 * Binds the go-to-station text view onto a NoServiceFragment with ButterKnife after the
 * BaseFragment binder runs, and clears that field on unbind.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;
import com.milavan.wireless.mvp.activities.base.BaseFragment$$ViewBinder;
import com.pnf.dex2jar0;

public class NoServiceFragment$$ViewBinder<T extends NoServiceFragment> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    dex2jar0.b(dex2jar0.a()?1:0);
    super.bind(finder, target, source);

    View view;
    // Binding fails with an error naming mGoStationTV if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.tv_postman_go_station, "field 'mGoStationTV'");
    target.mGoStationTV = finder.castView(view, R.id.tv_postman_go_station, "field 'mGoStationTV'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    target.mGoStationTV = null;
  }
}
