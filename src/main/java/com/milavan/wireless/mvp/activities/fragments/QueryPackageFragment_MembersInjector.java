/*
 * Injects a QueryPackageFragment: the base fragment's injector runs first, then the presenter
 * field is filled from its provider. Each injection call takes a value from the provider, so
 * whether fragments share a presenter depends on how that provider is scoped.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.QueryPackagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QueryPackageFragment_MembersInjector implements MembersInjector<QueryPackageFragment> {
    private final Provider<QueryPackagePresenter> mQueryPackagePresenterProvider;
    private final MembersInjector<BaseFragment> supertypeInjector;

    public QueryPackageFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<QueryPackagePresenter> mQueryPackagePresenterProvider) {
        // These null checks only run when assertions are enabled in the JVM.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mQueryPackagePresenterProvider != null;
        this.mQueryPackagePresenterProvider = mQueryPackagePresenterProvider;
    }

    /**
     * Static factory that just wraps the constructor with the same argument order.
     */
    public static MembersInjector<QueryPackageFragment> create(MembersInjector<BaseFragment> injector, Provider<QueryPackagePresenter> provider) {
        return new QueryPackageFragment_MembersInjector(injector, provider);
    }

    public void injectMembers(QueryPackageFragment fragment) {
        // A null fragment fails fast with a clear message instead of inside the base injector.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected before this subclass's field.
        this.supertypeInjector.injectMembers(fragment);
        fragment.mQueryPackagePresenter = this.mQueryPackagePresenterProvider.get();
    }
}
