package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IGetUserQueueUpAuthorityAPI;

import dagger.internal.Factory;

/**
 * Calls ApiModule.provideGetUserQueueUpAuthorityAPI on every get().
 */
public final class ApiModule_ProvideGetUserQueueUpAuthorityAPIFactory implements Factory<IGetUserQueueUpAuthorityAPI> {
  private final ApiModule module;

  public ApiModule_ProvideGetUserQueueUpAuthorityAPIFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IGetUserQueueUpAuthorityAPI get() {
    IGetUserQueueUpAuthorityAPI provided = module.provideGetUserQueueUpAuthorityAPI();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IGetUserQueueUpAuthorityAPI> create(ApiModule module) {
    return new ApiModule_ProvideGetUserQueueUpAuthorityAPIFactory(module);
  }
}
