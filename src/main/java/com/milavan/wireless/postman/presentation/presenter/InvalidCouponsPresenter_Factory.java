/*
 * Dagger factory that creates the invalid-coupons presenter with its no-argument constructor and
 * then runs the members injector, whose API value replaces the one the constructor fetched.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class InvalidCouponsPresenter_Factory implements Factory<InvalidCouponsPresenter> {
    private final MembersInjector<InvalidCouponsPresenter> membersInjector;

    public InvalidCouponsPresenter_Factory(MembersInjector<InvalidCouponsPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public InvalidCouponsPresenter get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        InvalidCouponsPresenter instance = new InvalidCouponsPresenter();
        // Injection runs after construction on the fresh instance, including the BasePresenter
        // injector.
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<InvalidCouponsPresenter> create(MembersInjector<InvalidCouponsPresenter> membersInjector) {
        return new InvalidCouponsPresenter_Factory(membersInjector);
    }
}
