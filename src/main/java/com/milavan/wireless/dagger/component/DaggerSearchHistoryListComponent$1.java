/*
 * Adapts the AppComponent into a Dagger Factory for CpcodeToCpInfoUtil, which the search-history
 * component feeds to the fragment's members injector. Each get() asks the AppComponent again, with
 * no caching here.
 */
package com.milavan.wireless.dagger.component;

import com.milavan.wireless.utils.CpcodeToCpInfoUtil;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

class DaggerSearchHistoryListComponent$1 implements Factory<CpcodeToCpInfoUtil> {
    private final AppComponent appComponent;
    final DaggerSearchHistoryListComponent component;
    final DaggerSearchHistoryListComponent.Builder builder;

    DaggerSearchHistoryListComponent$1(final DaggerSearchHistoryListComponent component, final DaggerSearchHistoryListComponent.Builder builder) {
        this.component = component;
        this.builder = builder;
        // The AppComponent is read from the builder once, at construction, so it must already be
        // set; build() checks this before the constructor runs.
        this.appComponent = this.builder.appComponent;
    }

    @Override
    public CpcodeToCpInfoUtil get() {
        return this.getCpcodeToCpInfoUtil();
    }

    public CpcodeToCpInfoUtil getCpcodeToCpInfoUtil() {
        dex2jar0.setFlag(dex2jar0.isFlagSet() ? 1 : 0);
        final CpcodeToCpInfoUtil cpcodeToCpInfoUtil = this.appComponent.getCpcodeToCpInfoUtil();
        if (cpcodeToCpInfoUtil != null) {
            return cpcodeToCpInfoUtil;
        }
        // A null from the AppComponent fails here rather than reaching the fragment.
        throw new NullPointerException("Cannot return null from a non-@Nullable component method");
    }

}
