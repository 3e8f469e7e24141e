/*
 * Adapts ApiModule.provideIUserRecordAPI to Dagger's Factory interface. Every get() asks the
 * module again, so whether instances are shared depends on that module method.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class ApiModule_ProvideIUserRecordAPIFactory
    implements Factory<IUserRecordAPI> {
  private final ApiModule module;

  public ApiModule_ProvideIUserRecordAPIFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IUserRecordAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IUserRecordAPI api = module.provideIUserRecordAPI();
    // Null is treated as a broken binding and thrown as NullPointerException instead of being
    // injected.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<IUserRecordAPI> create(ApiModule module) {
    return new ApiModule_ProvideIUserRecordAPIFactory(module);
  }
}
