/*
 * Dagger factory for the pay-amount-calculation binding. Each get call pulls a
 * PostmanCalculateOrderPayAmountApi from the injected Provider, hands it to the module method and
 * returns the result as the interface, throwing if that result is null. No instance is cached
 * here, so any scoping has to come from whatever wraps this factory.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.postman.data.api.IPostmanCalculateOrderPayAmountApi;
import com.milavan.wireless.postman.data.api.impl.PostmanCalculateOrderPayAmountApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostmanApiModule_ProvidePostmanCalculateOrderPayAmountApiFactory implements Factory<IPostmanCalculateOrderPayAmountApi> {
  private final PostmanApiModule module;
  private final Provider<PostmanCalculateOrderPayAmountApi> postmanCalculateOrderPayAmountApiProvider;

  public PostmanApiModule_ProvidePostmanCalculateOrderPayAmountApiFactory(
      PostmanApiModule module,
      Provider<PostmanCalculateOrderPayAmountApi> postmanCalculateOrderPayAmountApiProvider) {
    // Both asserts are active only with JVM assertions enabled; without them, a null module or
    // provider is accepted and fails on the first get.
    assert module != null;
    this.module = module;
    assert postmanCalculateOrderPayAmountApiProvider != null;
    this.postmanCalculateOrderPayAmountApiProvider = postmanCalculateOrderPayAmountApiProvider;
  }

  @Override
  public IPostmanCalculateOrderPayAmountApi get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Provider.get runs before the module method, so a failure while building the implementation
    // surfaces before provideCalculateOrderPayAmountApi is reached.
    IPostmanCalculateOrderPayAmountApi api = module.providePostmanCalculateOrderPayAmountApi(
        postmanCalculateOrderPayAmountApiProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  /**
   * Builds a new factory each time it is called, taking the same two arguments as the constructor.
   */
  public static Factory<IPostmanCalculateOrderPayAmountApi> create(
      PostmanApiModule module,
      Provider<PostmanCalculateOrderPayAmountApi> postmanCalculateOrderPayAmountApiProvider) {
    return new PostmanApiModule_ProvidePostmanCalculateOrderPayAmountApiFactory(module, postmanCalculateOrderPayAmountApiProvider);
  }
}
