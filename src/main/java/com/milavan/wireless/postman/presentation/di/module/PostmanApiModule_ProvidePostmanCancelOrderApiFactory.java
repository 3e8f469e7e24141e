/*
 * Dagger factory for the cancel-order binding. get asks the Provider for a PostmanCancelOrderAPI,
 * passes it through the module's providePostmanCancelOrderApi and returns it as
 * IPostmanCancelOrderApi. A null result raises NullPointerException, and nothing is cached between
 * calls.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.milavan.wireless.postman.data.api.impl.PostmanCancelOrderAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostmanApiModule_ProvidePostmanCancelOrderApiFactory implements Factory<IPostmanCancelOrderApi> {
  private final PostmanApiModule module;
  private final Provider<PostmanCancelOrderAPI> postmanCancelOrderAPIProvider;

  public PostmanApiModule_ProvidePostmanCancelOrderApiFactory(
      PostmanApiModule module,
      Provider<PostmanCancelOrderAPI> postmanCancelOrderAPIProvider) {
    assert module != null;
    this.module = module;
    // Without JVM assertions enabled, this check is skipped and a null provider only fails when
    // get dereferences it.
    assert postmanCancelOrderAPIProvider != null;
    this.postmanCancelOrderAPIProvider = postmanCancelOrderAPIProvider;
  }

  @Override
  public IPostmanCancelOrderApi get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // One Provider.get call per factory get call, so an unscoped provider yields a fresh
    // implementation every time.
    IPostmanCancelOrderApi api = module.providePostmanCancelOrderApi(postmanCancelOrderAPIProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<IPostmanCancelOrderApi> create(
      PostmanApiModule module,
      Provider<PostmanCancelOrderAPI> postmanCancelOrderAPIProvider) {
    return new PostmanApiModule_ProvidePostmanCancelOrderApiFactory(module, postmanCancelOrderAPIProvider);
  }
}
