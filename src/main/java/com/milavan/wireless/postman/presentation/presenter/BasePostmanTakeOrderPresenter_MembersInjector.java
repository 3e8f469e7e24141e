/*
 * Dagger members injector for the take-order presenter: injectMembers first lets the BasePresenter
 * injector fill inherited fields, then assigns the blacklist and order-detail API fields from
 * their providers. The providers are fixed at construction; create() passes them in the same order
 * as the constructor, blacklist provider before order-detail provider, which differs from the
 * field declaration order.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.postman.data.api.IPostmanQueryOrderDetailApi;
import com.milavan.wireless.postman.data.api.IPutPostmanIntoBlacklistApi;
import com.pnf.dex2jar0;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BasePostmanTakeOrderPresenter_MembersInjector implements MembersInjector<BasePostmanTakeOrderPresenter> {
    private final MembersInjector<BasePresenter> supertypeInjector;
    private final Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider;
    private final Provider<IPutPostmanIntoBlacklistApi> mPutPostmanIntoBlacklistApiProvider;

    /**
     * Parameter order here is the contract create() and callers must match: supertype injector,
     * blacklist provider, order-detail provider.
     */
    public BasePostmanTakeOrderPresenter_MembersInjector(MembersInjector<BasePresenter> supertypeInjector, Provider<IPutPostmanIntoBlacklistApi> mPutPostmanIntoBlacklistApiProvider, Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider) {
        // These checks apply only when assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert mPutPostmanIntoBlacklistApiProvider != null;
        this.mPutPostmanIntoBlacklistApiProvider = mPutPostmanIntoBlacklistApiProvider;
        assert mPostmanQueryOrderDetailApiProvider != null;
        this.mPostmanQueryOrderDetailApiProvider = mPostmanQueryOrderDetailApiProvider;
    }

    public void injectMembers(BasePostmanTakeOrderPresenter instance) {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        if (instance == null) {
            // Null instances are rejected up front so no partial injection takes place.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are filled before this class's fields, matching the class hierarchy.
        this.supertypeInjector.injectMembers(instance);
        // Each call asks the providers again, so each injected presenter gets whatever the
        // providers hand out at that moment.
        instance.mPutPostmanIntoBlacklistApi = this.mPutPostmanIntoBlacklistApiProvider.get();
        instance.mPostmanQueryOrderDetailApi = this.mPostmanQueryOrderDetailApiProvider.get();
    }

    public static MembersInjector<BasePostmanTakeOrderPresenter> create(MembersInjector<BasePresenter> supertypeInjector, Provider<IPutPostmanIntoBlacklistApi> mPutPostmanIntoBlacklistApiProvider, Provider<IPostmanQueryOrderDetailApi> mPostmanQueryOrderDetailApiProvider) {
        return new BasePostmanTakeOrderPresenter_MembersInjector(supertypeInjector, mPutPostmanIntoBlacklistApiProvider, mPostmanQueryOrderDetailApiProvider);
    }
}
