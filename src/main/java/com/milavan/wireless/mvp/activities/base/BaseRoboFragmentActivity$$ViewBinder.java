package com.milavan.wireless.mvp.activities.base;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.milavan.wireless.R;

/**
 * Loads LOAD_DATA_FAILED from the context's resources. Unbind has nothing to clear because no
 * views are held.
 */
public class BaseRoboFragmentActivity$$ViewBinder<T extends BaseRoboFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Resources res = finder.getContext(source).getResources();
    target.LOAD_DATA_FAILED = res.getString(R.string.load_data_failed);
  }

  @Override public void unbind(T target) {
  }
}
