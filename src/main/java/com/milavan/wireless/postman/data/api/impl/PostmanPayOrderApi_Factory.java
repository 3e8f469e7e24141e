/*
 * Builds PostmanPayOrderApi instances for Dagger. get() calls the no-argument constructor, then
 * runs the stored MembersInjector on the new object before returning it. create is a static form
 * of the constructor.
 */
package com.milavan.wireless.postman.data.api.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostmanPayOrderApi_Factory implements Factory<PostmanPayOrderApi> {
  private final MembersInjector<PostmanPayOrderApi> membersInjector;

  public PostmanPayOrderApi_Factory(MembersInjector<PostmanPayOrderApi> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostmanPayOrderApi get() {
    PostmanPayOrderApi api = new PostmanPayOrderApi();
    // Members are injected before the object is returned, so callers always receive a filled-in
    // instance.
    membersInjector.injectMembers(api);
    return api;
  }

  public static Factory<PostmanPayOrderApi> create(
      MembersInjector<PostmanPayOrderApi> membersInjector) {
    return new PostmanPayOrderApi_Factory(membersInjector);
  }
}
