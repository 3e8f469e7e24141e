/*
 * Dagger members injector for PostmanWaitingPickupPackageFragment, which needs two presenters. It
 * keeps the base-class injector plus one provider per presenter. injectMembers fills the inherited
 * BasePostmanTakeOrderFragment fields first, then the waiting-pickup presenter, then the
 * query-order-detail presenter, calling each provider exactly once. create is a static factory
 * that only forwards its three arguments to the constructor.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.postman.presentation.presenter.PostmanQueryOrderDetailPresenter;
import com.milavan.wireless.postman.presentation.presenter.PostmanWaitingPickUpOrderPresenter;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostmanWaitingPickupPackageFragment_MembersInjector
  implements MembersInjector<PostmanWaitingPickupPackageFragment>
{
  private final MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector;
  private final Provider<PostmanWaitingPickUpOrderPresenter> mPostmanWaitingPickUpOrderPresenterProvider;
  private final Provider<PostmanQueryOrderDetailPresenter> mPostmanQueryOrderDetailPresenterProvider;
  
  public PostmanWaitingPickupPackageFragment_MembersInjector(MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector, Provider<PostmanWaitingPickUpOrderPresenter> waitingPickUpPresenterProvider, Provider<PostmanQueryOrderDetailPresenter> queryOrderDetailPresenterProvider)
  {
    // Each assert runs only with assertions enabled; without them a null argument is kept and
    // fails later.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert waitingPickUpPresenterProvider != null;
    this.mPostmanWaitingPickUpOrderPresenterProvider = waitingPickUpPresenterProvider;
    assert queryOrderDetailPresenterProvider != null;
    this.mPostmanQueryOrderDetailPresenterProvider = queryOrderDetailPresenterProvider;
  }
  
  public static MembersInjector<PostmanWaitingPickupPackageFragment> create(MembersInjector<BasePostmanTakeOrderFragment> supertypeInjector, Provider<PostmanWaitingPickUpOrderPresenter> waitingPickUpPresenterProvider, Provider<PostmanQueryOrderDetailPresenter> queryOrderDetailPresenterProvider)
  {
    return new PostmanWaitingPickupPackageFragment_MembersInjector(supertypeInjector, waitingPickUpPresenterProvider, queryOrderDetailPresenterProvider);
  }
  
  @Override
  public void injectMembers(PostmanWaitingPickupPackageFragment fragment)
  {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // A null fragment throws before the base injector or either provider is used.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before this subclass's two presenter fields.
    this.supertypeInjector.injectMembers(fragment);
    fragment.mPostmanWaitingPickUpOrderPresenter = this.mPostmanWaitingPickUpOrderPresenterProvider.get();
    // Assigned last; if the first provider throws, this field is left unset.
    fragment.mPostmanQueryOrderDetailPresenter = this.mPostmanQueryOrderDetailPresenterProvider.get();
  }
}
