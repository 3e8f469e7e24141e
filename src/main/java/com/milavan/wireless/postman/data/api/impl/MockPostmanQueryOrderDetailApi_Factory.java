/*
 * Supplies MockPostmanQueryOrderDetailApi instances for injection: get calls the no-argument
 * constructor, then passes the new object to the stored MembersInjector before returning it. Each
 * call therefore yields a fresh, member-injected instance.
 */
package com.milavan.wireless.postman.data.api.impl;

import dagger.internal.Factory;
import dagger.MembersInjector;

public final class MockPostmanQueryOrderDetailApi_Factory implements Factory<MockPostmanQueryOrderDetailApi> {
  private final MembersInjector<MockPostmanQueryOrderDetailApi> membersInjector;

  public MockPostmanQueryOrderDetailApi_Factory(MembersInjector<MockPostmanQueryOrderDetailApi> membersInjector) {  
    // This check runs only when assertions are enabled; otherwise a null injector fails later,
    // inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public MockPostmanQueryOrderDetailApi get() {  
    MockPostmanQueryOrderDetailApi api = new MockPostmanQueryOrderDetailApi();
    membersInjector.injectMembers(api);
    return api;
  }

  public static Factory<MockPostmanQueryOrderDetailApi> create(MembersInjector<MockPostmanQueryOrderDetailApi> membersInjector) {  
    return new MockPostmanQueryOrderDetailApi_Factory(membersInjector);
  }
}
