/*
 * Describes one import source with its title and icon, availability and service flags, reload
 * settings, cookie URL prefixes and keys, login URLs, and login and session state. Most fields are
 * public and some also have getters, so the two ways of access reach the same value.
 */
package com.milavan.wireless.mtop.response.data;

import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ImportPackageItem implements IMTOPDataObject{

    /**
     * 账户CODE, 登陆支持
     */
    public String importType;

    /**
     * 名称
     */
    public String importTitle;

    /**
     * icon
     */
    public String importIcon;

    public boolean openService;

    public boolean available;



    public String domain;

    public boolean needReload;

    public String reloadUrl;

    public String cookieUrlKey;
    /**
     * A list of URL prefixes, kept separately from the single cookieUrlKey string above.
     */
    public List<String> cookieUrlPrexList;

    /**
     * Declared before the field it returns; the field is public as well, so this getter and direct
     * access give the same list.
     */
    public List<String> getLoginSuccessUrlPrexExcludes() {
        return loginSuccessUrlPrexExcludes;
    }

    //cookie 中不能包含
    public List<String> loginSuccessUrlPrexExcludes;


    /**
     * A single String rather than a list, unlike the URL prefix fields around it.
     */
    public String needCookieKeys;

    public List<String> loginSuccessUrlList;
    public List<String> getCookieUrlPrexList() {
        return cookieUrlPrexList;
    }

    /**
     * Autoboxes the primitive needReload, so the result is never null even though its type is
     * Boolean.
     */
    public Boolean getNeedReload() {
        return needReload;
    }

    public String getReloadUrl() {
        return reloadUrl;
    }

    public String getCookieUrlKey() {
        return cookieUrlKey;
    }

    public List<String> getLoginSuccessUrlList() {
        return loginSuccessUrlList;
    }

    public String getImportTitle() {
        return importTitle;
    }



    //whther has login
    public boolean hasLogined;

    //session expire
    public boolean hasSessionExpired;

    //loginSuccessUrl
    public String loginSuccessUrl;

    //login url
    public String loginUrl;

    public String loginName;

    // how the platform's login is authorised; handed to the login page and back with the cookies
    public String authorizationType;

    /**
     * Kept as its own flag; nothing in this class ties it to hasSessionExpired.
     */
    public boolean actualExpired;

    public boolean inLoginOutStatus;

}
