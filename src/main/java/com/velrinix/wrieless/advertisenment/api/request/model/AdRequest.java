package com.velrinix.wrieless.advertisenment.api.request.model;

/**
 * What an ad query asks for: the pit (or, for the grouped query, the scene), the app, the account
 * and a condition string; the service copies the set fields onto the gateway request.
 */
public class AdRequest {
    public long pit;
    public long scene;
    public String appName;
    public long account;
    public String condition;
    public String pageId;
    /** "true" asks with the cnuser account request. */
    public String isUseMilavanAccount;
    public boolean usePost;
}
