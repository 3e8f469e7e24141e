/*
 * Supplies the blacklist API that AppComponent holds to the postman graph. DaggerPostmanComponent
 * creates this factory in initialize() and passes it to the base take-order presenter injector and
 * the pay presenter injector.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$1 implements Factory<IPutPostmanIntoBlacklistApi> {
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$1(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Nothing is cached here: each call asks AppComponent again, and a null result throws instead
     * of reaching an injected field.
     */
    public IPutPostmanIntoBlacklistApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IPutPostmanIntoBlacklistApi instance = this.appComponent.queryPutPostmanIntoBlacklistApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
