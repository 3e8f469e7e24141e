/*
 * Builds PostmanRecreateOrderApi instances for Dagger. get() constructs a new object and runs the
 * stored MembersInjector on it before returning it. create offers the same construction as a
 * static method.
 */
package com.milavan.wireless.postman.data.api.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostmanRecreateOrderApi_Factory implements Factory<PostmanRecreateOrderApi> {
  private final MembersInjector<PostmanRecreateOrderApi> membersInjector;

  public PostmanRecreateOrderApi_Factory(
      MembersInjector<PostmanRecreateOrderApi> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostmanRecreateOrderApi get() {
    PostmanRecreateOrderApi api = new PostmanRecreateOrderApi();
    // Injection comes before the return, so the instance is ready to send requests as soon as the
    // caller gets it.
    membersInjector.injectMembers(api);
    return api;
  }

  public static Factory<PostmanRecreateOrderApi> create(
      MembersInjector<PostmanRecreateOrderApi> membersInjector) {
    return new PostmanRecreateOrderApi_Factory(membersInjector);
  }
}
