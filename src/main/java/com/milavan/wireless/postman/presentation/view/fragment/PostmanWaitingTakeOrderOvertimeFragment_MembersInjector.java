/*
 * Dagger members injector for PostmanWaitingTakeOrderOvertimeFragment. It pairs the
 * BasePostmanTakeOrderFragment injector with a provider for the overtime presenter. injectMembers
 * fills the inherited fields first and then mPostmanWaitingTakeOrderOvertimePresenter, so
 * base-class fields are already set before the subclass field is written.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingTakeOrderOvertimePresenter;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostmanWaitingTakeOrderOvertimeFragment_MembersInjector
  implements MembersInjector<PostmanWaitingTakeOrderOvertimeFragment>
{
  private final MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector;
  private final Provider<PostmanWaitingTakeOrderOvertimePresenter> mPostmanWaitingTakeOrderOvertimePresenterProvider;
  
  public PostmanWaitingTakeOrderOvertimeFragment_MembersInjector(MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector, Provider<PostmanWaitingTakeOrderOvertimePresenter> presenterProvider)
  {
    // These checks apply only with assertions enabled; a null provider otherwise fails at the
    // first injectMembers call.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert presenterProvider != null;
    this.mPostmanWaitingTakeOrderOvertimePresenterProvider = presenterProvider;
  }
  
  public static MembersInjector<PostmanWaitingTakeOrderOvertimeFragment> create(MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector, Provider<PostmanWaitingTakeOrderOvertimePresenter> presenterProvider)
  {
    return new PostmanWaitingTakeOrderOvertimeFragment_MembersInjector(supertypeInjector, presenterProvider);
  }
  
  @Override
  public void injectMembers(PostmanWaitingTakeOrderOvertimeFragment fragment)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // Rejects null up front with a NullPointerException, leaving no field partly injected.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    this.supertypeInjector.injectMembers(fragment);
    // A single provider lookup per injection; sharing of the presenter depends on its binding.
    fragment.mPostmanWaitingTakeOrderOvertimePresenter = this.mPostmanWaitingTakeOrderOvertimePresenterProvider.get();
  }
}
