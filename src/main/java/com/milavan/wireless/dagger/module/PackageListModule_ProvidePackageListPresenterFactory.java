/*
 * Supplies the packagelist PackageListPresenter to Dagger. Each get() resolves an
 * IPackageListView, an IQueryPackageListAPI and an IUserRecordAPI from its three providers and
 * passes them to PackageListModule.providePackageListPresenter, which constructs a new presenter
 * from them. Resolution is deferred to get(), and each call gives a separate presenter.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.packagelist.data.api.IQueryPackageListAPI;
import com.milavan.wireless.packagelist.presentation.presenter.PackageListPresenter;
import com.milavan.wireless.packagelist.presentation.view.IPackageListView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PackageListModule_ProvidePackageListPresenterFactory
    implements Factory<PackageListPresenter> {
  private final PackageListModule module;
  private final Provider<IPackageListView> viewProvider;
  private final Provider<IQueryPackageListAPI> queryPackageListAPIProvider;
  private final Provider<IUserRecordAPI> userRecordAPIProvider;

  public PackageListModule_ProvidePackageListPresenterFactory(
      PackageListModule module,
      Provider<IPackageListView> viewProvider,
      Provider<IQueryPackageListAPI> queryPackageListAPIProvider,
      Provider<IUserRecordAPI> userRecordAPIProvider) {
    // These asserts check only when assertions are enabled; a null module or provider otherwise
    // fails with NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert queryPackageListAPIProvider != null;
    this.queryPackageListAPIProvider = queryPackageListAPIProvider;
    assert userRecordAPIProvider != null;
    this.userRecordAPIProvider = userRecordAPIProvider;
  }

  @Override
  public PackageListPresenter get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Arguments are evaluated in order: view, then query API, then user record API. If one
    // provider throws, the later ones are not called and no presenter is built.
    PackageListPresenter presenter =
        module.providePackageListPresenter(
            viewProvider.get(), queryPackageListAPIProvider.get(), userRecordAPIProvider.get());
    if (presenter == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return presenter;
  }

  public static Factory<PackageListPresenter> create(
      PackageListModule module,
      Provider<IPackageListView> viewProvider,
      Provider<IQueryPackageListAPI> queryPackageListAPIProvider,
      Provider<IUserRecordAPI> userRecordAPIProvider) {
    return new PackageListModule_ProvidePackageListPresenterFactory(
        module, viewProvider, queryPackageListAPIProvider, userRecordAPIProvider);
  }
}
