/*
 * Wires two package list fragment types, one in packagelist.presentation and one in
 * mvp.activities.fragments.packagelist, from a PackageListModule and an AppComponent given to the
 * builder. The numbered factory classes forward four AppComponent getters, and module factories
 * supply the view and the presentation presenter. initialize() assembles a members injector for
 * each fragment type. Both injectors share the CpcodeToCpInfoUtil and SharedPreUtils providers but
 * receive different presenter types, and the two inject() overloads choose the injector by the
 * argument's declared type.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.module.PackageListModule;
import com.milavan.wireless.dagger.module.PackageListModule_ProvidePackageListPresenterFactory;
import com.milavan.wireless.dagger.module.PackageListModule_ProvideViewFactory;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.packagelist.data.api.IQueryPackageListAPI;
import com.milavan.wireless.packagelist.presentation.presenter.PackageListPresenter;
import com.milavan.wireless.packagelist.presentation.view.IPackageListView;
import com.milavan.wireless.packagelist.presentation.view.fragment.AbstractPackageListFragment;
import com.milavan.wireless.packagelist.presentation.view.fragment.AbstractPackageListFragment_MembersInjector;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class DaggerPackageListComponent implements PackageListComponent {
    private MembersInjector<AbstractPackageListFragment> abstractPackageListFragmentMembersInjector;
    /**
     * Injector for the mvp fragment; its presenter comes from an inline provider rather than a
     * module factory.
     */
    private MembersInjector<com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment> mvpPackageListFragmentMembersInjector;
    private Provider<PackageListPresenter> providePackageListPresenterProvider;
    private Provider<IPackageListView> provideViewProvider;
    private Provider<IQueryPackageListAPI> getQueryPackageListAPIProvider;
    private Provider<IUserRecordAPI> getUserRecordAPIProvider;
    private Provider<CpcodeToCpInfoUtil> getCpcodeToCpInfoUtilProvider;
    private Provider<SharedPreUtils> getSharedPreUtilsProvider;

    /**
     * The assert only runs with assertions enabled; build() has already rejected a builder missing
     * either input.
     */
    private DaggerPackageListComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The view, query package list and user record providers are assigned before the presenter
     * factory receives them, and all shared providers before either injector. Assigning one later
     * would hand the factory null.
     */
    private void initialize(Builder builder) {
        this.getCpcodeToCpInfoUtilProvider = new DaggerPackageListComponent$1(this, builder);
        this.provideViewProvider = PackageListModule_ProvideViewFactory.create(builder.packageListModule);
        this.getQueryPackageListAPIProvider = new DaggerPackageListComponent$2(this, builder);
        this.getUserRecordAPIProvider = new DaggerPackageListComponent$3(this, builder);
        this.providePackageListPresenterProvider = PackageListModule_ProvidePackageListPresenterFactory
                .create(builder.packageListModule, this.provideViewProvider, this.getQueryPackageListAPIProvider, this.getUserRecordAPIProvider);
        this.getSharedPreUtilsProvider = new DaggerPackageListComponent$4(this, builder);
        this.abstractPackageListFragmentMembersInjector = AbstractPackageListFragment_MembersInjector.create(
                MembersInjectors.noOp(),
                this.getCpcodeToCpInfoUtilProvider,
                this.providePackageListPresenterProvider,
                this.getSharedPreUtilsProvider);
        // The mvp package list screens get their own presenter, built from the module's mvp view.
        final PackageListModule module = builder.packageListModule;
        this.mvpPackageListFragmentMembersInjector = com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment_MembersInjector.create(
                MembersInjectors.<com.milavan.wireless.mvp.activities.base.BaseRoboFragment>noOp(),
                this.getCpcodeToCpInfoUtilProvider,
                new Provider<com.milavan.wireless.mvp.presenter.PackageListPresenter>() {
                    @Override
                    public com.milavan.wireless.mvp.presenter.PackageListPresenter get() {
                        return module.provideMvpPackageListPresenter(getUserRecordAPIProvider.get());
                    }
                },
                this.getSharedPreUtilsProvider);
    }

    @Override
    public void inject(AbstractPackageListFragment fragment) {
        this.abstractPackageListFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(com.milavan.wireless.mvp.activities.fragments.packagelist.AbstractPackageListFragment fragment) {
        this.mvpPackageListFragmentMembersInjector.injectMembers(fragment);
    }

    /**
     * Holds the two inputs. appComponent is package-private so the numbered factory classes can
     * read it directly.
     */
    public static final class Builder {
        private PackageListModule packageListModule;
        AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both inputs are required; whichever is missing first throws IllegalStateException, and
         * no component is built.
         */
        public PackageListComponent build() {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (this.packageListModule == null) {
                throw new IllegalStateException("packageListModule must be set");
            }
            if (this.appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new DaggerPackageListComponent(this);
        }

        /**
         * Null throws a NullPointerException immediately; a repeated call replaces the earlier
         * module. Returns this for chaining.
         */
        public Builder packageListModule(PackageListModule packageListModule) {
            dex2jar0.b(dex2jar0.a() ? 1 : 0);
            if (packageListModule == null) {
                throw new NullPointerException("packageListModule");
            }
            this.packageListModule = packageListModule;
            return this;
        }

        /**
         * Same rules as the module setter: null is rejected at once and the last value set wins.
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
