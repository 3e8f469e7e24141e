/*
 * Adapts the AppComponent's LogisticCompanyIconUtil getter into a Dagger Factory for the logistic
 * detail component. The AppComponent is captured from the builder when the factory is created, and
 * every get() calls the getter again.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.utils.LogisticCompanyIconUtil;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerLogisticDetailDisplayComponent$2
  implements Factory
{
  final DaggerLogisticDetailDisplayComponent component;
  final DaggerLogisticDetailDisplayComponent.Builder builder;
  private final AppComponent appComponent;
  
  DaggerLogisticDetailDisplayComponent$2(DaggerLogisticDetailDisplayComponent component, DaggerLogisticDetailDisplayComponent.Builder builder)
  {
    this.component = component;
    this.builder = builder;
    // Captured at construction, so later changes to the builder's field do not reach this factory.
    this.appComponent = this.builder.appComponent;
  }
  
  @Override
  public Object get()
  {
    return getLogisticCompanyIconUtil();
  }
  
  public LogisticCompanyIconUtil getLogisticCompanyIconUtil()
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    LogisticCompanyIconUtil logisticCompanyIconUtil = this.appComponent.getLogisticCompanyIconUtil();
    // A null result throws instead of being injected, so the fragment never receives a null icon
    // util from here.
    if (logisticCompanyIconUtil == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return logisticCompanyIconUtil;
  }
}
