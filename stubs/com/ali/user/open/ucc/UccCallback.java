// Stand-in for the account-link SDK's callback (com.ali.user.open.ucc): the linked account and its
// session values, or why linking failed.
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    void onSuccess(String userId, Map session);

    void onFail(String tag, int code, String msg);
}
