/*
 * Builds PostmanQueryOrderDetailApi instances for Dagger. get() makes a new object with the empty
 * constructor and injects its members before returning it, so every call yields a separate, fully
 * injected instance. create wraps the constructor.
 */
package com.milavan.wireless.postman.data.api.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostmanQueryOrderDetailApi_Factory implements Factory<PostmanQueryOrderDetailApi> {
  private final MembersInjector<PostmanQueryOrderDetailApi> membersInjector;

  public PostmanQueryOrderDetailApi_Factory(
      MembersInjector<PostmanQueryOrderDetailApi> membersInjector) {
    // The assertion fires only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostmanQueryOrderDetailApi get() {
    PostmanQueryOrderDetailApi api = new PostmanQueryOrderDetailApi();
    membersInjector.injectMembers(api);
    return api;
  }

  public static Factory<PostmanQueryOrderDetailApi> create(
      MembersInjector<PostmanQueryOrderDetailApi> membersInjector) {
    return new PostmanQueryOrderDetailApi_Factory(membersInjector);
  }
}
