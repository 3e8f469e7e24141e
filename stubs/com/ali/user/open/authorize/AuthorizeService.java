// Stand-in for the account-link SDK's scene authorization service (com.ali.user.open).
package com.ali.user.open.authorize;

import java.util.Map;

public interface AuthorizeService {
    void authorizeWithScene(String sceneCode, Map<String, String> params, AuthorizeCallback callback);
}
