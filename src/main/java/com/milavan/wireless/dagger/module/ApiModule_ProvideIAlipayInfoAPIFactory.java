package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IAlipayInfoAPI;

import dagger.internal.Factory;

/**
 * Calls ApiModule.provideIAlipayInfoAPI on every get().
 */
public final class ApiModule_ProvideIAlipayInfoAPIFactory implements Factory<IAlipayInfoAPI> {
  private final ApiModule module;

  public ApiModule_ProvideIAlipayInfoAPIFactory(ApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IAlipayInfoAPI get() {
    IAlipayInfoAPI provided = module.provideIAlipayInfoAPI();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IAlipayInfoAPI> create(ApiModule module) {
    return new ApiModule_ProvideIAlipayInfoAPIFactory(module);
  }
}
