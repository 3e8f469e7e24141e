package com.milavan.wireless.authorization.callback;

/**
 * Whether the account is bound, or that the query failed.
 */
public interface CNBindQueryCallback {
    void onQuery(boolean isBind);

    void onError();
}
