/*
 * Abstract Router.NavPreprocessor base that keeps the IRouterProvider passed at construction in a
 * protected field for subclasses to consult.
 */
package com.milavan.commonlibrary.router.processor;

import com.milavan.commonlibrary.router.Router;
import com.milavan.commonlibrary.router.manager.IRouterProvider;

public abstract class BaseRouterProcessor implements Router.NavPreprocessor{
    protected IRouterProvider mRouterProvider;

    public BaseRouterProcessor(IRouterProvider mRouterProvider) {
        this.mRouterProvider = mRouterProvider;
    }
}
