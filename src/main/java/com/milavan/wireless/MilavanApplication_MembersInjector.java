/*
 * Injects MilavanApplication's fields for Dagger, and create is the static factory for it. Each
 * injectMembers call asks the provider again, so whether one SharedPreUtils is reused depends on
 * that provider's scope.
 */
package com.milavan.wireless;

import android.app.Application;
import com.milavan.wireless.utils.SharedPreUtils;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector: fills the Application superclass members first, then mSharedPreUtils.
 */
public final class MilavanApplication_MembersInjector implements MembersInjector<MilavanApplication> {
	private final MembersInjector<Application> supertypeInjector;
	private final Provider<SharedPreUtils> mSharedPreUtilsProvider;

	public MilavanApplication_MembersInjector(MembersInjector<Application> supertypeInjector,
	                                          Provider<SharedPreUtils> mSharedPreUtilsProvider) {
		// Java asserts run only when assertions are enabled. Otherwise a null argument is stored
		// and fails later inside injectMembers.
		assert (supertypeInjector != null);
		this.supertypeInjector = supertypeInjector;
		assert (mSharedPreUtilsProvider != null);
		this.mSharedPreUtilsProvider = mSharedPreUtilsProvider;
	}

	public static MembersInjector<MilavanApplication> create(MembersInjector<Application> injector,
	                                                         Provider<SharedPreUtils> provider) {
		return new MilavanApplication_MembersInjector(injector, provider);
	}

	@Override
	public void injectMembers(MilavanApplication application) {
		// A null application fails fast with an explicit message before either injector runs.
		if (application == null)
			throw new NullPointerException("Cannot inject members into a null reference");
		this.supertypeInjector.injectMembers(application);
		application.mSharedPreUtils = this.mSharedPreUtilsProvider.get();
	}
}
