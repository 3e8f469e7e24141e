package com.milavan.wireless.postman.presentation.di.module;

import com.milavan.wireless.postman.data.api.IPostmanRecreateOrderApi;
import com.milavan.wireless.postman.data.api.impl.PostmanRecreateOrderApi;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PostmanApiModule_ProvidePostmanRecreateOrderApiFactory implements Factory<IPostmanRecreateOrderApi> {
    private final PostmanApiModule module;
    private final Provider<PostmanRecreateOrderApi> postmanRecreateOrderApiProvider;

    public PostmanApiModule_ProvidePostmanRecreateOrderApiFactory(PostmanApiModule module, Provider<PostmanRecreateOrderApi> postmanRecreateOrderApiProvider) {
        // Enforced only with assertions enabled; otherwise null reaches get() and fails there.
        assert module != null;
        this.module = module;
        assert postmanRecreateOrderApiProvider != null;
        this.postmanRecreateOrderApiProvider = postmanRecreateOrderApiProvider;
    }

    public IPostmanRecreateOrderApi get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // The concrete object comes from the provider on each call, so any scoping is decided by
        // that provider, not here.
        IPostmanRecreateOrderApi provided = this.module.providePostmanRecreateOrderApi(this.postmanRecreateOrderApiProvider.get());
        if (provided != null) {
            return provided;
        }
        // A null result from the module stops injection here instead of leaving a null field.
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IPostmanRecreateOrderApi> create(PostmanApiModule module, Provider<PostmanRecreateOrderApi> postmanRecreateOrderApiProvider) {
        return new PostmanApiModule_ProvidePostmanRecreateOrderApiFactory(module, postmanRecreateOrderApiProvider);
    }
}
