/*
 * Dagger factory for the pay-order binding. get takes a PostmanPayOrderApi from the Provider,
 * passes it to providePostmanPayOrderApi and returns the widened result, throwing
 * NullPointerException if it is null. No instance survives between calls.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.postman.data.api.IPostmanPayOrderApi;
import com.milavan.wireless.postman.data.api.impl.PostmanPayOrderApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostmanApiModule_ProvidePostmanPayOrderApiFactory implements Factory<IPostmanPayOrderApi> {
  private final PostmanApiModule module;
  private final Provider<PostmanPayOrderApi> postmanPayOrderApiProvider;

  public PostmanApiModule_ProvidePostmanPayOrderApiFactory(
      PostmanApiModule module,
      Provider<PostmanPayOrderApi> postmanPayOrderApiProvider) {
    // Assertions are off by default on the JVM, so normally neither argument is checked here.
    assert module != null;
    this.module = module;
    assert postmanPayOrderApiProvider != null;
    this.postmanPayOrderApiProvider = postmanPayOrderApiProvider;
  }

  @Override
  public IPostmanPayOrderApi get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Since the module method returns its argument, the object handed out is exactly what the
    // provider built on this call.
    IPostmanPayOrderApi api = module.providePostmanPayOrderApi(postmanPayOrderApiProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  /**
   * Convenience constructor wrapper that returns the factory under its Factory interface type.
   */
  public static Factory<IPostmanPayOrderApi> create(
      PostmanApiModule module,
      Provider<PostmanPayOrderApi> postmanPayOrderApiProvider) {
    return new PostmanApiModule_ProvidePostmanPayOrderApiFactory(module, postmanPayOrderApiProvider);
  }
}
