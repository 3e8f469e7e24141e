/*
 * Dagger member injector that fills a WaitingEvaluationListFragment. It first applies everything
 * BaseFragment needs through the supertype injector, then sets mPresenter from its provider. A
 * null instance is rejected with a NullPointerException before any injection.
 */
package com.milavan.wireless.mvp.activities.fragments;

import com.milavan.wireless.mvp.activities.base.BaseFragment;
import com.milavan.wireless.mvp.presenter.WaitingEvaluationPresenter;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WaitingEvaluationListFragment_MembersInjector implements MembersInjector<WaitingEvaluationListFragment> {
    private final Provider<WaitingEvaluationPresenter> mPresenterProvider;
    private final MembersInjector<BaseFragment> supertypeInjector;

    public WaitingEvaluationListFragment_MembersInjector(MembersInjector<BaseFragment> supertypeInjector, Provider<WaitingEvaluationPresenter> mPresenterProvider) {
        // These asserts only check the arguments when the JVM runs with assertions enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mPresenterProvider != null;
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(WaitingEvaluationListFragment instance) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass members are injected before the presenter field, so the base state is set
        // first.
        this.supertypeInjector.injectMembers(instance);
        instance.mPresenter = this.mPresenterProvider.get();
    }

    /**
     * Static factory that does the same as calling the constructor with the same two arguments.
     */
    public static MembersInjector<WaitingEvaluationListFragment> create(MembersInjector<BaseFragment> supertypeInjector, Provider<WaitingEvaluationPresenter> mPresenterProvider) {
        return new WaitingEvaluationListFragment_MembersInjector(supertypeInjector, mPresenterProvider);
    }
}
