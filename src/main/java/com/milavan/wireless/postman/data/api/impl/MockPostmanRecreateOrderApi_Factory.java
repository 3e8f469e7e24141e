/*
 * Supplies MockPostmanRecreateOrderApi instances for Dagger. Each get() builds a new instance
 * through the no-argument constructor and then runs the stored members injector on it.
 */
package com.milavan.wireless.postman.data.api.impl;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class MockPostmanRecreateOrderApi_Factory implements Factory<MockPostmanRecreateOrderApi> {
    private final MembersInjector<MockPostmanRecreateOrderApi> membersInjector;

    public MockPostmanRecreateOrderApi_Factory(MembersInjector<MockPostmanRecreateOrderApi> membersInjector) {
        // Checked only when the JVM runs with assertions enabled. Otherwise a null injector fails
        // later, inside get().
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public MockPostmanRecreateOrderApi get() {
        MockPostmanRecreateOrderApi api = new MockPostmanRecreateOrderApi();
        membersInjector.injectMembers(api);
        return api;
    }

    public static Factory<MockPostmanRecreateOrderApi> create(MembersInjector<MockPostmanRecreateOrderApi> membersInjector) {
        return new MockPostmanRecreateOrderApi_Factory(membersInjector);
    }
}
