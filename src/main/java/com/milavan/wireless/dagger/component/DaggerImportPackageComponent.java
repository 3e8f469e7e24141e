/*
 * Wires the graph that gives ImportPackageActivity its presenter. The Builder collects an
 * ImportPackageModule and an AppComponent. build() then passes them to the constructor, and
 * initialize() links the providers in dependency order: view, then API, then presenter, then
 * activity injector. inject() runs that injector on an activity, which pulls a presenter made by
 * the module from the view provider and the AppComponent-backed API provider.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.module.ImportPackageModule;
import com.milavan.wireless.dagger.module.ImportPackageModule_ProvidePresenterFactory;
import com.milavan.wireless.dagger.module.ImportPackageModule_ProvideViewFactory;
import com.milavan.wireless.mvp.activities.ImportPackageActivity;
import com.milavan.wireless.mvp.activities.ImportPackageActivity_MembersInjector;
import com.milavan.wireless.mvp.model.IQueryImportPackageInfoAPI;
import com.milavan.wireless.mvp.presenter.ImportPackagePresenter;
import com.milavan.wireless.mvp.view.IImportPackageView;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerImportPackageComponent implements ImportPackageComponent {
    private Provider<IImportPackageView> provideViewProvider;
    private Provider<IQueryImportPackageInfoAPI> queryImportPackageInfoApiProvider;
    private Provider<ImportPackagePresenter> providePresenterProvider;
    private MembersInjector<ImportPackageActivity> importPackageActivityMembersInjector;

    private DaggerImportPackageComponent(Builder builder) {
        // The assert only runs when assertions are enabled. build() is the sole caller and always
        // passes its own Builder.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // The view comes from the module instance held by the builder, so each get() calls into
        // that same module object.
        this.provideViewProvider = ImportPackageModule_ProvideViewFactory.create(builder.importPackageModule);

        // This adapter copies the AppComponent reference once at wiring time and forwards every
        // get(). It does no caching, and it turns a null result into an immediate failure.
        this.queryImportPackageInfoApiProvider = new Factory<IQueryImportPackageInfoAPI>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public IQueryImportPackageInfoAPI get() {
                IQueryImportPackageInfoAPI api = appComponent.queryImportPackageInfoApi();
                if (api == null) {
                    throw new NullPointerException("Cannot return null from a non-@Nullable component method");
                }
                return api;
            }
        };

        // This must run after both provider fields above are assigned, or the factory would
        // capture null providers. The factory is not wrapped in any caching provider, so each
        // get() runs the module's presenter provision again.
        this.providePresenterProvider = ImportPackageModule_ProvidePresenterFactory.create(
                builder.importPackageModule,
                provideViewProvider,
                queryImportPackageInfoApiProvider
        );

        // The no-op supertype injector means nothing is injected for any superclass of
        // ImportPackageActivity; only the activity's own presenter member is filled.
        this.importPackageActivityMembersInjector = ImportPackageActivity_MembersInjector.create(
                MembersInjectors.noOp(),
                providePresenterProvider
        );

    }

    @Override
    public void inject(ImportPackageActivity importPackageActivity) {
        // Calling this twice on the same activity assigns a freshly built presenter each time.
        importPackageActivityMembersInjector.injectMembers(importPackageActivity);
    }

    public static final class Builder {
        private ImportPackageModule importPackageModule;
        AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both setters below must be called first; a missing one fails here with
         * IllegalStateException.
         */
        public ImportPackageComponent build() {
            if (importPackageModule == null) {
                throw new IllegalStateException("importPackageModule must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerImportPackageComponent(this);
        }

        /**
         * A null module is rejected immediately with NullPointerException rather than being left
         * to fail later in build().
         */
        public Builder importPackageModule(ImportPackageModule importPackageModule) {
            if (importPackageModule == null) {
                throw new NullPointerException("importPackageModule");
            }
            this.importPackageModule = importPackageModule;
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
