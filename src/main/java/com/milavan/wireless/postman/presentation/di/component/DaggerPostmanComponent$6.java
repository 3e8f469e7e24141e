/*
 * Supplies AppComponent's coupon-list API to the postman graph. The pay-order injector and both
 * coupon presenter injectors, valid and invalid, share this one factory.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$6 implements Factory<IQueryCouponListAPI> {
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$6(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Each call asks AppComponent again instead of caching. A null result throws rather than
     * reaching a coupon presenter.
     */
    public IQueryCouponListAPI get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IQueryCouponListAPI instance = this.appComponent.queryCouponListApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
