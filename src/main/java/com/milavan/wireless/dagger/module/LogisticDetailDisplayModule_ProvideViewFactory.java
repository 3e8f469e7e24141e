/*
 * Wraps LogisticDetailDisplayModule.provideView as a Dagger Factory. Each get() returns the view
 * the module was built with and throws if that view is null.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.view.ILogisticDetailView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class LogisticDetailDisplayModule_ProvideViewFactory
    implements Factory<ILogisticDetailView> {
  private final LogisticDetailDisplayModule module;

  public LogisticDetailDisplayModule_ProvideViewFactory(LogisticDetailDisplayModule module) {
    // Checked only when assertions are enabled; without them a null module passes here and get()
    // fails on its first call.
    assert module != null;
    this.module = module;
  }

  @Override
  public ILogisticDetailView get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    ILogisticDetailView view = module.provideView();
    if (view == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return view;
  }

  public static Factory<ILogisticDetailView> create(LogisticDetailDisplayModule module) {
    return new LogisticDetailDisplayModule_ProvideViewFactory(module);
  }
}
