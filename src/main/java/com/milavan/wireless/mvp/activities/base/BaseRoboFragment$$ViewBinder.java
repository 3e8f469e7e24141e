package com.milavan.wireless.mvp.activities.base;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

/**
 * Loads both string fields from the context's resources. Unbind is empty because strings hold no
 * views.
 */
public class BaseRoboFragment$$ViewBinder<T extends BaseRoboFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    target.COMMON_NETWORK_ERROR = res.getString(R.string.common_network_error);
    target.LOAD_DATA_FAILED = res.getString(R.string.load_data_failed);
  }

  @Override public void unbind(T target) {
  }
}
