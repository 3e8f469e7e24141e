/*
 * Builds PostmanFrozenCouponApi instances for Dagger. get() constructs a new object and then runs
 * the stored MembersInjector on it before returning it. create is the static equivalent of the
 * constructor.
 */
package com.milavan.wireless.postman.data.api.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostmanFrozenCouponApi_Factory implements Factory<PostmanFrozenCouponApi> {
  private final MembersInjector<PostmanFrozenCouponApi> membersInjector;

  public PostmanFrozenCouponApi_Factory(MembersInjector<PostmanFrozenCouponApi> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostmanFrozenCouponApi get() {
    PostmanFrozenCouponApi api = new PostmanFrozenCouponApi();
    // Fills the injectable members, such as the ones the request and event code depend on, before
    // the instance leaves the factory.
    membersInjector.injectMembers(api);
    return api;
  }

  public static Factory<PostmanFrozenCouponApi> create(
      MembersInjector<PostmanFrozenCouponApi> membersInjector) {
    return new PostmanFrozenCouponApi_Factory(membersInjector);
  }
}
