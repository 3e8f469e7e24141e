/*
 * Adapts the AppComponent's user record API getter into a Dagger Factory. The package list
 * component uses it in both the module's presenter factory and the inline mvp presenter provider.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.mvp.model.IUserRecordAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPackageListComponent$3
  implements Factory
{
  final DaggerPackageListComponent component;
  final DaggerPackageListComponent.Builder builder;
  private final AppComponent appComponent;
  
  DaggerPackageListComponent$3(DaggerPackageListComponent component, DaggerPackageListComponent.Builder builder)
  {
    this.component = component;
    this.builder = builder;
    // Taken from the builder once; build() guarantees it is non-null.
    this.appComponent = this.builder.appComponent;
  }
  
  @Override
  public Object get()
  {
    return getUserRecordAPI();
  }
  
  public IUserRecordAPI getUserRecordAPI()
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    IUserRecordAPI userRecordAPI = this.appComponent.getUserRecordAPI();
    // A null API throws a NullPointerException before either presenter is built.
    if (userRecordAPI == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }
    return userRecordAPI;
  }
}
