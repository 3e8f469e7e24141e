/*
 * Supplies AppComponent's pay-amount calculation API to the postman graph. Only the pay-order
 * presenter injector takes this factory, alongside the frozen-coupon, pay-order and coupon-list
 * factories.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.postman.data.api.IPostmanCalculateOrderPayAmountApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$4 implements Factory<IPostmanCalculateOrderPayAmountApi> {
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$4(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * No instance is kept: each call delegates to AppComponent. A null return throws
     * NullPointerException before any presenter sees it.
     */
    public IPostmanCalculateOrderPayAmountApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IPostmanCalculateOrderPayAmountApi instance = this.appComponent.postmanCalculateOrderPayAmountApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
