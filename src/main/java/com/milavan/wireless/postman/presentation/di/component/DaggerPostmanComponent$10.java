/*
 * Supplies AppComponent's cancel-order API to the postman graph. The order-detail presenter
 * injector and the cancel-order presenter injector both draw from this one factory.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.postman.data.api.IPostmanCancelOrderApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$10 implements Factory<IPostmanCancelOrderApi> {
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$10(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Each call reads AppComponent anew rather than keeping an instance. A null answer becomes a
     * NullPointerException at injection time, so a presenter never receives null.
     */
    public IPostmanCancelOrderApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IPostmanCancelOrderApi instance = this.appComponent.postmanCancelOrderApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
