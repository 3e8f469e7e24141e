/*
 * Dagger members injector for CityPicker: it runs the LinearLayout injector first, then fills the
 * area cache field from its provider, which is why that field cannot be private.
 */
package com.milavan.wireless.custom.view;

import android.widget.LinearLayout;

import com.milavan.wireless.cache.provider.IAreaCacheProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CityPicker_MembersInjector implements MembersInjector<CityPicker> {
    private final MembersInjector<LinearLayout> supertypeInjector;
    private final Provider<IAreaCacheProvider> mAreaCacheProvider;

    public CityPicker_MembersInjector(MembersInjector<LinearLayout> supertypeInjector, Provider<IAreaCacheProvider> mAreaCacheProvider)  {
        // These null checks run only when Java assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mAreaCacheProvider != null;
        this.mAreaCacheProvider = mAreaCacheProvider;
    }

    @Override
    public void injectMembers(CityPicker instance) {

        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Calls get() on every injection; whether that returns a shared instance depends on how
        // the provider is bound.
        instance.mAreaCacheProvider = mAreaCacheProvider.get();
    }

    public static MembersInjector<CityPicker> create(MembersInjector<LinearLayout> supertypeInjector, Provider<IAreaCacheProvider> mAreaCacheProvider)  {
        return new CityPicker_MembersInjector(supertypeInjector, mAreaCacheProvider);
    }

}
