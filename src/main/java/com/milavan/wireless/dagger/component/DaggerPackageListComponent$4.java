/*
 * Adapts the AppComponent's SharedPreUtils getter into a Dagger Factory, which is shared by both
 * package list fragment injectors. Each get() asks the AppComponent again.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPackageListComponent$4
  implements Factory
{
  final DaggerPackageListComponent component;
  final DaggerPackageListComponent.Builder builder;
  private final AppComponent appComponent;
  
  DaggerPackageListComponent$4(DaggerPackageListComponent component, DaggerPackageListComponent.Builder builder)
  {
    this.component = component;
    this.builder = builder;
    // Captured at construction from a builder that build() has already checked.
    this.appComponent = this.builder.appComponent;
  }
  
  @Override
  public Object get()
  {
    return getSharedPreUtils();
  }
  
  public SharedPreUtils getSharedPreUtils()
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    SharedPreUtils sharedPreUtils = this.appComponent.getSharedPreUtils();
    // Null throws here instead of being injected into either fragment type.
    if (sharedPreUtils == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return sharedPreUtils;
  }
}
