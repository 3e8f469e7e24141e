/*
 * Dagger factory with no inputs that returns UtilModule.provideLoginRegister(), the result of
 * LoginRegister.getInstance(), checked for null each time get() is called.
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.broadcast.LoginRegister;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class UtilModule_ProvideLoginRegisterFactory implements Factory<LoginRegister> {
    private final UtilModule module;

    public UtilModule_ProvideLoginRegisterFactory(UtilModule module) {
        assert module != null;

        this.module = module;
    }

    @Override
    public LoginRegister get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        LoginRegister register = this.module.provideLoginRegister();
        // Stops a null from getInstance() at provision rather than letting it reach an injected
        // field.
        if (register == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return register;
    }

    public static Factory<LoginRegister> create(UtilModule module) {
        return new UtilModule_ProvideLoginRegisterFactory(module);
    }
}
