/*
 * Builds PostmanCancelOrderPresenter instances for the dependency graph. get calls the no-argument
 * constructor and then runs the members injector on the new instance, so the injected fields
 * replace whatever the constructor set.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostmanCancelOrderPresenter_Factory implements Factory<PostmanCancelOrderPresenter> {
  private final MembersInjector<PostmanCancelOrderPresenter> membersInjector;

  public PostmanCancelOrderPresenter_Factory(MembersInjector<PostmanCancelOrderPresenter> membersInjector) {
    // The assert only checks when assertions are enabled; otherwise a null injector is stored and
    // fails later in get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostmanCancelOrderPresenter get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    PostmanCancelOrderPresenter instance = new PostmanCancelOrderPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PostmanCancelOrderPresenter> create(MembersInjector<PostmanCancelOrderPresenter> membersInjector) {
    // Static entry used by the graph; it does nothing but wrap the injector.
    return new PostmanCancelOrderPresenter_Factory(membersInjector);
  }
}
