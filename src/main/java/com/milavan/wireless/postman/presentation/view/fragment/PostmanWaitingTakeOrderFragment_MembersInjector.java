/*
 * Dagger members injector for PostmanWaitingTakeOrderFragment. On injectMembers it runs the
 * BasePostmanTakeOrderFragment injector for the inherited fields. It then stores a presenter from
 * its provider in mPostmanWaitingTakeOrderPresenter.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderPresenter;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostmanWaitingTakeOrderFragment_MembersInjector
  implements MembersInjector<PostmanWaitingTakeOrderFragment>
{
  private final MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector;
  private final Provider<PostmanWaitingTakeOrderPresenter> mPostmanWaitingTakeOrderPresenterProvider;
  
  public PostmanWaitingTakeOrderFragment_MembersInjector(MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector, Provider<PostmanWaitingTakeOrderPresenter> presenterProvider)
  {
    // Enforced only when assertions are enabled; otherwise null inputs are accepted silently.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.mPostmanWaitingTakeOrderPresenterProvider = presenterProvider;
  }
  
  public static MembersInjector<PostmanWaitingTakeOrderFragment> create(MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector, Provider<PostmanWaitingTakeOrderPresenter> presenterProvider)
  {
    return new PostmanWaitingTakeOrderFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
  
  @Override
  public void injectMembers(PostmanWaitingTakeOrderFragment fragment)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // The null check comes first so a null target fails with a clear message instead of inside the
    // base injector.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    this.supertypeInjector.injectMembers(fragment);
    // The provider is asked once per call; whether the presenter is shared is decided by its
    // binding.
    fragment.mPostmanWaitingTakeOrderPresenter = this.mPostmanWaitingTakeOrderPresenterProvider.get();
  }
}
