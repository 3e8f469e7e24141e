/*
 * Supplies AppComponent's Alipay info API to the postman graph. Its only consumer is the base
 * fragment-activity injector, which reaches PostmanTakeOrderActivity.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$8 implements Factory<IAlipayInfoAPI> {
    /**
     * Copied from the builder once, when the factory is constructed, so the builder must already
     * hold appComponent.
     */
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$8(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * No caching: each call delegates to AppComponent and throws on null.
     */
    public IAlipayInfoAPI get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IAlipayInfoAPI instance = this.appComponent.queryAlipayInfoAPI();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
