/*
 * Dagger factory that supplies the order-detail query API: each get() obtains a concrete
 * PostmanQueryOrderDetailApi from the injected provider and passes it to the module's provide
 * method, which chooses the interface instance that is returned. The module and provider are fixed
 * at construction, so every call uses the same pair.
 */
package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.impl.PostmanQueryOrderDetailApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostmanApiModule_ProvidePostmanQueryOrderDetailApiFactory implements Factory<IPostmanQueryOrderDetailApi> {
    private final PostmanApiModule module;
    private final Provider<PostmanQueryOrderDetailApi> postmanQueryOrderDetailApiProvider;

    public PostmanApiModule_ProvidePostmanQueryOrderDetailApiFactory(PostmanApiModule module, Provider<PostmanQueryOrderDetailApi> postmanQueryOrderDetailApiProvider) {
        // These asserts only run when the JVM enables assertions; otherwise a null argument is
        // stored and fails later, in get().
        assert module != null;
        this.module = module;
        assert postmanQueryOrderDetailApiProvider != null;
        this.postmanQueryOrderDetailApiProvider = postmanQueryOrderDetailApiProvider;
    }

    public IPostmanQueryOrderDetailApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The provider is asked for a fresh dependency on every call; whether that is a new object
        // depends on how it was scoped.
        IPostmanQueryOrderDetailApi provided = this.module.providePostmanQueryOrderDetailApi(this.postmanQueryOrderDetailApiProvider.get());
        if (provided != null) {
            return provided;
        }
        // A null from the module is turned into an immediate exception rather than being handed to
        // the caller.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IPostmanQueryOrderDetailApi> create(PostmanApiModule module, Provider<PostmanQueryOrderDetailApi> postmanQueryOrderDetailApiProvider) {
        return new PostmanApiModule_ProvidePostmanQueryOrderDetailApiFactory(module, postmanQueryOrderDetailApiProvider);
    }
}
