/*
 * Supplies AppComponent's cancel-reason API to the postman graph. Only the cancel-order presenter
 * injector uses it, which is why initialize() creates it near the end.
 */
package com.milavan.wireless.postman.presentation.di.component;

import com.milavan.wireless.dagger.component.AppComponent;
import com.milavan.wireless.mvp.model.ICancelReasonAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerPostmanComponent$12 implements Factory<ICancelReasonAPI> {
    private final AppComponent appComponent;

    final DaggerPostmanComponent.Builder builder;

    final DaggerPostmanComponent component;

    DaggerPostmanComponent$12(DaggerPostmanComponent component, DaggerPostmanComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        this.appComponent = builder.appComponent;
    }

    /**
     * Asks AppComponent on each call. A null answer fails here with a NullPointerException instead
     * of leaving the presenter's field empty.
     */
    public ICancelReasonAPI get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        ICancelReasonAPI instance = this.appComponent.queryCancelReasonApi();
        if (instance == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return instance;
    }
}
