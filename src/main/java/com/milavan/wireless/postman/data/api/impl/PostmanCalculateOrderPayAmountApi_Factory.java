/*
 * Builds PostmanCalculateOrderPayAmountApi instances for Dagger. get() runs the empty constructor,
 * then lets the stored MembersInjector fill the instance's injectable members before returning it,
 * so callers never receive a half-built object. Each call to get() makes a new instance, and
 * create is a static shortcut for the constructor.
 */
package com.milavan.wireless.postman.data.api.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostmanCalculateOrderPayAmountApi_Factory
        implements Factory<PostmanCalculateOrderPayAmountApi> {
  private final MembersInjector<PostmanCalculateOrderPayAmountApi> membersInjector;

  public PostmanCalculateOrderPayAmountApi_Factory(
      MembersInjector<PostmanCalculateOrderPayAmountApi> membersInjector) {
    // This check runs only when JVM assertions are enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostmanCalculateOrderPayAmountApi get() {
    PostmanCalculateOrderPayAmountApi api = new PostmanCalculateOrderPayAmountApi();
    membersInjector.injectMembers(api);
    return api;
  }

  public static Factory<PostmanCalculateOrderPayAmountApi> create(
      MembersInjector<PostmanCalculateOrderPayAmountApi> membersInjector) {
    return new PostmanCalculateOrderPayAmountApi_Factory(membersInjector);
  }
}
