/* Stand-in for the mPaaS account service type (a sign-in service): the host registers an implementation; none is registered here, so no one is logged in. */
package com.alipay.mobile.framework.service.ext.security;

public interface AccountService {

    boolean getCurrentLoginState();

    String getCurrentLoginUserId();
}
