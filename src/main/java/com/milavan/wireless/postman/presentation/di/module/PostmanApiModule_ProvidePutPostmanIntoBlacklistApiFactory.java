/*
 * Dagger factory for the blacklist API: on each get() the stored provider yields a concrete
 * PutPostmanIntoBlacklistApi, the module's provide method maps it to the
 * IPutPostmanIntoBlacklistApi interface, and that value is returned. The module and provider never
 * change after construction, and create() only wraps the constructor.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.milavan.wireless.postman.data.api.impl.PutPostmanIntoBlacklistApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostmanApiModule_ProvidePutPostmanIntoBlacklistApiFactory implements Factory<IPutPostmanIntoBlacklistApi> {
    private final PostmanApiModule module;
    private final Provider<PutPostmanIntoBlacklistApi> putPostmanIntoBlacklistApiProvider;

    public PostmanApiModule_ProvidePutPostmanIntoBlacklistApiFactory(PostmanApiModule module, Provider<PutPostmanIntoBlacklistApi> putPostmanIntoBlacklistApiProvider) {
        // The null checks hold only when assertions are on; a null module or provider otherwise
        // surfaces as an exception inside get().
        assert module != null;
        this.module = module;
        assert putPostmanIntoBlacklistApiProvider != null;
        this.putPostmanIntoBlacklistApiProvider = putPostmanIntoBlacklistApiProvider;
    }

    public IPutPostmanIntoBlacklistApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Provider first, then module: the module receives the concrete instance and decides what
        // interface object to hand out.
        IPutPostmanIntoBlacklistApi provided = this.module.providePutPostmanIntoBlacklistApi(this.putPostmanIntoBlacklistApiProvider.get());
        if (provided != null) {
            return provided;
        }
        // Null from the provide method is rejected because the binding is not marked nullable.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IPutPostmanIntoBlacklistApi> create(PostmanApiModule module, Provider<PutPostmanIntoBlacklistApi> putPostmanIntoBlacklistApiProvider) {
        return new PostmanApiModule_ProvidePutPostmanIntoBlacklistApiFactory(module, putPostmanIntoBlacklistApiProvider);
    }
}
