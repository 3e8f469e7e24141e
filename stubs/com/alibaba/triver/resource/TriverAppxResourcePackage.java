/* Stand-in for the Triver kit's framework (appx) resource package: the shared package of app id 66666692, kept in the global package pool. */
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.content.MainResourcePackage;

public class TriverAppxResourcePackage extends MainResourcePackage {

    public static final String APPX_APP_ID = "66666692";

    public TriverAppxResourcePackage(ResourceContext resourceContext) {
        super(resourceContext);
    }

    @Override
    public String appId() {
        return APPX_APP_ID;
    }
}
