/*
 * Exposes PackageListModule.provideView as a Dagger Factory for the packagelist IPackageListView,
 * returning the module's stored view on each get().
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.packagelist.presentation.view.IPackageListView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class PackageListModule_ProvideViewFactory
    implements Factory<IPackageListView> {
  private final PackageListModule module;

  public PackageListModule_ProvideViewFactory(PackageListModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IPackageListView get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IPackageListView view = module.provideView();
    // A module built through the mvp-view constructor leaves this view null, so such a module is
    // rejected here with NullPointerException.
    if (view == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return view;
  }

  public static Factory<IPackageListView> create(PackageListModule module) {
    return new PackageListModule_ProvideViewFactory(module);
  }
}
