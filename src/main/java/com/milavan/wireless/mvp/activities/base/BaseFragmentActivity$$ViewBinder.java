package com.milavan.wireless.mvp.activities.base;

import butterknife.ButterKnife;

/**
 * The base binder of the BaseFragmentActivity screens: the base binds nothing, the subclass
 * binders bind their views after it.
 */
public class BaseFragmentActivity$$ViewBinder<T extends BaseFragmentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
