/*
 * Dagger factory that builds a QueryPackagePresenter by pulling a view and a recent-query-history
 * API from their providers and passing both to the module's provideLogisticDetailPresenter method.
 * Nothing is cached here, so every get() call asks both providers and the module again.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.presenter.QueryPackagePresenter;
import com.milavan.wireless.mvp.view.IQueryPackageView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QueryPackageDisplayModule_ProvideLogisticDetailPresenterFactory implements Factory<QueryPackagePresenter> {
    private final QueryPackageDisplayModule module;
    private final Provider<IQueryPackageView> viewProvider;
    private final Provider<IRecentQueryHistoryAPI> recentQueryHistoryAPIProvider;

    public QueryPackageDisplayModule_ProvideLogisticDetailPresenterFactory(QueryPackageDisplayModule module, Provider<IQueryPackageView> viewProvider, Provider<IRecentQueryHistoryAPI> recentQueryHistoryAPIProvider) {
        // Java assert checks run only when assertions are enabled, so with them off a null module
        // or provider is stored silently and fails later in get() with a NullPointerException.
        assert module != null;

        this.module = module;
        assert viewProvider != null;

        this.viewProvider = viewProvider;
        assert recentQueryHistoryAPIProvider != null;

        this.recentQueryHistoryAPIProvider = recentQueryHistoryAPIProvider;
    }

    @Override
    public QueryPackagePresenter get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Arguments are evaluated left to right, so the view provider is asked before the history
        // API provider.
        QueryPackagePresenter presenter = this.module.provideLogisticDetailPresenter(this.viewProvider.get(), this.recentQueryHistoryAPIProvider.get());
        // A null presenter from the module is stopped here instead of being handed to the
        // injection target.
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<QueryPackagePresenter> create(QueryPackageDisplayModule module, Provider<IQueryPackageView> viewProvider, Provider<IRecentQueryHistoryAPI> recentQueryHistoryAPIProvider) {
        return new QueryPackageDisplayModule_ProvideLogisticDetailPresenterFactory(module, viewProvider, recentQueryHistoryAPIProvider);
    }
}
