/*
 * Builds the injection graph for the waiting-evaluation list fragment. The Builder collects a
 * WaitingEvaluationListModule and the AppComponent, and build() checks both. The constructor wires
 * the providers once: the module supplies the view, a factory reads the logistic service API from
 * the AppComponent, and the module combines the two into the presenter. inject() passes a fragment
 * to a members injector built from the presenter provider alone.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.module.WaitingEvaluationListModule;
import com.milavan.wireless.dagger.module.WaitingEvaluationListModule_ProvidePresenterFactory;
import com.milavan.wireless.dagger.module.WaitingEvaluationListModule_ProvideViewFactory;
import com.milavan.wireless.mvp.activities.fragments.WaitingEvaluationListFragment;
import com.milavan.wireless.mvp.activities.fragments.WaitingEvaluationListFragment_MembersInjector;
import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.milavan.wireless.mvp.presenter.WaitingEvaluationPresenter;
import com.milavan.wireless.mvp.view.IWaitEvaluationView;
import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerWaitingEvaluationListComponent implements WaitingEvaluationListComponent {
    private Provider<WaitingEvaluationPresenter> providePresenterProvider;
    private Provider<ILogisticTimeExpressServiceAPI> getLogisticTimeExpressServiceAPIProvider;
    private Provider<IWaitEvaluationView> provideViewProvider;
    private MembersInjector<WaitingEvaluationListFragment> waitingEvaluationListFragmentMembersInjector;

    private DaggerWaitingEvaluationListComponent(final Builder builder) {
        // build() is the only caller and passes itself, so this holds.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The view and service providers must be assigned before the presenter factory takes them, and
     * the injector must come after the presenter. Moving a step earlier would pass a null
     * provider.
     */
    private void initialize(final Builder builder) {

        this.provideViewProvider = WaitingEvaluationListModule_ProvideViewFactory.create(builder.waitingEvaluationListModule);

        this.getLogisticTimeExpressServiceAPIProvider = new DaggerWaitingEvaluationListComponent$1(this, builder);

        this.providePresenterProvider = WaitingEvaluationListModule_ProvidePresenterFactory.create(builder.waitingEvaluationListModule, this.provideViewProvider, this.getLogisticTimeExpressServiceAPIProvider);

        // Unlike the search-history injector, this one gets only the presenter provider, after the
        // no-op first argument.
        this.waitingEvaluationListFragmentMembersInjector = WaitingEvaluationListFragment_MembersInjector.create(MembersInjectors.noOp(), this.providePresenterProvider);
    }

    @Override
    public void inject(final WaitingEvaluationListFragment waitingEvaluationListFragment) {
        // Reuses the providers wired in initialize on every call.
        this.waitingEvaluationListFragmentMembersInjector.injectMembers(waitingEvaluationListFragment);
    }

    public static final class Builder {
        private WaitingEvaluationListModule waitingEvaluationListModule;
        /**
         * Package-private so the service factory can read it in its constructor.
         */
        AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both setters must be called before build(); a missing value fails here with
         * IllegalStateException.
         */
        public WaitingEvaluationListComponent build() {
            dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
            if (waitingEvaluationListModule == null) {
                throw new IllegalStateException("waitingEvaluationListModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerWaitingEvaluationListComponent(this);
        }

        public Builder waitingEvaluationListModule(final WaitingEvaluationListModule waitingEvaluationListModule) {
            dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
            // Null throws at once, so build() only has to catch values never set.
            if (waitingEvaluationListModule == null) {
                throw new NullPointerException("waitingEvaluationListModule");
            }
            this.waitingEvaluationListModule = waitingEvaluationListModule;
            return this;
        }

        public Builder appComponent(final AppComponent appComponent) {
            dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
            // Same immediate null rejection as the module setter.
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
