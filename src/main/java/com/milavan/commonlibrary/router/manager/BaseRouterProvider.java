/*
 * Abstract base that gives IRouterProvider default answers: the query keys navType and navBizType,
 * and switchRedirect returning true; subclasses may override any of them.
 */
package com.milavan.commonlibrary.router.manager;

public abstract class BaseRouterProvider implements IRouterProvider {
    public static final String DEFAULT_KEY_NAV_TYPE = "navType";
    public static final String DEFAULT_KEY_NAV_BIZ_TYPE = "navBizType";

    @Override
    public String getNavTypeQueryKey() {
        return DEFAULT_KEY_NAV_TYPE;
    }

    @Override
    public String getBizTypeQueryKey() {
        return DEFAULT_KEY_NAV_BIZ_TYPE;
    }

    @Override
    public boolean switchRedirect() {
        return true;
    }
}
