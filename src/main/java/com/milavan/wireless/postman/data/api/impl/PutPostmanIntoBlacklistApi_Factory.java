/*
 * Dagger factory that creates a PutPostmanIntoBlacklistApi and then runs member injection on it.
 * Every call to get returns a new object; any scoping is applied by the component that uses this
 * factory.
 */
package com.milavan.wireless.postman.data.api.impl;

import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PutPostmanIntoBlacklistApi_Factory implements Factory<PutPostmanIntoBlacklistApi> {
  private final MembersInjector<PutPostmanIntoBlacklistApi> membersInjector;

  public PutPostmanIntoBlacklistApi_Factory(
      MembersInjector<PutPostmanIntoBlacklistApi> membersInjector) {
    // This check runs only when assertions are enabled; otherwise a null injector fails later, in
    // get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PutPostmanIntoBlacklistApi get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The object is built first and its injected members are filled in afterwards, so the
    // constructor must not rely on them.
    PutPostmanIntoBlacklistApi instance = new PutPostmanIntoBlacklistApi();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PutPostmanIntoBlacklistApi> create(
      MembersInjector<PutPostmanIntoBlacklistApi> membersInjector) {
    return new PutPostmanIntoBlacklistApi_Factory(membersInjector);
  }
}
