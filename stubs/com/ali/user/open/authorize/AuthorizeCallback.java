// Stand-in for the account-link SDK's authorization callback (com.ali.user.open).
package com.ali.user.open.authorize;

import java.util.Map;

public interface AuthorizeCallback {
    void onSuccess(Map map);

    void onFail(int errorCode, String errorMsg);
}
