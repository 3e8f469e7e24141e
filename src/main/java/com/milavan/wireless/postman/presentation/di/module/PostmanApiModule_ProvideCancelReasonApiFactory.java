/*
 * Dagger factory for the cancel-reason binding. Every time get runs, it calls the module's
 * provideCancelReasonApi; the class caches no instance, and it turns a null result into an
 * exception instead of passing it on.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.mvp.model.ICancelReasonAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class PostmanApiModule_ProvideCancelReasonApiFactory implements Factory<ICancelReasonAPI> {
  private final PostmanApiModule module;

  public PostmanApiModule_ProvideCancelReasonApiFactory(
      PostmanApiModule module) {
    // assert runs only when JVM assertions are enabled; otherwise a null module is stored and
    // fails later in get with NullPointerException.
    assert module != null;
    this.module = module;
  }

  @Override
  public ICancelReasonAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    ICancelReasonAPI api = module.provideCancelReasonApi();
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  public static Factory<ICancelReasonAPI> create(PostmanApiModule module) {
    return new PostmanApiModule_ProvideCancelReasonApiFactory(module);
  }
}
