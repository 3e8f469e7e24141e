package com.milavan.wireless.dagger.module;

import android.content.Context;

import com.milavan.wireless.utils.SharedPreMarkUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Calls UtilModule.provideSharedPreMarkUtils with the Context from its provider on every get().
 */
public final class UtilModule_ProvideSharedPreMarkUtilsFactory implements Factory<SharedPreMarkUtils> {
  private final UtilModule module;
  private final Provider<Context> contextProvider;

  public UtilModule_ProvideSharedPreMarkUtilsFactory(UtilModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreMarkUtils get() {
    SharedPreMarkUtils provided = module.provideSharedPreMarkUtils(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreMarkUtils> create(UtilModule module, Provider<Context> contextProvider) {
    return new UtilModule_ProvideSharedPreMarkUtilsFactory(module, contextProvider);
  }
}
