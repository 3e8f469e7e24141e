/*
 * Fills the injected fields of a PostmanCancelOrderFragment for Dagger. The BaseFragment injector
 * runs on the instance first, then mPresenter is taken from the PostmanCancelOrderPresenter
 * provider. The static create method builds the injector from those two parts.
 */
package com.milavan.wireless.postman.presentation.view.fragment;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.postman.presentation.presenter.PostmanCancelOrderPresenter;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostmanCancelOrderFragment_MembersInjector
    implements MembersInjector<PostmanCancelOrderFragment> {
  private final MembersInjector<BaseFragment> supertypeInjector;
  private final Provider<PostmanCancelOrderPresenter> mPresenterProvider;

  public PostmanCancelOrderFragment_MembersInjector(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PostmanCancelOrderPresenter> mPresenterProvider) {
    // Checked only when Java assertions are enabled; without them a null argument is kept until
    // injectMembers uses it.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPresenterProvider != null;
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public void injectMembers(PostmanCancelOrderFragment instance) {
    dex2jar0.b(dex2jar0.a()?1:0);
    // A null instance is rejected before either injector runs, so no field is set on a failed
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mPresenter = mPresenterProvider.get();
  }

  public static MembersInjector<PostmanCancelOrderFragment> create(
      MembersInjector<BaseFragment> supertypeInjector,
      Provider<PostmanCancelOrderPresenter> mPresenterProvider) {
    return new PostmanCancelOrderFragment_MembersInjector(supertypeInjector, mPresenterProvider);
  }
}
