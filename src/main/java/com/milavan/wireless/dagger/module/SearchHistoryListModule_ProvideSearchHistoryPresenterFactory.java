/*
 * Dagger factory that builds a SearchHistoryPresenter by getting the list view and the
 * recent-query-history API from their providers and passing them to
 * SearchHistoryListModule.provideSearchHistoryPresenter. It keeps no instance, and since that
 * module method calls new each time, every get() returns a new presenter.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.presenter.SearchHistoryPresenter;
import com.milavan.wireless.mvp.view.IPackageListNewView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchHistoryListModule_ProvideSearchHistoryPresenterFactory implements Factory<SearchHistoryPresenter> {
    private final SearchHistoryListModule module;
    private final Provider<IPackageListNewView> viewProvider;
    private final Provider<IRecentQueryHistoryAPI> recentQueryHistoryAPIProvider;

    public SearchHistoryListModule_ProvideSearchHistoryPresenterFactory(SearchHistoryListModule module, Provider<IPackageListNewView> viewProvider, Provider<IRecentQueryHistoryAPI> recentQueryHistoryAPIProvider) {
        // These asserts only run with assertions enabled; otherwise a null argument is stored and
        // only fails once get() dereferences it.
        assert module != null;

        this.module = module;
        assert viewProvider != null;

        this.viewProvider = viewProvider;
        assert recentQueryHistoryAPIProvider != null;

        this.recentQueryHistoryAPIProvider = recentQueryHistoryAPIProvider;
    }

    @Override
    public SearchHistoryPresenter get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The view provider is asked before the history API provider, because Java evaluates
        // arguments left to right.
        SearchHistoryPresenter presenter = this.module.provideSearchHistoryPresenter(this.viewProvider.get(), this.recentQueryHistoryAPIProvider.get());
        // Turns a null result from the module into a NullPointerException at the point of
        // provision.
        if (presenter == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return presenter;
    }

    public static Factory<SearchHistoryPresenter> create(SearchHistoryListModule module, Provider<IPackageListNewView> viewProvider, Provider<IRecentQueryHistoryAPI> recentQueryHistoryAPIProvider) {
        return new SearchHistoryListModule_ProvideSearchHistoryPresenterFactory(module, viewProvider, recentQueryHistoryAPIProvider);
    }
}
