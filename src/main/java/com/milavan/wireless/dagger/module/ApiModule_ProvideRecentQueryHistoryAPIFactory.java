/*
 * Builds IRecentQueryHistoryAPI from two dependencies. On each get() it pulls a SharedPreUtils and
 * a JsonSaveUtil from their providers and passes them to ApiModule.provideRecentQueryHistoryAPI.
 * Nothing is resolved when the factory is constructed. LogisticDetailDisplayModule and
 * QueryPackageDisplayModule both take this API for their presenters.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.milavan.wireless.utils.JsonSaveUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ApiModule_ProvideRecentQueryHistoryAPIFactory
    implements Factory<IRecentQueryHistoryAPI> {
  private final ApiModule module;
  /**
   * A Provider rather than an instance, so SharedPreUtils is requested at each get(); whether that
   * yields a new object depends on how that provider is bound.
   */
  private final Provider<SharedPreUtils> sharedPreUtilsProvider;
  private final Provider<JsonSaveUtil> jsonSaveUtilProvider;

  public ApiModule_ProvideRecentQueryHistoryAPIFactory(
      ApiModule module,
      Provider<SharedPreUtils> sharedPreUtilsProvider,
      Provider<JsonSaveUtil> jsonSaveUtilProvider) {
    assert module != null;
    this.module = module;
    assert sharedPreUtilsProvider != null;
    this.sharedPreUtilsProvider = sharedPreUtilsProvider;
    assert jsonSaveUtilProvider != null;
    this.jsonSaveUtilProvider = jsonSaveUtilProvider;
  }

  @Override
  public IRecentQueryHistoryAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Arguments are evaluated left to right, so if sharedPreUtilsProvider.get() throws,
    // jsonSaveUtilProvider is never asked.
    IRecentQueryHistoryAPI api =
        module.provideRecentQueryHistoryAPI(sharedPreUtilsProvider.get(), jsonSaveUtilProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<IRecentQueryHistoryAPI> create(
      ApiModule module,
      Provider<SharedPreUtils> sharedPreUtilsProvider,
      Provider<JsonSaveUtil> jsonSaveUtilProvider) {
    return new ApiModule_ProvideRecentQueryHistoryAPIFactory(
        module, sharedPreUtilsProvider, jsonSaveUtilProvider);
  }
}
