/*
 * Feeds IQueryImportPackageInfoAPI, the type ImportPackageModule.providePresenter asks for, into
 * the graph by calling ApiModule.provideImportPackageInfoAPI on each get().
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IQueryImportPackageInfoAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class ApiModule_ProvideImportPackageInfoAPIFactory
    implements Factory<IQueryImportPackageInfoAPI> {
  private final ApiModule module;

  public ApiModule_ProvideImportPackageInfoAPIFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IQueryImportPackageInfoAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IQueryImportPackageInfoAPI api = module.provideImportPackageInfoAPI();
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  /**
   * Just wraps the constructor, so the same assert on module applies and the result is the new
   * instance typed as Factory.
   */
  public static Factory<IQueryImportPackageInfoAPI> create(ApiModule module) {
    return new ApiModule_ProvideImportPackageInfoAPIFactory(module);
  }
}
