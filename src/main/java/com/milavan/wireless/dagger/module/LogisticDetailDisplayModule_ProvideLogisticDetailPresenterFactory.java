/*
 * Produces LogisticDetailPresenter for Dagger. On each get() it reads an ILogisticDetailView and
 * an IRecentQueryHistoryAPI from its providers and passes them to
 * LogisticDetailDisplayModule.provideLogisticDetailPresenter. That method returns a newly
 * constructed presenter with the view set. The factory stores only the module and the two
 * providers, so nothing is resolved until get() is called.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.presenter.LogisticDetailPresenter;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.view.ILogisticDetailView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LogisticDetailDisplayModule_ProvideLogisticDetailPresenterFactory
    implements Factory<LogisticDetailPresenter> {
  private final LogisticDetailDisplayModule module;
  private final Provider<ILogisticDetailView> viewProvider;
  private final Provider<IRecentQueryHistoryAPI> recentQueryHistoryAPIProvider;

  public LogisticDetailDisplayModule_ProvideLogisticDetailPresenterFactory(
      LogisticDetailDisplayModule module,
      Provider<ILogisticDetailView> viewProvider,
      Provider<IRecentQueryHistoryAPI> recentQueryHistoryAPIProvider) {
    assert module != null;
    this.module = module;
    // Each provider is checked only under enabled assertions; a null one would throw
    // NullPointerException when get() first dereferences it.
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert recentQueryHistoryAPIProvider != null;
    this.recentQueryHistoryAPIProvider = recentQueryHistoryAPIProvider;
  }

  @Override
  public LogisticDetailPresenter get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The view is resolved before the history API, matching the parameter order of
    // provideLogisticDetailPresenter; a throw from the first skips the second.
    LogisticDetailPresenter presenter =
        module.provideLogisticDetailPresenter(viewProvider.get(), recentQueryHistoryAPIProvider.get());
    if (presenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenter;
  }

  public static Factory<LogisticDetailPresenter> create(
      LogisticDetailDisplayModule module,
      Provider<ILogisticDetailView> viewProvider,
      Provider<IRecentQueryHistoryAPI> recentQueryHistoryAPIProvider) {
    return new LogisticDetailDisplayModule_ProvideLogisticDetailPresenterFactory(
        module, viewProvider, recentQueryHistoryAPIProvider);
  }
}
