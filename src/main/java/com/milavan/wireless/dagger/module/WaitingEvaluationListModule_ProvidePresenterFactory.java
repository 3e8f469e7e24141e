package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.presenter.WaitingEvaluationPresenter;
import com.milavan.wireless.mvp.view.IWaitEvaluationView;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Produces a new WaitingEvaluationPresenter on each get() by calling the module.
 */
public final class WaitingEvaluationListModule_ProvidePresenterFactory
    implements Factory<WaitingEvaluationPresenter> {
  private final WaitingEvaluationListModule module;
  private final Provider<IWaitEvaluationView> viewProvider;
  private final Provider<ILogisticTimeExpressServiceAPI> logisticTimeExpressServiceAPIProvider;

  public WaitingEvaluationListModule_ProvidePresenterFactory(
      WaitingEvaluationListModule module,
      Provider<IWaitEvaluationView> viewProvider,
      Provider<ILogisticTimeExpressServiceAPI> logisticTimeExpressServiceAPIProvider) {
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert logisticTimeExpressServiceAPIProvider != null;
    this.logisticTimeExpressServiceAPIProvider = logisticTimeExpressServiceAPIProvider;
  }

  @Override
  public WaitingEvaluationPresenter get() {
    WaitingEvaluationPresenter presenter =
        module.providePresenter(viewProvider.get(), logisticTimeExpressServiceAPIProvider.get());
    if (presenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenter;
  }

  public static Factory<WaitingEvaluationPresenter> create(
      WaitingEvaluationListModule module,
      Provider<IWaitEvaluationView> viewProvider,
      Provider<ILogisticTimeExpressServiceAPI> logisticTimeExpressServiceAPIProvider) {
    return new WaitingEvaluationListModule_ProvidePresenterFactory(
        module, viewProvider, logisticTimeExpressServiceAPIProvider);
  }
}
