/*
 * Supplies PackageListACDSPresenter instances on request. On each get() it takes a view and a user
 * record API from their providers and passes both to the module's provider method. It holds only
 * references, so every get() returns whatever the module builds at that moment.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.milavan.wireless.mvp.presenter.PackageListACDSPresenter;
import com.milavan.wireless.mvp.view.IPackageListACDSView;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class PackageListACDSModule_ProvidePackageListPresenterFactory
    implements Factory<PackageListACDSPresenter> {
  private final PackageListACDSModule module;

  private final Provider<IPackageListACDSView> viewProvider;

  private final Provider<IUserRecordAPI> mUserRecordAPIProvider;

  public PackageListACDSModule_ProvidePackageListPresenterFactory(
      PackageListACDSModule module,
      Provider<IPackageListACDSView> viewProvider,
      Provider<IUserRecordAPI> mUserRecordAPIProvider) {
    // These asserts fire only with assertions enabled; without them a null argument surfaces only
    // on the first get().
    assert module != null;
    this.module = module;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
    assert mUserRecordAPIProvider != null;
    this.mUserRecordAPIProvider = mUserRecordAPIProvider;
  }

  @Override
  public PackageListACDSPresenter get() {
    PackageListACDSPresenter provided =
        module.providePackageListPresenter(viewProvider.get(), mUserRecordAPIProvider.get());
    // A null presenter from the module is turned into a NullPointerException, so callers of get()
    // never receive null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static entry used by the component to wire this factory to its module and providers.
   */
  public static Factory<PackageListACDSPresenter> create(
      PackageListACDSModule module,
      Provider<IPackageListACDSView> viewProvider,
      Provider<IUserRecordAPI> mUserRecordAPIProvider) {
    return new PackageListACDSModule_ProvidePackageListPresenterFactory(
        module, viewProvider, mUserRecordAPIProvider);
  }
}
