/*
 * Supplies PostmanPayOrderPresenter instances. get calls the no-argument constructor, then runs
 * the members injector, so the API fields are filled before the instance is returned. create wraps
 * an injector in a new factory.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostmanPayOrderPresenter_Factory implements Factory<PostmanPayOrderPresenter> {
  private final MembersInjector<PostmanPayOrderPresenter> membersInjector;

  public PostmanPayOrderPresenter_Factory(MembersInjector<PostmanPayOrderPresenter> membersInjector) {
    // Checked only when assertions are enabled; a null injector otherwise fails at the first get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public PostmanPayOrderPresenter get() {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    PostmanPayOrderPresenter instance = new PostmanPayOrderPresenter();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PostmanPayOrderPresenter> create(MembersInjector<PostmanPayOrderPresenter> membersInjector) {
    return new PostmanPayOrderPresenter_Factory(membersInjector);
  }
}
