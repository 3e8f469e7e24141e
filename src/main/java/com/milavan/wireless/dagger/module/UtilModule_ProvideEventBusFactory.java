/*
 * Dagger factory with no inputs that returns UtilModule.provideEventBus(), which is greenrobot's
 * default EventBus, checked for null on each get().
 */
package com.milavan.wireless.dagger.module;

import com.pnf.dex2jar0;

import dagger.internal.Factory;

import de.greenrobot.event.EventBus;

public final class UtilModule_ProvideEventBusFactory implements Factory<EventBus> {
    private final UtilModule module;

    public UtilModule_ProvideEventBusFactory(UtilModule module) {
        assert module != null;

        this.module = module;
    }

    @Override
    public EventBus get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // Because the module returns EventBus.getDefault(), repeated calls give the same bus even
        // without scoping.
        EventBus bus = this.module.provideEventBus();
        if (bus == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return bus;
    }

    public static Factory<EventBus> create(UtilModule module) {
        return new UtilModule_ProvideEventBusFactory(module);
    }
}
