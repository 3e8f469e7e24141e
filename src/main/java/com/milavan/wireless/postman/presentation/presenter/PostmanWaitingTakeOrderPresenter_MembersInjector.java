/*
 * Fills the injectable fields of a PostmanWaitingTakeOrderPresenter. injectMembers first lets the
 * supertype injector fill the BasePostmanTakeOrderPresenter fields, then sets the recreate and
 * detail-query APIs from their providers. create is the static entry that wires the three
 * collaborators together.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostmanWaitingTakeOrderPresenter_MembersInjector
  implements MembersInjector<PostmanWaitingTakeOrderPresenter>
{
  private final MembersInjector<BasePostmanTakeOrderPresenter> supertypeInjector;
  private final Provider<IPostmanRecreateOrderApi> mPostmanRecreateOrderApiProvider;
  private final Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider;

  public PostmanWaitingTakeOrderPresenter_MembersInjector(MembersInjector<BasePostmanTakeOrderPresenter> supertypeInjector, Provider<IPostmanRecreateOrderApi> recreateOrderApiProvider, Provider<IPostmanQueryOrderDetailApi> queryOrderDetailApiProvider)
  {
    assert (supertypeInjector != null);
    this.supertypeInjector = supertypeInjector;
    assert (recreateOrderApiProvider != null);
    this.mPostmanRecreateOrderApiProvider = recreateOrderApiProvider;
    assert (queryOrderDetailApiProvider != null);
    this.mPostmanQueryOrderDetailApiProvider = queryOrderDetailApiProvider;
  }

  @Override
  public void injectMembers(PostmanWaitingTakeOrderPresenter presenter)
  {
    // A null target is rejected before any injector or provider is touched.
    if (presenter == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    // Base fields are filled first, so the subclass assignments below always come after them.
    this.supertypeInjector.injectMembers(presenter);
    // Each injection calls get again, so whether presenters share one API instance depends on the
    // provider's scope.
    presenter.mPostmanRecreateOrderApi = this.mPostmanRecreateOrderApiProvider.get();
    presenter.mPostmanQueryOrderDetailApi = this.mPostmanQueryOrderDetailApiProvider.get();
  }

  public static MembersInjector<PostmanWaitingTakeOrderPresenter> create(MembersInjector<BasePostmanTakeOrderPresenter> supertypeInjector, Provider<IPostmanRecreateOrderApi> recreateOrderApiProvider, Provider<IPostmanQueryOrderDetailApi> queryOrderDetailApiProvider)
  {
    return new PostmanWaitingTakeOrderPresenter_MembersInjector(supertypeInjector, recreateOrderApiProvider, queryOrderDetailApiProvider);
  }
}
