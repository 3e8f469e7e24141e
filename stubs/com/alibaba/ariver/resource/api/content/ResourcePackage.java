/* Stand-in for the mini-app kernel (a host program): an app's package of resources, known by its app id. */
package com.alibaba.ariver.resource.api.content;

public interface ResourcePackage {
    String appId();

    /** Loads the package (again when forced). */
    void setup(boolean forceUpdate);
}
