/*
 * Builds PostmanCancelOrderAPI instances for Dagger. get() constructs a new object and injects its
 * members before handing it out, so the object is complete by the time any caller can use it.
 * create wraps the constructor.
 */
package com.milavan.wireless.postman.data.api.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostmanCancelOrderAPI_Factory implements Factory<PostmanCancelOrderAPI> {
  private final MembersInjector<PostmanCancelOrderAPI> membersInjector;

  public PostmanCancelOrderAPI_Factory(MembersInjector<PostmanCancelOrderAPI> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostmanCancelOrderAPI get() {
    PostmanCancelOrderAPI api = new PostmanCancelOrderAPI();
    // Injection must happen before the return, or the caller would get an instance whose injected
    // members are unset.
    membersInjector.injectMembers(api);
    return api;
  }

  public static Factory<PostmanCancelOrderAPI> create(
      MembersInjector<PostmanCancelOrderAPI> membersInjector) {
    return new PostmanCancelOrderAPI_Factory(membersInjector);
  }
}
