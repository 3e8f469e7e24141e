/*
 * Exposes the IImportPackageView held by ImportPackageModule through Dagger's Factory interface;
 * each get() returns that same stored view.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.view.IImportPackageView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class ImportPackageModule_ProvideViewFactory
    implements Factory<IImportPackageView> {
  private final ImportPackageModule module;

  public ImportPackageModule_ProvideViewFactory(ImportPackageModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IImportPackageView get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IImportPackageView view = module.provideView();
    // The module stores whatever view it was built with, so a module constructed with null fails
    // here when the view is first requested.
    if (view == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return view;
  }

  public static Factory<IImportPackageView> create(ImportPackageModule module) {
    return new ImportPackageModule_ProvideViewFactory(module);
  }
}
