/*
 * Injects the six API fields of PostmanPayOrderPresenter from one provider each. injectMembers
 * hands the instance to the BasePostmanTakeOrderPresenter injector first, then writes the
 * presenter's own fields from their providers. Each provider is asked exactly once per injection,
 * in the order the fields are assigned. create builds an injector from the same seven arguments
 * the constructor takes, and the factory calls injectMembers right after construction.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.postman.data.api.IPostmanCalculateOrderPayAmountApi;
import com.milavan.wireless.postman.data.api.IPostmanFrozenCouponApi;
import com.milavan.wireless.postman.data.api.IPostmanPayOrderApi;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostmanPayOrderPresenter_MembersInjector implements MembersInjector<PostmanPayOrderPresenter> {
  /**
   * Typed to BasePostmanTakeOrderPresenter, which compiles only because PostmanPayOrderPresenter
   * extends it; it fills the inherited fields.
   */
  private final MembersInjector<BasePostmanTakeOrderPresenter> supertypeInjector;
  private final Provider<IPostmanFrozenCouponApi> mPostmanFrozenCouponApiProvider;
  private final Provider<IPostmanCalculateOrderPayAmountApi> mPostmanCalculateOrderPayAmountApiProvider;
  private final Provider<IPostmanPayOrderApi> mPostmanPayOrderApiProvider;
  private final Provider<IQueryCouponListAPI> mQueryCouponListAPIProvider;
  private final Provider<IPutPostmanIntoBlacklistApi> mPutPostmanIntoBlacklistApiProvider;
  private final Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider;

  public PostmanPayOrderPresenter_MembersInjector(MembersInjector<BasePostmanTakeOrderPresenter> supertypeInjector, Provider<IPostmanFrozenCouponApi> mPostmanFrozenCouponApiProvider, Provider<IPostmanCalculateOrderPayAmountApi> mPostmanCalculateOrderPayAmountApiProvider, Provider<IPostmanPayOrderApi> mPostmanPayOrderApiProvider, Provider<IQueryCouponListAPI> mQueryCouponListAPIProvider, Provider<IPutPostmanIntoBlacklistApi> mPutPostmanIntoBlacklistApiProvider, Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider) {  
    // These asserts only check with assertions enabled; in a normal build a null provider is
    // stored and surfaces as a NullPointerException at the first injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert mPostmanFrozenCouponApiProvider != null;
    this.mPostmanFrozenCouponApiProvider = mPostmanFrozenCouponApiProvider;
    assert mPostmanCalculateOrderPayAmountApiProvider != null;
    this.mPostmanCalculateOrderPayAmountApiProvider = mPostmanCalculateOrderPayAmountApiProvider;
    assert mPostmanPayOrderApiProvider != null;
    this.mPostmanPayOrderApiProvider = mPostmanPayOrderApiProvider;
    assert mQueryCouponListAPIProvider != null;
    this.mQueryCouponListAPIProvider = mQueryCouponListAPIProvider;
    assert mPutPostmanIntoBlacklistApiProvider != null;
    this.mPutPostmanIntoBlacklistApiProvider = mPutPostmanIntoBlacklistApiProvider;
    assert mPostmanQueryOrderDetailApiProvider != null;
    this.mPostmanQueryOrderDetailApiProvider = mPostmanQueryOrderDetailApiProvider;
  }

  @Override
  public void injectMembers(PostmanPayOrderPresenter instance) {
    dex2jar0.b(dex2jar0.a() ? 1 : 0);
    // A null instance is rejected before the supertype injector or any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Inherited fields are filled first, so they are already set when the presenter's own fields
    // are assigned.
    supertypeInjector.injectMembers(instance);
    // If a provider throws, the fields before it are already set on the instance and the later
    // ones stay unset.
    instance.mPostmanFrozenCouponApi = mPostmanFrozenCouponApiProvider.get();
    instance.mPostmanCalculateOrderPayAmountApi = mPostmanCalculateOrderPayAmountApiProvider.get();
    instance.mPostmanPayOrderApi = mPostmanPayOrderApiProvider.get();
    instance.mQueryCouponListAPI = mQueryCouponListAPIProvider.get();
    instance.mPutPostmanIntoBlacklistApi = mPutPostmanIntoBlacklistApiProvider.get();
    instance.mPostmanQueryOrderDetailApi = mPostmanQueryOrderDetailApiProvider.get();
  }

  /**
   * Static entry used by the graph; it only forwards its arguments to the constructor.
   */
  public static MembersInjector<PostmanPayOrderPresenter> create(MembersInjector<BasePostmanTakeOrderPresenter> supertypeInjector, Provider<IPostmanFrozenCouponApi> mPostmanFrozenCouponApiProvider, Provider<IPostmanCalculateOrderPayAmountApi> mPostmanCalculateOrderPayAmountApiProvider, Provider<IPostmanPayOrderApi> mPostmanPayOrderApiProvider, Provider<IQueryCouponListAPI> mQueryCouponListAPIProvider, Provider<IPutPostmanIntoBlacklistApi> mPutPostmanIntoBlacklistApiProvider, Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider) {  
      return new PostmanPayOrderPresenter_MembersInjector(supertypeInjector, mPostmanFrozenCouponApiProvider, mPostmanCalculateOrderPayAmountApiProvider, mPostmanPayOrderApiProvider, mQueryCouponListAPIProvider, mPutPostmanIntoBlacklistApiProvider, mPostmanQueryOrderDetailApiProvider);
  }
}
