/*
 * Dagger factory that hands out the IQueryPackageView held by a QueryPackageDisplayModule, asking
 * the module afresh on every get() call.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.mvp.view.IQueryPackageView;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class QueryPackageDisplayModule_ProvideViewFactory implements Factory<IQueryPackageView> {
    private final QueryPackageDisplayModule module;

    public QueryPackageDisplayModule_ProvideViewFactory(QueryPackageDisplayModule module) {
        assert module != null;

        this.module = module;
    }

    @Override
    public IQueryPackageView get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        IQueryPackageView view = this.module.provideView();
        // A null view from the module becomes an immediate NullPointerException here rather than
        // being injected into a presenter.
        if (view == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return view;
    }

    public static Factory<IQueryPackageView> create(QueryPackageDisplayModule module) {
        return new QueryPackageDisplayModule_ProvideViewFactory(module);
    }
}
