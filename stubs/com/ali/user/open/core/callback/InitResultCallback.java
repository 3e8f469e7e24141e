// Stand-in for the account-link SDK's initialisation callback (com.ali.user.open).
package com.ali.user.open.core.callback;

public interface InitResultCallback {
    void onSuccess();

    void onFailure(int code, String msg);
}
