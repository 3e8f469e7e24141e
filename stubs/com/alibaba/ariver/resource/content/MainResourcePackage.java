/* Stand-in for the mini-app kernel (a host program): an app's main resource package. No package service installs packages here,
 * so setup finds nothing to parse: it runs the before-parse hook and then reports the package missing through the verify-error hook. */
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.parser.ParseContext;
import com.alibaba.ariver.resource.parser.ParseFailedException;

public class MainResourcePackage implements ResourcePackage {

    /** The code of a package that is not installed. */
    public static final int ERROR_NOT_INSTALLED = 1;

    private final ResourceContext resourceContext;

    public MainResourcePackage(ResourceContext resourceContext) {
        this.resourceContext = resourceContext;
    }

    @Override
    public String appId() {
        AppModel appModel = getAppModel();
        if (appModel != null) {
            return appModel.getAppId();
        }
        return resourceContext != null && resourceContext.getApp() != null ? resourceContext.getApp().getAppId() : null;
    }

    /** The app's model from the context; null when there is none. */
    public AppModel getAppModel() {
        return resourceContext != null ? resourceContext.getMainPackageInfo() : null;
    }

    @Override
    public void setup(boolean forceUpdate) {
        ParseContext parseContext = new ParseContext();
        parseContext.appId = appId();
        beforeParsePackage(parseContext);
        onVerifyError(new ParseFailedException(ERROR_NOT_INSTALLED, "package not installed: " + parseContext.appId));
    }

    protected void beforeParsePackage(ParseContext parseContext) {
    }

    protected void onParsePackageSuccess(ParseContext parseContext) {
    }

    protected void onVerifyError(ParseFailedException e) {
    }
}
