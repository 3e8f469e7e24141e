package com.milavan.wireless.mvp.activities.base;

import android.support.v4.app.FragmentActivity;

import com.milavan.wireless.mvp.model.IAlipayInfoAPI;
import com.milavan.wireless.utils.SharedPreUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injector of BaseFragmentActivity for the components that build screens on it. This version of
 * BaseFragmentActivity holds no injected field of its own, so only the supertype's members are
 * filled; the providers the components hand in are kept for the subclasses' injectors.
 */
public final class BaseFragmentActivity_MembersInjector implements MembersInjector<BaseFragmentActivity> {
    private final MembersInjector<FragmentActivity> supertypeInjector;
    private final Provider<SharedPreUtils> mSharedPreUtilsProvider;
    private final Provider<IAlipayInfoAPI> mAlipayInfoAPIProvider;

    public BaseFragmentActivity_MembersInjector(MembersInjector<FragmentActivity> supertypeInjector, Provider<SharedPreUtils> mSharedPreUtilsProvider, Provider<IAlipayInfoAPI> mAlipayInfoAPIProvider) {
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mSharedPreUtilsProvider != null;
        this.mSharedPreUtilsProvider = mSharedPreUtilsProvider;
        assert mAlipayInfoAPIProvider != null;
        this.mAlipayInfoAPIProvider = mAlipayInfoAPIProvider;
    }

    @Override
    public void injectMembers(BaseFragmentActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
    }

    public static MembersInjector<BaseFragmentActivity> create(MembersInjector<FragmentActivity> supertypeInjector, Provider<SharedPreUtils> mSharedPreUtilsProvider, Provider<IAlipayInfoAPI> mAlipayInfoAPIProvider) {
        return new BaseFragmentActivity_MembersInjector(supertypeInjector, mSharedPreUtilsProvider, mAlipayInfoAPIProvider);
    }
}
