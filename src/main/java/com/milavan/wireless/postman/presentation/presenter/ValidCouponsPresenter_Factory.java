/*
 * Builds ValidCouponsPresenter for Dagger: get constructs the presenter and then runs the members
 * injector, so the API field set in the constructor is overwritten by the injected one; create is
 * the static entry that wraps an injector in a new factory.
 */
package com.milavan.wireless.postman.presentation.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ValidCouponsPresenter_Factory
        implements Factory<ValidCouponsPresenter> {
    private final MembersInjector<ValidCouponsPresenter> membersInjector;

    public ValidCouponsPresenter_Factory(MembersInjector<ValidCouponsPresenter> membersInjector) {
        // The assert runs only when assertions are enabled; otherwise a null injector is stored
        // and fails later in get.
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public ValidCouponsPresenter get() {
        ValidCouponsPresenter presenter = new ValidCouponsPresenter();
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<ValidCouponsPresenter> create(MembersInjector<ValidCouponsPresenter> membersInjector) {
        return new ValidCouponsPresenter_Factory(membersInjector);
    }
}
