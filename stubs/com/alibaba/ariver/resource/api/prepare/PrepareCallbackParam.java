/* Stand-in for the mini-app kernel's start request: the prepare context the app starts from. */
package com.alibaba.ariver.resource.api.prepare;

public class PrepareCallbackParam {
    public final PrepareContext prepareContext;

    public PrepareCallbackParam(PrepareContext prepareContext) {
        this.prepareContext = prepareContext;
    }
}
