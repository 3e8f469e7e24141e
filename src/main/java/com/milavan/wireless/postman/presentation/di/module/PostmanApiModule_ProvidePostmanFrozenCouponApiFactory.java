/*
 * Dagger factory for the frozen-coupon binding. On every get, it obtains a PostmanFrozenCouponApi
 * from its Provider, routes it through providePostmanFrozenCouponApi and returns the interface,
 * rejecting null with NullPointerException. The factory holds only the module and the provider,
 * never the built object.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.postman.data.api.IPostmanFrozenCouponApi;
import com.milavan.wireless.postman.data.api.impl.PostmanFrozenCouponApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostmanApiModule_ProvidePostmanFrozenCouponApiFactory implements Factory<IPostmanFrozenCouponApi> {
  private final PostmanApiModule module;
  private final Provider<PostmanFrozenCouponApi> postmanFrozenCouponApiProvider;

  public PostmanApiModule_ProvidePostmanFrozenCouponApiFactory(
      PostmanApiModule module,
      Provider<PostmanFrozenCouponApi> postmanFrozenCouponApiProvider) {
    assert module != null;
    this.module = module;
    // This guard depends on JVM assertions being on; when they are off, a null provider passes and
    // fails at the first get.
    assert postmanFrozenCouponApiProvider != null;
    this.postmanFrozenCouponApiProvider = postmanFrozenCouponApiProvider;
  }

  @Override
  public IPostmanFrozenCouponApi get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The provider is consulted anew on each call, so reuse of the instance depends on how that
    // provider is scoped.
    IPostmanFrozenCouponApi api = module.providePostmanFrozenCouponApi(postmanFrozenCouponApiProvider.get());
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<IPostmanFrozenCouponApi> create(
      PostmanApiModule module,
      Provider<PostmanFrozenCouponApi> postmanFrozenCouponApiProvider) {
    return new PostmanApiModule_ProvidePostmanFrozenCouponApiFactory(module, postmanFrozenCouponApiProvider);
  }
}
