/*
 * Adapts the AppComponent's recent query history API getter into a Dagger Factory, which the
 * logistic detail component hands to the presenter factory rather than to the fragment directly.
 * Each get() asks the AppComponent again.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerLogisticDetailDisplayComponent$3
  implements Factory
{
  final DaggerLogisticDetailDisplayComponent component;
  final DaggerLogisticDetailDisplayComponent.Builder builder;
  private final AppComponent appComponent;
  
  DaggerLogisticDetailDisplayComponent$3(DaggerLogisticDetailDisplayComponent component, DaggerLogisticDetailDisplayComponent.Builder builder)
  {
    this.component = component;
    this.builder = builder;
    // Taken from the builder at construction; build() has already rejected a builder without an
    // AppComponent.
    this.appComponent = this.builder.appComponent;
  }
  
  @Override
  public Object get()
  {
    return getRecentQueryHistoryAPI();
  }
  
  public IRecentQueryHistoryAPI getRecentQueryHistoryAPI()
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IRecentQueryHistoryAPI recentQueryHistoryAPI = this.appComponent.getRecentQueryHistoryAPI();
    // A null API throws a NullPointerException here, so the presenter factory never receives null
    // from this provider.
    if (recentQueryHistoryAPI == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return recentQueryHistoryAPI;
  }
}
