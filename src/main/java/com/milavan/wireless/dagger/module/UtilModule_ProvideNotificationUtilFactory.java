/*
 * Dagger factory that resolves a Context and passes it to UtilModule.provideNotificationUtil,
 * which returns NotificationUtil.getInstance(context). Nothing is stored besides the module and
 * provider, so each get() repeats the lookup.
 */
package com.milavan.wireless.dagger.module;

import android.content.Context;

import com.milavan.wireless.utils.NotificationUtil;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UtilModule_ProvideNotificationUtilFactory implements Factory<NotificationUtil> {
    private final UtilModule module;
    private final Provider<Context> contextProvider;

    public UtilModule_ProvideNotificationUtilFactory(UtilModule module, Provider<Context> contextProvider) {
        assert module != null;

        this.module = module;
        assert contextProvider != null;

        this.contextProvider = contextProvider;
    }

    @Override
    public NotificationUtil get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        NotificationUtil util = this.module.provideNotificationUtil(this.contextProvider.get());
        // A null from getInstance(context) becomes a NullPointerException here, because the module
        // method carries no @Nullable.
        if (util == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return util;
    }

    public static Factory<NotificationUtil> create(UtilModule module, Provider<Context> contextProvider) {
        return new UtilModule_ProvideNotificationUtilFactory(module, contextProvider);
    }
}
