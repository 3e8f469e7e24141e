/*
 * Dagger factory with no dependencies that returns UtilModule.provideAppUpdater(), the updater
 * accessor's result typed as AppUpdater, rechecking for null on every get().
 */
package com.milavan.wireless.dagger.module;

import com.milavan.wireless.update.AppUpdater;
import com.pnf.dex2jar0;

import dagger.internal.Factory;

public final class UtilModule_ProvideAppUpdaterFactory implements Factory<AppUpdater> {
    private final UtilModule module;

    public UtilModule_ProvideAppUpdaterFactory(UtilModule module) {
        assert module != null;

        this.module = module;
    }

    @Override
    public AppUpdater get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        AppUpdater updater = this.module.provideAppUpdater();
        // Thrown instead of returning null, because the module method is not marked @Nullable.
        if (updater == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return updater;
    }

    public static Factory<AppUpdater> create(UtilModule module) {
        return new UtilModule_ProvideAppUpdaterFactory(module);
    }
}
