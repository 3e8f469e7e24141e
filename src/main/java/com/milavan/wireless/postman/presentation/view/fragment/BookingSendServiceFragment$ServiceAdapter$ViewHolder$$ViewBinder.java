/*
 * Binds and clears the single time TextView of one grid cell's view holder in the booking-time
 * adapter. The view is required, so a cell layout without time_info fails at bind time.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

public class BookingSendServiceFragment$ServiceAdapter$ViewHolder$$ViewBinder<T extends BookingSendServiceFragment.ServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mServiceTimeIV = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.time_info, "field 'mServiceTimeIV'"), R.id.time_info, "field 'mServiceTimeIV'");
  }

  @Override public void unbind(T target) {
    target.mServiceTimeIV = null;
  }
}
