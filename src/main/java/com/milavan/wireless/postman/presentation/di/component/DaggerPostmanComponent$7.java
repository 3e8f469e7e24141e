/*
 * Supplies AppComponent's SharedPreUtils to the postman graph. Its only consumer is the base
 * fragment-activity injector, which PostmanTakeOrderActivity's injector runs as its parent.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.utils.SharedPreUtils;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$7 implements Factory<SharedPreUtils> {
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$7(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Asks AppComponent on each call; if the answer is null, this throws instead of injecting
     * null.
     */
    public SharedPreUtils get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        SharedPreUtils instance = this.appComponent.getSharedPreUtils();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
