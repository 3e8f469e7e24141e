package com.milavan.wireless.packagelist.preLoad;

/**
 * Hears the package list data the JS side hands the preloading PackageListJsManager, as the JSON
 * text it came in.
 */
public interface HomepagePackageListPreloadDataCallBack {
    void loader(String result);
}
