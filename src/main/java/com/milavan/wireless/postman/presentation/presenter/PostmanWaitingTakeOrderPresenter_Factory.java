/*
 * Builds PostmanWaitingTakeOrderPresenter instances for the dependency graph: get calls the
 * no-argument constructor and then hands the object to the members injector. The injected fields
 * therefore end up with the providers' values rather than the ones the constructor fetched, and
 * each get returns a new presenter.
 */
package com.milavan.wireless.postman.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class PostmanWaitingTakeOrderPresenter_Factory
  implements Factory<PostmanWaitingTakeOrderPresenter>
{
  private final MembersInjector<PostmanWaitingTakeOrderPresenter> membersInjector;

  public PostmanWaitingTakeOrderPresenter_Factory(MembersInjector<PostmanWaitingTakeOrderPresenter> membersInjector)
  {
    // assert only runs with Java assertions enabled; without them a null injector is stored and
    // fails on the first get.
    assert (membersInjector != null);
    this.membersInjector = membersInjector;
  }

  @Override
  public PostmanWaitingTakeOrderPresenter get()
  {
    PostmanWaitingTakeOrderPresenter presenter = new PostmanWaitingTakeOrderPresenter();
    this.membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<PostmanWaitingTakeOrderPresenter> create(MembersInjector<PostmanWaitingTakeOrderPresenter> membersInjector)
  {
    return new PostmanWaitingTakeOrderPresenter_Factory(membersInjector);
  }
}
