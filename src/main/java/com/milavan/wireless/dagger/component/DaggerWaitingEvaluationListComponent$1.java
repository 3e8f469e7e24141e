/*
 * Adapts the AppComponent into a Dagger Factory for ILogisticTimeExpressServiceAPI, which the
 * waiting-evaluation component passes to its presenter factory. Each get() asks the AppComponent
 * again; this class keeps nothing but the component reference.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.mvp.model.ILogisticTimeExpressServiceAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerWaitingEvaluationListComponent$1 implements Factory<ILogisticTimeExpressServiceAPI> {
    private final AppComponent appComponent;
    final DaggerWaitingEvaluationListComponent component;
    final DaggerWaitingEvaluationListComponent.Builder builder;

    DaggerWaitingEvaluationListComponent$1(final DaggerWaitingEvaluationListComponent component, final DaggerWaitingEvaluationListComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        // Read once from the builder at construction; build() has already rejected a missing
        // AppComponent.
        this.appComponent = this.builder.appComponent;
    }

    @Override
    public ILogisticTimeExpressServiceAPI get() {
        return this.getLogisticTimeExpressServiceAPI();
    }

    public ILogisticTimeExpressServiceAPI getLogisticTimeExpressServiceAPI() {
        dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
        final ILogisticTimeExpressServiceAPI logisticTimeExpressServiceAPI = this.appComponent.getLogisticTimeExpressServiceAPI();
        if (logisticTimeExpressServiceAPI != null) {
            return logisticTimeExpressServiceAPI;
        }
        // A null service fails here rather than reaching the presenter.
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

}
