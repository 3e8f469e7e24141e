package com.milavan.wireless.mvp.activities.base;

import butterknife.ButterKnife;

/**
 * Binder of BaseStickyFragment, which binds no views of its own; its subclasses' binders extend
 * it and bind theirs after calling it.
 */
public class BaseStickyFragment$$ViewBinder<T extends BaseStickyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
  }

  @Override public void unbind(T target) {
  }
}
