package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.view.IWaitEvaluationView;

import dagger.internal.Factory;

/**
 * Hands out the single view stored in WaitingEvaluationListModule. Every get() returns that same
 * object.
 */
public final class WaitingEvaluationListModule_ProvideViewFactory
    implements Factory<IWaitEvaluationView> {
  private final WaitingEvaluationListModule module;

  public WaitingEvaluationListModule_ProvideViewFactory(WaitingEvaluationListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IWaitEvaluationView get() {
    IWaitEvaluationView view = module.provideView();
    if (view == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return view;
  }

  public static Factory<IWaitEvaluationView> create(WaitingEvaluationListModule module) {
    return new WaitingEvaluationListModule_ProvideViewFactory(module);
  }
}
