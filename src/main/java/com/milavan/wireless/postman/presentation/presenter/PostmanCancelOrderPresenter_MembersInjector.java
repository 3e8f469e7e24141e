/*
 * Fills the injectable fields of a PostmanCancelOrderPresenter, using one provider for each field.
 * injectMembers first lets the BasePresenter injector handle inherited fields, then asks each
 * provider for a value and writes it straight into the presenter's field. That direct write
 * compiles because the fields are package-visible and this class is in the same package. create
 * wires the supertype injector and the three API providers together.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.mvp.model.ICancelReasonAPI;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostmanCancelOrderPresenter_MembersInjector implements MembersInjector<PostmanCancelOrderPresenter> {
  private final MembersInjector<BasePresenter> supertypeInjector;
  private final Provider<IPostmanAssistAPI> mPostmanAssistApiProvider;
  private final Provider<ICancelReasonAPI> mCancelReasonApiProvider;
  private final Provider<IPostmanCancelOrderApi> mPostmanCancelOrderApiProvider;

  /**
   * The asserts only run with assertions enabled; in a normal build a null provider is kept and
   * surfaces as a NullPointerException at the first injectMembers.
   */
  public PostmanCancelOrderPresenter_MembersInjector(MembersInjector<BasePresenter> supertypeInjector, Provider<IPostmanAssistAPI> mPostmanAssistApiProvider, Provider<ICancelReasonAPI> mCancelReasonApiProvider, Provider<IPostmanCancelOrderApi> mPostmanCancelOrderApiProvider) {  
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPostmanAssistApiProvider != null;
    this.mPostmanAssistApiProvider = mPostmanAssistApiProvider;
    assert mCancelReasonApiProvider != null;
    this.mCancelReasonApiProvider = mCancelReasonApiProvider;
    assert mPostmanCancelOrderApiProvider != null;
    this.mPostmanCancelOrderApiProvider = mPostmanCancelOrderApiProvider;
  }

  @Override
  public void injectMembers(PostmanCancelOrderPresenter instance) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // A null instance fails before any provider is asked, so no provider work is wasted on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype first, so inherited fields are set before this class's own. Each provider's get
    // runs once per call; whether it returns a fresh or a shared object depends on the provider.
    supertypeInjector.injectMembers(instance);
    instance.mPostmanAssistApi = mPostmanAssistApiProvider.get();
    instance.mCancelReasonApi = mCancelReasonApiProvider.get();
    instance.mPostmanCancelOrderApi = mPostmanCancelOrderApiProvider.get();
  }

  public static MembersInjector<PostmanCancelOrderPresenter> create(MembersInjector<BasePresenter> supertypeInjector, Provider<IPostmanAssistAPI> mPostmanAssistApiProvider, Provider<ICancelReasonAPI> mCancelReasonApiProvider, Provider<IPostmanCancelOrderApi> mPostmanCancelOrderApiProvider) {  
      return new PostmanCancelOrderPresenter_MembersInjector(supertypeInjector, mPostmanAssistApiProvider, mCancelReasonApiProvider, mPostmanCancelOrderApiProvider);
  }
}
