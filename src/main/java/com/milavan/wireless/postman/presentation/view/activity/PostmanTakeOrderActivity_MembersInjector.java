/*
 * Dagger member injector for PostmanTakeOrderActivity. injectMembers first runs the
 * BaseFragmentActivity injector on the instance, then assigns the order-detail presenter taken
 * from its provider. create is a static factory taking the same two arguments as the constructor.
 */
package com.milavan.wireless.postman.presentation.view.activity;

import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.postman.presentation.presenter.PostmanQueryOrderDetailPresenter;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostmanTakeOrderActivity_MembersInjector implements
        MembersInjector<PostmanTakeOrderActivity> {
    private final MembersInjector<BaseFragmentActivity> supertypeInjector;
    private final Provider<PostmanQueryOrderDetailPresenter> mPostmanQueryOrderDetailPresenterProvider;

    public PostmanTakeOrderActivity_MembersInjector(
            MembersInjector<BaseFragmentActivity> supertypeInjector,
            Provider<PostmanQueryOrderDetailPresenter> mPostmanQueryOrderDetailPresenterProvider) {
        // Both arguments must be non-null; these checks are assert statements, so they run only
        // when assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mPostmanQueryOrderDetailPresenterProvider != null;
        this.mPostmanQueryOrderDetailPresenterProvider = mPostmanQueryOrderDetailPresenterProvider;
    }

    @Override
    public void injectMembers(PostmanTakeOrderActivity instance) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        // A null instance fails at once with a message, before any injection begins.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Base-class fields are injected before the subclass field, following the class hierarchy.
        supertypeInjector.injectMembers(instance);
        // get is called on every injection; whether it returns a shared or a new presenter depends
        // on the provider's binding.
        instance.mPostmanQueryOrderDetailPresenter = mPostmanQueryOrderDetailPresenterProvider.get();
    }

    public static MembersInjector<PostmanTakeOrderActivity> create(
            MembersInjector<BaseFragmentActivity> supertypeInjector,
            Provider<PostmanQueryOrderDetailPresenter> mPostmanQueryOrderDetailPresenterProvider) {
        return new PostmanTakeOrderActivity_MembersInjector(supertypeInjector,
                mPostmanQueryOrderDetailPresenterProvider);
    }
}
