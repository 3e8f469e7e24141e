/*
 * Dagger module for the search-history list screen: it hands back the view passed to its
 * constructor and builds a SearchHistoryPresenter from that view and a recent-query-history API.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.presenter.SearchHistoryPresenter;
import com.milavan.wireless.mvp.view.IPackageListNewView;

import dagger.Provides;

@dagger.Module
public class SearchHistoryListModule {
    private IPackageListNewView view;

    public SearchHistoryListModule(IPackageListNewView view) {
        this.view = view;
    }

    @Provides
    public IPackageListNewView provideView() {
        return this.view;
    }

    @Provides
    public SearchHistoryPresenter provideSearchHistoryPresenter(IPackageListNewView view, IRecentQueryHistoryAPI recentQueryHistoryAPI) {
        return new SearchHistoryPresenter(view, recentQueryHistoryAPI);
    }
}
