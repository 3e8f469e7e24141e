/*
 * Supplies AppComponent's recreate-order API to the postman graph. Both waiting-take presenter
 * injectors use it, the normal one and the overtime one.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$11 implements Factory<IPostmanRecreateOrderApi> {
    /**
     * Copied from builder.appComponent when this factory is constructed, so the builder must
     * already hold it, and later builder changes do not reach this factory.
     */
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$11(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Delegates on every call with no caching, and throws if AppComponent returns null.
     */
    public IPostmanRecreateOrderApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IPostmanRecreateOrderApi instance = this.appComponent.postmanRecreateOrderApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
