/*
 * Adapts the AppComponent's query package list API getter into a Dagger Factory, which the package
 * list component passes to the presentation presenter factory. Each get() asks the AppComponent
 * again.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.packagelist.data.api.IQueryPackageListAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPackageListComponent$2
  implements Factory
{
  final DaggerPackageListComponent component;
  final DaggerPackageListComponent.Builder builder;
  private final AppComponent appComponent;
  
  DaggerPackageListComponent$2(DaggerPackageListComponent component, DaggerPackageListComponent.Builder builder)
  {
    this.component = component;
    this.builder = builder;
    // Captured at construction; later changes to the builder are not seen.
    this.appComponent = this.builder.appComponent;
  }
  
  @Override
  public Object get()
  {
    return getQueryPackageListAPI();
  }
  
  public IQueryPackageListAPI getQueryPackageListAPI()
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IQueryPackageListAPI queryPackageListAPI = this.appComponent.getQueryPackageListAPI();
    // Throws instead of returning null, so the presenter factory never receives a null API from
    // here.
    if (queryPackageListAPI == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return queryPackageListAPI;
  }
}
