/*
 * Dagger members injector for PostmanReversationOrderPresenter. It first runs the BasePresenter
 * injector and then fills the cancel-order and query-order-detail API fields from their providers.
 * Instances come from the static create factory. The presenter fields must be visible to this
 * class, because they are assigned directly.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PostmanReversationOrderPresenter_MembersInjector implements MembersInjector<PostmanReversationOrderPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<IPostmanCancelOrderApi> mPostmanCancelOrderApiProvider;
  private final Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider;

  /**
   * These asserts run only when the JVM has assertions enabled; otherwise null arguments are
   * stored as given.
   */
  public PostmanReversationOrderPresenter_MembersInjector(MembersInjector<BasePresenter> supertypeInjector, Provider<IPostmanCancelOrderApi> mPostmanCancelOrderApiProvider, Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPostmanCancelOrderApiProvider != null;
    this.mPostmanCancelOrderApiProvider = mPostmanCancelOrderApiProvider;
    assert mPostmanQueryOrderDetailApiProvider != null;
    this.mPostmanQueryOrderDetailApiProvider = mPostmanQueryOrderDetailApiProvider;
  }

  @Override
  public void injectMembers(PostmanReversationOrderPresenter instance) {  
    // Unlike the constructor checks, this null check always runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class members are injected before the subclass fields, so fields that BasePresenter
    // sets are in place first.
    supertypeInjector.injectMembers(instance);
    // Each injectMembers call takes a new get() from each provider, so the scope of the provider
    // decides whether instances are shared.
    instance.mPostmanCancelOrderApi = mPostmanCancelOrderApiProvider.get();
    instance.mPostmanQueryOrderDetailApi = mPostmanQueryOrderDetailApiProvider.get();
  }

  public static MembersInjector<PostmanReversationOrderPresenter> create(MembersInjector<BasePresenter> supertypeInjector, Provider<IPostmanCancelOrderApi> mPostmanCancelOrderApiProvider, Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider) {  
      return new PostmanReversationOrderPresenter_MembersInjector(supertypeInjector, mPostmanCancelOrderApiProvider, mPostmanQueryOrderDetailApiProvider);
  }
}
