/*
 * Fills in the dependencies of a PostmanWaitingPickUpOrderPresenter. injectMembers first runs the
 * injector for BasePostmanTakeOrderPresenter on the same instance, then assigns the blacklist API
 * and the order-detail API from their providers. The create factory and the constructor take the
 * same three collaborators, and each injection asks the providers again.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class PostmanWaitingPickUpOrderPresenter_MembersInjector implements MembersInjector<PostmanWaitingPickUpOrderPresenter> {
  private final MembersInjector<BasePostmanTakeOrderPresenter> supertypeInjector;
  private final Provider<IPutPostmanIntoBlacklistApi> mPutPostmanIntoBlacklistApiProvider;
  private final Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider;

  public PostmanWaitingPickUpOrderPresenter_MembersInjector(
      MembersInjector<BasePostmanTakeOrderPresenter> supertypeInjector,
      Provider<IPutPostmanIntoBlacklistApi> mPutPostmanIntoBlacklistApiProvider,
      Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider) {
    // These asserts check for nulls only when Java assertions are enabled; otherwise a null
    // collaborator only shows up later as a NullPointerException inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPutPostmanIntoBlacklistApiProvider != null;
    this.mPutPostmanIntoBlacklistApiProvider = mPutPostmanIntoBlacklistApiProvider;
    assert mPostmanQueryOrderDetailApiProvider != null;
    this.mPostmanQueryOrderDetailApiProvider = mPostmanQueryOrderDetailApiProvider;
  }

  @Override
  public void injectMembers(PostmanWaitingPickUpOrderPresenter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclass fields are injected first, so the base presenter's dependencies are in place
    // before the two subclass fields are assigned.
    supertypeInjector.injectMembers(instance);
    instance.mPutPostmanIntoBlacklistApi = mPutPostmanIntoBlacklistApiProvider.get();
    instance.mPostmanQueryOrderDetailApi = mPostmanQueryOrderDetailApiProvider.get();
  }

  public static MembersInjector<PostmanWaitingPickUpOrderPresenter> create(
      MembersInjector<BasePostmanTakeOrderPresenter> supertypeInjector,
      Provider<IPutPostmanIntoBlacklistApi> mPutPostmanIntoBlacklistApiProvider,
      Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider) {  
      return new PostmanWaitingPickUpOrderPresenter_MembersInjector(supertypeInjector, mPutPostmanIntoBlacklistApiProvider, mPostmanQueryOrderDetailApiProvider);
  }
}
