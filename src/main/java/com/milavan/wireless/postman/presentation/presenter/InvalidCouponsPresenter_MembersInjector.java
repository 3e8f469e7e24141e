/*
 * Dagger members injector for the invalid-coupons presenter: injectMembers runs the BasePresenter
 * injector for inherited fields, then sets the coupon-list API field from its provider, so a
 * presenter built through its factory ends up with the provider's instance.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvalidCouponsPresenter_MembersInjector implements MembersInjector<InvalidCouponsPresenter> {
    private final Provider<IQueryCouponListAPI> mQueryCouponListAPIProvider;
    private final MembersInjector<BasePresenter> supertypeInjector;

    /**
     * The asserts are active only with assertions enabled; otherwise null is stored and fails on
     * first use.
     */
    public InvalidCouponsPresenter_MembersInjector(MembersInjector<BasePresenter> supertypeInjector, Provider<IQueryCouponListAPI> mQueryCouponListAPIProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mQueryCouponListAPIProvider != null;
        this.mQueryCouponListAPIProvider = mQueryCouponListAPIProvider;
    }

    public void injectMembers(InvalidCouponsPresenter instance) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (instance == null) {
            // A null instance is rejected before any field is touched.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The superclass injector runs first, then this class's own field.
        this.supertypeInjector.injectMembers(instance);
        // The provider is queried on every injection, so each presenter receives whatever instance
        // it supplies at that time.
        instance.mQueryCouponListAPI = this.mQueryCouponListAPIProvider.get();
    }

    public static MembersInjector<InvalidCouponsPresenter> create(MembersInjector<BasePresenter> supertypeInjector, Provider<IQueryCouponListAPI> mQueryCouponListAPIProvider) {
        return new InvalidCouponsPresenter_MembersInjector(supertypeInjector, mQueryCouponListAPIProvider);
    }
}
