/*
 * Dagger factory that returns the IPackageListNewView stored in a SearchHistoryListModule by
 * calling its provideView on each get().
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.view.IPackageListNewView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class SearchHistoryListModule_ProvideViewFactory implements Factory<IPackageListNewView> {
    private final SearchHistoryListModule module;

    public SearchHistoryListModule_ProvideViewFactory(SearchHistoryListModule module) {
        assert module != null;

        this.module = module;
    }

    @Override
    public IPackageListNewView get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IPackageListNewView view = this.module.provideView();
        // The module's view field is whatever its constructor received, so building the module
        // with null makes every get() throw here.
        if (view == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return view;
    }

    public static Factory<IPackageListNewView> create(SearchHistoryListModule module) {
        return new SearchHistoryListModule_ProvideViewFactory(module);
    }
}
