/*
 * Dagger factory that builds the take-order presenter with its no-argument constructor and then
 * runs the members injector on it, so the injector's field values replace those the constructor
 * fetched.
 */
package com.milavan.wireless.postman.presentation.presenter;

import com.pnf.dex2jar0;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class BasePostmanTakeOrderPresenter_Factory implements Factory<BasePostmanTakeOrderPresenter> {
    private final MembersInjector<BasePostmanTakeOrderPresenter> membersInjector;

    public BasePostmanTakeOrderPresenter_Factory(MembersInjector<BasePostmanTakeOrderPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    public BasePostmanTakeOrderPresenter get() {
        dex2jar0.b(dex2jar0.a() ? 1 : 0);
        BasePostmanTakeOrderPresenter instance = new BasePostmanTakeOrderPresenter();
        // Injection must follow construction; it also runs the BasePresenter injector first.
        this.membersInjector.injectMembers(instance);
        return instance;
    }

    public static Factory<BasePostmanTakeOrderPresenter> create(MembersInjector<BasePostmanTakeOrderPresenter> membersInjector) {
        return new BasePostmanTakeOrderPresenter_Factory(membersInjector);
    }
}
