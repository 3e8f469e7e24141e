// Stand-in for the account-link SDK's session service (com.ali.user.open).
package com.ali.user.open.service;

import com.ali.user.open.session.Session;

public interface SessionService {
    boolean isSessionValid(String site);

    /** The linked account's current session. */
    Session getSession();
}
