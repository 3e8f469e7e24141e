/*
 * Builds the injection graph for the search-history list fragment. The Builder collects a
 * SearchHistoryListModule and the AppComponent, and build() checks both. The constructor then
 * wires the providers once: two factories read CpcodeToCpInfoUtil and IRecentQueryHistoryAPI from
 * the AppComponent, and the module supplies the view and, from that view and the history API, the
 * presenter. inject() passes a fragment to a members injector built from the util and presenter
 * providers.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.module.SearchHistoryListModule;
import com.milavan.wireless.dagger.module.SearchHistoryListModule_ProvideSearchHistoryPresenterFactory;
import com.milavan.wireless.dagger.module.SearchHistoryListModule_ProvideViewFactory;
import com.milavan.wireless.mvp.activities.fragments.SearchHistoryListFragment;
import com.milavan.wireless.mvp.activities.fragments.SearchHistoryListFragment_MembersInjector;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.presenter.SearchHistoryPresenter;
import com.milavan.wireless.mvp.view.IPackageListNewView;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerSearchHistoryListComponent implements SearchHistoryListComponent {
    private Provider<CpcodeToCpInfoUtil> getCpcodeToCpInfoUtilProvider;
    private Provider<IRecentQueryHistoryAPI> getRecentQueryHistoryAPIProvider;
    private MembersInjector<SearchHistoryListFragment> searchHistoryListFragmentMembersInjector;
    private Provider<SearchHistoryPresenter> provideSearchHistoryPresenterProvider;
    private Provider<IPackageListNewView> provideViewProvider;

    private DaggerSearchHistoryListComponent(final Builder builder) {
        // build() is the only caller and passes itself, so the builder is never null here.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the view and history API providers must exist before the presenter factory
     * takes them, and the injector comes last because it takes the presenter provider. Reordering
     * would pass null providers.
     */
    private void initialize(final Builder builder) {

        this.getCpcodeToCpInfoUtilProvider = new DaggerSearchHistoryListComponent$1(this, builder);

        this.provideViewProvider = SearchHistoryListModule_ProvideViewFactory.create(builder.searchHistoryListModule);

        this.getRecentQueryHistoryAPIProvider = new DaggerSearchHistoryListComponent$2(this, builder);

        this.provideSearchHistoryPresenterProvider = SearchHistoryListModule_ProvideSearchHistoryPresenterFactory.create(builder.searchHistoryListModule, this.provideViewProvider, this.getRecentQueryHistoryAPIProvider);

        // A no-op injector goes in as the first argument, alongside the util and presenter
        // providers.
        this.searchHistoryListFragmentMembersInjector = SearchHistoryListFragment_MembersInjector.create(MembersInjectors.noOp(), this.getCpcodeToCpInfoUtilProvider, this.provideSearchHistoryPresenterProvider);
    }

    @Override
    public void inject(final SearchHistoryListFragment searchHistoryListFragment) {
        // Every call reuses the providers wired in initialize; nothing is rebuilt per fragment.
        this.searchHistoryListFragmentMembersInjector.injectMembers(searchHistoryListFragment);
    }

    public static final class Builder {
        private SearchHistoryListModule searchHistoryListModule;
        /**
         * Package-private so the factory classes can read it in their constructors.
         */
        AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both setters must be called first. A missing value fails here with IllegalStateException
         * rather than later inside a provider.
         */
        public SearchHistoryListComponent build() {
            dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
            if (searchHistoryListModule == null) {
                throw new IllegalStateException("searchHistoryListModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerSearchHistoryListComponent(this);
        }

        public Builder searchHistoryListModule(final SearchHistoryListModule searchHistoryListModule) {
            dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
            // Null is rejected at once, so build() only ever sees fields that were never set, not
            // nulls passed in.
            if (searchHistoryListModule == null) {
                throw new NullPointerException("searchHistoryListModule");
            }
            this.searchHistoryListModule = searchHistoryListModule;
            return this;
        }

        public Builder appComponent(final AppComponent appComponent) {
            dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
            // Same rule as the module setter: null throws immediately.
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
