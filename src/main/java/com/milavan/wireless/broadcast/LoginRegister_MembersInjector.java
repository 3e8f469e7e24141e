/*
 * Dagger members injector that fills LoginRegister's query-history API field from a provider.
 */
package com.milavan.wireless.broadcast;

import com.milavan.wireless.mvp.model.IRecentQueryHistoryAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginRegister_MembersInjector implements MembersInjector<LoginRegister> {
    private final Provider<IRecentQueryHistoryAPI> mRecentQueryHistoryAPIProvider;

    public LoginRegister_MembersInjector(Provider<IRecentQueryHistoryAPI> mRecentQueryHistoryAPIProvider) {
        // Checked only when assertions are enabled.
        assert mRecentQueryHistoryAPIProvider != null;
        this.mRecentQueryHistoryAPIProvider = mRecentQueryHistoryAPIProvider;
    }

    @Override
    public void injectMembers(LoginRegister instance) {
        // A null target is rejected with a NullPointerException instead of silently skipped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked again on each injection, so each instance gets whatever it
            // returns at that moment.
            instance.mRecentQueryHistoryAPI = mRecentQueryHistoryAPIProvider.get();
        }
    }

    public static MembersInjector<LoginRegister> create(Provider<IRecentQueryHistoryAPI> mRecentQueryHistoryAPIProvider) {
        return new LoginRegister_MembersInjector(mRecentQueryHistoryAPIProvider);
    }
}
