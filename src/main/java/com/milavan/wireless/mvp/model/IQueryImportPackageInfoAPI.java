package com.milavan.wireless.mvp.model;

/**
 * The calls of QueryImportPackageInfoAPI, as its callers reach it.
 */
public interface IQueryImportPackageInfoAPI {

    void queryImportPackage();

    void logoutOuterPlatform(String domain);

    void syncImportPackageInfo(String domain);

    void uploadOuterPlaformCookie(String domain, String cookieModels, String userAgent, String authorizationType);
}
