/* Stand-in for the mini-app kernel (a host program): the resource packages shared by every app (framework packages), by app id. */
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.content.ResourcePackage;

import java.util.HashMap;
import java.util.Map;

public class GlobalPackagePool {

    private static final GlobalPackagePool INSTANCE = new GlobalPackagePool();

    private final Map<String, ResourcePackage> packages = new HashMap<>();

    public static GlobalPackagePool getInstance() {
        return INSTANCE;
    }

    public synchronized ResourcePackage getPackage(String appId) {
        return packages.get(appId);
    }

    public synchronized void add(ResourcePackage resourcePackage) {
        if (resourcePackage != null) {
            packages.put(resourcePackage.appId(), resourcePackage);
        }
    }
}
