/*
 * Supplies the view held by a PackageListACDSModule, reading it from the module again on each
 * get().
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.view.IPackageListACDSView;

import dagger.internal.Factory;

public final class PackageListACDSModule_ProvideViewFactory implements Factory<IPackageListACDSView> {
  private final PackageListACDSModule module;

  public PackageListACDSModule_ProvideViewFactory(PackageListACDSModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IPackageListACDSView get() {
    IPackageListACDSView provided = module.provideView();
    // The module's constructor accepts a null view, but get() throws NullPointerException rather
    // than passing that null on.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IPackageListACDSView> create(PackageListACDSModule module) {
    return new PackageListACDSModule_ProvideViewFactory(module);
  }
}
