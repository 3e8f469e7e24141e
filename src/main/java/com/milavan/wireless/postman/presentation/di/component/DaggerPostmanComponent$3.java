/*
 * Supplies AppComponent's frozen-coupon API to the postman graph. Only the pay-order presenter
 * injector receives this factory.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.postman.data.api.IPostmanFrozenCouponApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$3 implements Factory<IPostmanFrozenCouponApi> {
    /**
     * Read from the builder during construction, so appComponent must be set before initialize()
     * creates this factory.
     */
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$3(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Asks AppComponent on every call, and throws when the answer is null.
     */
    public IPostmanFrozenCouponApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IPostmanFrozenCouponApi instance = this.appComponent.postmanFrozenCouponApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
