/*
 * Fills the injectable fields of a SendRushOrderDetailPresenter: injectMembers runs the
 * BasePresenter injector first and then sets mQueryOrderDetailApi from its provider. It writes the
 * protected field directly, which works because it lives in the presenter's package. create builds
 * one from a BasePresenter injector and the API provider.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendRushOrderDetailPresenter_MembersInjector
  implements MembersInjector<SendRushOrderDetailPresenter>
{
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<IPostmanQueryOrderDetailApi> mQueryOrderDetailApiProvider;

  public SendRushOrderDetailPresenter_MembersInjector(MembersInjector<BasePresenter> supertypeInjector, Provider<IPostmanQueryOrderDetailApi> queryOrderDetailApiProvider)
  {
    assert (supertypeInjector != null);
    this.supertypeInjector = supertypeInjector;
    assert (queryOrderDetailApiProvider != null);
    this.mQueryOrderDetailApiProvider = queryOrderDetailApiProvider;
  }

  @Override
  public void injectMembers(SendRushOrderDetailPresenter presenter)
  {
    // A null target fails with an exception before the base injector runs.
    if (presenter == null)
      throw new NullPointerException("Cannot inject members into a null reference");
    this.supertypeInjector.injectMembers(presenter);
    // get is called on every injection, so each presenter receives whatever instance the
    // provider's scope yields.
    presenter.mQueryOrderDetailApi = this.mQueryOrderDetailApiProvider.get();
  }

  public static MembersInjector<SendRushOrderDetailPresenter> create(MembersInjector<BasePresenter> supertypeInjector, Provider<IPostmanQueryOrderDetailApi> queryOrderDetailApiProvider)
  {
    return new SendRushOrderDetailPresenter_MembersInjector(supertypeInjector, queryOrderDetailApiProvider);
  }
}
