package com.milavan.wireless.dagger.module;

import android.content.Context;

import com.milavan.wireless.utils.SharedPreUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Calls UtilModule.provideSharedPreUtils with the Context from its provider on every get().
 */
public final class UtilModule_ProvideSharedPreUtilsFactory implements Factory<SharedPreUtils> {
  private final UtilModule module;
  private final Provider<Context> contextProvider;

  public UtilModule_ProvideSharedPreUtilsFactory(UtilModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreUtils get() {
    SharedPreUtils provided = module.provideSharedPreUtils(contextProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SharedPreUtils> create(UtilModule module, Provider<Context> contextProvider) {
    return new UtilModule_ProvideSharedPreUtilsFactory(module, contextProvider);
  }
}
