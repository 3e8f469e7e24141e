/*
 * Wires the query package fragment from a QueryPackageDisplayModule and an AppComponent. Module
 * factories supply the view and the presenter, and the single numbered factory class forwards the
 * AppComponent's recent query history API into the presenter factory. The members injector
 * receives only the presenter provider, so the AppComponent is reached only through that
 * presenter.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.module.QueryPackageDisplayModule;
import com.milavan.wireless.dagger.module.QueryPackageDisplayModule_ProvideLogisticDetailPresenterFactory;
import com.milavan.wireless.dagger.module.QueryPackageDisplayModule_ProvideViewFactory;
import com.milavan.wireless.mvp.activities.fragments.QueryPackageFragment;
import com.milavan.wireless.mvp.activities.fragments.QueryPackageFragment_MembersInjector;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.presenter.QueryPackagePresenter;
import com.milavan.wireless.mvp.view.IQueryPackageView;
import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerQueryPackageComponent implements QueryPackageComponent {
    private MembersInjector<QueryPackageFragment> queryPackageFragmentMembersInjector;
    /**
     * Provides the QueryPackagePresenter, built by the module's ProvideLogisticDetailPresenter
     * factory.
     */
    private Provider<QueryPackagePresenter> provideLogisticDetailPresenterProvider;
    private Provider<IQueryPackageView> provideViewProvider;
    private Provider<IRecentQueryHistoryAPI> getRecentQueryHistoryAPIProvider;

    private DaggerQueryPackageComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The view and recent query history providers are assigned before the presenter factory
     * receives them, and the presenter provider is assigned before the injector. A different order
     * would pass null.
     */
    private void initialize(Builder builder) {
        this.provideViewProvider = QueryPackageDisplayModule_ProvideViewFactory.create(builder.queryPackageDisplayModule);
        this.getRecentQueryHistoryAPIProvider = new DaggerQueryPackageComponent$1(this, builder);
        this.provideLogisticDetailPresenterProvider = QueryPackageDisplayModule_ProvideLogisticDetailPresenterFactory
                .create(builder.queryPackageDisplayModule, this.provideViewProvider, this.getRecentQueryHistoryAPIProvider);
        // The no-op first argument means nothing is injected through it; only the presenter
        // provider supplies the fragment.
        this.queryPackageFragmentMembersInjector = QueryPackageFragment_MembersInjector
                .create(MembersInjectors.noOp(), this.provideLogisticDetailPresenterProvider);
    }

    @Override
    public void inject(QueryPackageFragment fragment) {
        this.queryPackageFragmentMembersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private QueryPackageDisplayModule queryPackageDisplayModule;
        AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both inputs are required; a missing one throws IllegalStateException naming it, and no
         * component is built.
         */
        public QueryPackageComponent build() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (this.queryPackageDisplayModule == null) {
                throw new IllegalStateException("queryPackageDisplayModule must be set");
            }
            if (this.appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerQueryPackageComponent(this);
        }

        /**
         * Null throws at once; a later call replaces the module. Returns this for chaining.
         */
        public Builder queryPackageDisplayModule(QueryPackageDisplayModule queryPackageDisplayModule) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (queryPackageDisplayModule == null) {
                throw new NullPointerException("queryPackageDisplayModule");
            }
            this.queryPackageDisplayModule = queryPackageDisplayModule;
            return this;
        }

        /**
         * Rejects null immediately; the last AppComponent set is the one the factory class reads.
         */
        public Builder appComponent(AppComponent appComponent) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
