/*
 * Dagger Factory that obtains IShowCrowdSourceTabAPI from ApiModule.provideShowCrowdSourceTabAPI
 * on every get() and refuses null results.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IShowCrowdSourceTabAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class ApiModule_ProvideShowCrowdSourceTabAPIFactory
    implements Factory<IShowCrowdSourceTabAPI> {
  private final ApiModule module;

  public ApiModule_ProvideShowCrowdSourceTabAPIFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IShowCrowdSourceTabAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IShowCrowdSourceTabAPI api = module.provideShowCrowdSourceTabAPI();
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  /**
   * Same as the constructor, returned as Factory. The module reference is kept for the factory's
   * lifetime, so all get() calls use that one module.
   */
  public static Factory<IShowCrowdSourceTabAPI> create(ApiModule module) {
    return new ApiModule_ProvideShowCrowdSourceTabAPIFactory(module);
  }
}
