/*
 * Dagger members injector for PostmanWaitingPayFragment. injectMembers first delegates to the
 * BasePostmanTakeOrderFragment injector for inherited fields. It then assigns
 * mPostmanPayOrderPresenter from its provider, so both steps share one order: base fields first,
 * subclass field last.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.postman.presentation.presenter.PostmanPayOrderPresenter;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostmanWaitingPayFragment_MembersInjector
  implements MembersInjector<PostmanWaitingPayFragment>
{
  private final MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector;
  private final Provider<PostmanPayOrderPresenter> mPostmanPayOrderPresenterProvider;
  
  public PostmanWaitingPayFragment_MembersInjector(MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector, Provider<PostmanPayOrderPresenter> presenterProvider)
  {
    // Assertions are checked only when enabled at runtime, so a null provider can otherwise slip
    // through here.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.mPostmanPayOrderPresenterProvider = presenterProvider;
  }
  
  public static MembersInjector<PostmanWaitingPayFragment> create(MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector, Provider<PostmanPayOrderPresenter> presenterProvider)
  {
    return new PostmanWaitingPayFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
  
  @Override
  public void injectMembers(PostmanWaitingPayFragment fragment)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Rejects a null fragment with a NullPointerException before any field is touched.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    this.supertypeInjector.injectMembers(fragment);
    // One provider lookup per injectMembers call.
    fragment.mPostmanPayOrderPresenter = this.mPostmanPayOrderPresenterProvider.get();
  }
}
