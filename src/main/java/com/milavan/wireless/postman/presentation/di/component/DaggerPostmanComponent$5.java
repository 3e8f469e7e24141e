/*
 * Supplies AppComponent's pay-order API to the postman graph. Only the pay-order presenter
 * injector uses it.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.postman.data.api.IPostmanPayOrderApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$5 implements Factory<IPostmanPayOrderApi> {
    /**
     * Captured from builder.appComponent in the constructor, so the builder must hold a value
     * before this factory is made.
     */
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$5(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Delegates each time and rejects a null answer with NullPointerException.
     */
    public IPostmanPayOrderApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IPostmanPayOrderApi instance = this.appComponent.postmanPayOrderApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
