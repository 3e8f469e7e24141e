/*
 * Adapts the AppComponent's CpcodeToCpInfoUtil getter into a Dagger Factory, so the logistic
 * detail component can pass it to the fragment's members injector. Each get() asks the
 * AppComponent again and refuses a null result.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerLogisticDetailDisplayComponent$1
  implements Factory
{
  final DaggerLogisticDetailDisplayComponent component;
  final DaggerLogisticDetailDisplayComponent.Builder builder;
  private final AppComponent appComponent;
  
  DaggerLogisticDetailDisplayComponent$1(DaggerLogisticDetailDisplayComponent component, DaggerLogisticDetailDisplayComponent.Builder builder)
  {
    this.component = component;
    this.builder = builder;
    // Read once, at construction, so the builder's appComponent must already be set; build()
    // checks this before the component creates this factory.
    this.appComponent = this.builder.appComponent;
  }
  
  @Override
  public Object get()
  {
    return getCpcodeToCpInfoUtil();
  }
  
  public CpcodeToCpInfoUtil getCpcodeToCpInfoUtil()
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    CpcodeToCpInfoUtil cpcodeToCpInfoUtil = this.appComponent.getCpcodeToCpInfoUtil();
    // A null from the AppComponent stops injection with a NullPointerException instead of leaving
    // the fragment's field null.
    if (cpcodeToCpInfoUtil == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return cpcodeToCpInfoUtil;
  }
}
