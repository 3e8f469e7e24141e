/*
 * Supplies AppComponent's assist API to the postman graph. The order-detail presenter injector and
 * the cancel-order presenter injector both use it.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.postman.data.api.IPostmanAssistAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$9 implements Factory<IPostmanAssistAPI> {
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$9(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Delegates to AppComponent on every call, and a null answer throws NullPointerException
     * instead of reaching a presenter.
     */
    public IPostmanAssistAPI get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IPostmanAssistAPI instance = this.appComponent.queryPostmanAssistApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
