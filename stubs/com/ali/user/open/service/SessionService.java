// Stand-in for the account-link SDK's session service (com.ali.user.open).
package com.ali.user.open.service;

public interface SessionService {
    boolean isSessionValid(String site);
}
