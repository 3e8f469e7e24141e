/*
 * Builds the object graph that fills a PackageListACDSFragment's injected members. The Builder
 * collects a PackageListACDSModule and an AppComponent, build() checks that both are present, and
 * the private constructor wires every provider once in initialize(). The view comes from the
 * module, and the module also makes the presenter from that view plus a user record API provider.
 * Those providers, with a no-op injector for the superclass, feed one members injector that each
 * inject(fragment) call reuses.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.dagger.module.PackageListACDSModule;
import com.milavan.wireless.dagger.module.PackageListACDSModule_ProvidePackageListPresenterFactory;
import com.milavan.wireless.dagger.module.PackageListACDSModule_ProvideViewFactory;
import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListACDSFragment;
import com.milavan.wireless.mvp.activities.fragments.packagelist.PackageListACDSFragment_MembersInjector;
import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.presenter.PackageListACDSPresenter;
import com.milavan.wireless.mvp.view.IPackageListACDSView;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.milavan.wireless.utils.SharedPreUtils;

import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import unnamed.CpcodeToCpInfoUtilProvider;
import dagger.MembersInjector;
import unnamed.SharedPreUtilsProvider;
import unnamed.UserRecordAPIProvider;

public final class DaggerPackageListACDSComponent implements PackageListACDSComponent {
  private Provider<CpcodeToCpInfoUtil> getCpcodeToCpInfoUtilProvider;

  private Provider<IPackageListACDSView> provideViewProvider;

  private Provider<IUserRecordAPI> getUserRecordAPIProvider;

  private Provider<PackageListACDSPresenter> providePackageListPresenterProvider;

  private Provider<SharedPreUtils> getSharedPreUtilsProvider;

  private MembersInjector<PackageListACDSFragment> packageListACDSFragmentMembersInjector;

  private DaggerPackageListACDSComponent(Builder builder) {
    // The assert runs only when the JVM has assertions enabled; build() is the only caller and has
    // already checked both of the builder's fields.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: the view and user record providers must be assigned before the presenter
   * factory is created, because the factory keeps those references and would otherwise hold nulls.
   */
  private void initialize(final Builder builder) {

    // This provider and the user record and shared-preferences providers are built from this
    // component and the builder, whose appComponent field is public.
    this.getCpcodeToCpInfoUtilProvider = new CpcodeToCpInfoUtilProvider(this, builder);

    this.provideViewProvider =
        PackageListACDSModule_ProvideViewFactory.create(builder.packageListACDSModule);

    this.getUserRecordAPIProvider = new UserRecordAPIProvider(this, builder);

    // The factory caches nothing, so each get() on it calls the module again and yields a new
    // PackageListACDSPresenter.
    this.providePackageListPresenterProvider =
        PackageListACDSModule_ProvidePackageListPresenterFactory.create(
            builder.packageListACDSModule, provideViewProvider, getUserRecordAPIProvider);

    this.getSharedPreUtilsProvider = new SharedPreUtilsProvider(this, builder);

    // The no-op injector stands for BaseRoboFragment, so nothing is injected at the superclass
    // level from here.
    this.packageListACDSFragmentMembersInjector =
        PackageListACDSFragment_MembersInjector.create(
            MembersInjectors.<com.milavan.wireless.mvp.activities.base.BaseRoboFragment>noOp(),
            getCpcodeToCpInfoUtilProvider,
            providePackageListPresenterProvider,
            getSharedPreUtilsProvider);
  }

  
  @Override
  public void inject(PackageListACDSFragment fragment) {
    packageListACDSFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private PackageListACDSModule packageListACDSModule;

    /**
     * Public, unlike the module field, so code outside this class that holds the builder can read
     * it.
     */
    public AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module or AppComponent fails here with IllegalStateException instead of failing
     * later during injection.
     */
    public PackageListACDSComponent build() {
      if (packageListACDSModule == null) {
        throw new IllegalStateException("packageListACDSModule must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException("appComponent must be set");
      }
      return new DaggerPackageListACDSComponent(this);
    }

    /**
     * Both setters reject null with NullPointerException, so build()'s checks only catch a setter
     * that was never called.
     */
    public Builder packageListACDSModule(PackageListACDSModule packageListACDSModule) {
      if (packageListACDSModule == null) {
        throw new NullPointerException("packageListACDSModule");
      }
      this.packageListACDSModule = packageListACDSModule;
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
