/*
 * Dagger factory for the assist-API binding. get calls providePostmanAssistApi anew on each call
 * and returns its singleton result, keeping no instance of its own.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class PostmanApiModule_ProvidePostmanAssistApiFactory implements Factory<IPostmanAssistAPI> {
  private final PostmanApiModule module;

  public PostmanApiModule_ProvidePostmanAssistApiFactory(PostmanApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IPostmanAssistAPI get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IPostmanAssistAPI api = module.providePostmanAssistApi();
    // Throws with a fixed message, so a null from the module's getInstance-based provider fails
    // here rather than at the injection site.
    if (api == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return api;
  }

  /**
   * Static shortcut equivalent to calling the constructor with the same module.
   */
  public static Factory<IPostmanAssistAPI> create(PostmanApiModule module) {
    return new PostmanApiModule_ProvidePostmanAssistApiFactory(module);
  }
}
