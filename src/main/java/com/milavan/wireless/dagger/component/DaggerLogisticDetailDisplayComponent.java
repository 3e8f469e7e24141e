/*
 * Wires the logistic detail display fragment: the builder takes a LogisticDetailDisplayModule and
 * an AppComponent, build() checks both, and initialize() turns them into providers. Four providers
 * forward to AppComponent getters through the numbered factory classes, and two come from module
 * factories. The presenter provider is built from the view provider and the recent query history
 * provider. All of them feed one members injector, which inject() applies to a fragment.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.module.LogisticDetailDisplayModule;
import com.milavan.wireless.dagger.module.LogisticDetailDisplayModule_ProvideLogisticDetailPresenterFactory;
import com.milavan.wireless.dagger.module.LogisticDetailDisplayModule_ProvideViewFactory;
import com.milavan.wireless.mvp.presenter.LogisticDetailPresenter;
import com.milavan.wireless.mvp.activities.fragments.LogisticDetailDisplayFragment;
import com.milavan.wireless.mvp.activities.fragments.LogisticDetailDisplayFragment_MembersInjector;
import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.mvp.view.ILogisticDetailView;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.milavan.wireless.utils.SharedPreMarkUtils;
import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerLogisticDetailDisplayComponent implements LogisticDetailDisplayComponent {
    private MembersInjector<LogisticDetailDisplayFragment> logisticDetailDisplayFragmentMembersInjector;
    private Provider<CpcodeToCpInfoUtil> getCpcodeToCpInfoUtilProvider;
    private Provider<LogisticCompanyIconUtil> getLogisticCompanyIconUtilProvider;
    private Provider<ILogisticDetailView> provideViewProvider;
    private Provider<IRecentQueryHistoryAPI> getRecentQueryHistoryAPIProvider;
    private Provider<LogisticDetailPresenter> provideLogisticDetailPresenterProvider;
    private Provider<SharedPreMarkUtils> getSharedPreMarkUtilsProvider;

    /**
     * The assert only runs when assertions are enabled; build() has already rejected a builder
     * missing either input.
     */
    private DaggerLogisticDetailDisplayComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each factory receives provider fields as arguments when it is created, so the
     * view and recent query history providers are assigned before the presenter factory, and every
     * fragment provider is assigned before the members injector. Moving an assignment later would
     * pass null.
     */
    private void initialize(Builder builder) {
        this.getCpcodeToCpInfoUtilProvider = new DaggerLogisticDetailDisplayComponent$1(this, builder);
        this.getLogisticCompanyIconUtilProvider = new DaggerLogisticDetailDisplayComponent$2(this, builder);
        this.provideViewProvider = LogisticDetailDisplayModule_ProvideViewFactory.create(builder.logisticDetailDisplayModule);
        this.getRecentQueryHistoryAPIProvider = new DaggerLogisticDetailDisplayComponent$3(this, builder);
        this.provideLogisticDetailPresenterProvider = LogisticDetailDisplayModule_ProvideLogisticDetailPresenterFactory
                .create(builder.logisticDetailDisplayModule, this.provideViewProvider, this.getRecentQueryHistoryAPIProvider);
        this.getSharedPreMarkUtilsProvider = new DaggerLogisticDetailDisplayComponent$4(this, builder);
        // The first argument is a no-op injector, so nothing is injected through it; the four
        // providers that follow supply the fragment's fields.
        this.logisticDetailDisplayFragmentMembersInjector = LogisticDetailDisplayFragment_MembersInjector.create(
                MembersInjectors.noOp(),
                this.getCpcodeToCpInfoUtilProvider,
                this.getLogisticCompanyIconUtilProvider,
                this.provideLogisticDetailPresenterProvider,
                this.getSharedPreMarkUtilsProvider);
    }

    @Override
    public void inject(LogisticDetailDisplayFragment fragment) {
        this.logisticDetailDisplayFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Collects the two inputs. appComponent is package-private so the numbered factory classes in
     * this package can read it directly.
     */
    public static final class Builder {
        private LogisticDetailDisplayModule logisticDetailDisplayModule;
        AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both inputs are required; a missing one throws IllegalStateException naming it, and no
         * component is built.
         */
        public LogisticDetailDisplayComponent build() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (this.logisticDetailDisplayModule == null) {
                throw new IllegalStateException("logisticDetailDisplayModule must be set");
            }
            if (this.appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerLogisticDetailDisplayComponent(this);
        }

        /**
         * Rejects null at once with a NullPointerException; a second call replaces the earlier
         * module. Returns this so calls can be chained.
         */
        public Builder logisticDetailDisplayModule(LogisticDetailDisplayModule logisticDetailDisplayModule) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (logisticDetailDisplayModule == null) {
                throw new NullPointerException("logisticDetailDisplayModule");
            }
            this.logisticDetailDisplayModule = logisticDetailDisplayModule;
            return this;
        }

        /**
         * Same rules as the module setter: null throws immediately, and the last value set wins.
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
