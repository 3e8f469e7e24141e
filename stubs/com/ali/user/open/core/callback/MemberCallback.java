// Stand-in for the account-link SDK's result callback (com.ali.user.open): the result, or the
// failure's code and message.
package com.ali.user.open.core.callback;

public interface MemberCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String msg);
}
