/*
 * Adapts the AppComponent into a Dagger Factory for IRecentQueryHistoryAPI, which the
 * search-history component passes to the presenter factory. Each get() asks the AppComponent
 * again, with no caching in this class.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerSearchHistoryListComponent$2 implements Factory<IRecentQueryHistoryAPI> {
    private final AppComponent appComponent;
    final DaggerSearchHistoryListComponent component;
    final DaggerSearchHistoryListComponent.Builder builder;

    DaggerSearchHistoryListComponent$2(final DaggerSearchHistoryListComponent component, final DaggerSearchHistoryListComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        // Read once from the builder; build() has already rejected a missing AppComponent, so this
        // is non-null here.
        this.appComponent = this.builder.appComponent;
    }

    @Override
    public IRecentQueryHistoryAPI get() {
        return this.getRecentQueryHistoryAPI();
    }

    public IRecentQueryHistoryAPI getRecentQueryHistoryAPI() {
        dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
        final IRecentQueryHistoryAPI recentQueryHistoryAPI = this.appComponent.getRecentQueryHistoryAPI();
        if (recentQueryHistoryAPI != null) {
            return recentQueryHistoryAPI;
        }
        // A null API fails here instead of being handed to the presenter.
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

}
