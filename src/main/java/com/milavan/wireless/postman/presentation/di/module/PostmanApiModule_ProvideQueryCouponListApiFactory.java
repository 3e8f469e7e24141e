/*
 * Dagger factory for the coupon-list API that takes no dependency provider: each get() calls the
 * module's no-argument provide method and returns its result.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.postman.data.api.IQueryCouponListAPI;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class PostmanApiModule_ProvideQueryCouponListApiFactory implements Factory<IQueryCouponListAPI> {
    private final PostmanApiModule module;

    public PostmanApiModule_ProvideQueryCouponListApiFactory(PostmanApiModule module) {
        assert module != null;
        this.module = module;
    }

    public IQueryCouponListAPI get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The module builds the API itself, so the only state this factory holds is the module.
        IQueryCouponListAPI provided = this.module.provideQueryCouponListApi();
        if (provided != null) {
            return provided;
        }
        // A null from the module raises here instead of reaching the injected field.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IQueryCouponListAPI> create(PostmanApiModule module) {
        return new PostmanApiModule_ProvideQueryCouponListApiFactory(module);
    }
}
