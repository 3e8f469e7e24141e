/*
 * Supplies AppComponent's order-detail API to the postman graph. It is the most widely shared API
 * provider: the base take-order, pay, order-detail, waiting-take and overtime injectors all
 * receive it.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$2 implements Factory<IPostmanQueryOrderDetailApi> {
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$2(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Each call goes back to AppComponent, so nothing is cached. A null result throws rather than
     * being injected.
     */
    public IPostmanQueryOrderDetailApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IPostmanQueryOrderDetailApi instance = this.appComponent.postmanQueryOrderDetailApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
