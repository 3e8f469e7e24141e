/*
 * Injects a SearchHistoryListFragment: the base fragment's injector runs first, then the cp-info
 * utility and the presenter fields are each filled from their own provider. Values are taken from
 * the providers on every injection call, so sharing between fragments follows the providers'
 * scopes.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.SearchHistoryPresenter;
import com.milavan.wireless.utils.CpcodeToCpInfoUtil;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchHistoryListFragment_MembersInjector implements MembersInjector<SearchHistoryListFragment> {
    private final Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider;
    private final Provider<SearchHistoryPresenter> mPresenterProvider;
    private final MembersInjector<BaseFragment> supertypeInjector;

    public SearchHistoryListFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<CpcodeToCpInfoUtil> cpInfoUtiProvider, Provider<SearchHistoryPresenter> mPresenterProvider) {
        // The assertions guard each constructor argument only when the JVM runs with assertions
        // enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert cpInfoUtiProvider != null;
        this.cpInfoUtiProvider = cpInfoUtiProvider;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    /**
     * Argument order matters: the first provider feeds cpInfoUti and the second feeds mPresenter.
     */
    public static MembersInjector<SearchHistoryListFragment> create(MembersInjector<BaseFragment> injector, Provider<CpcodeToCpInfoUtil> provider, Provider<SearchHistoryPresenter> provider1) {
        return new SearchHistoryListFragment_MembersInjector(injector, provider, provider1);
    }

    public void injectMembers(SearchHistoryListFragment fragment) {
        // A null target is rejected before any provider is called.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The base fragment's members are injected before the two subclass fields, which are set
        // in the same order as their providers were passed in.
        this.supertypeInjector.injectMembers(fragment);
        fragment.cpInfoUti = this.cpInfoUtiProvider.get();
        fragment.mPresenter = this.mPresenterProvider.get();
    }
}
