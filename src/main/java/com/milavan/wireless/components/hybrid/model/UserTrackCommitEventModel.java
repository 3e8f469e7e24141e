package com.milavan.wireless.components.hybrid.model;

import java.util.Map;

/**
 * A custom tracking event a page commits.
 */
public class UserTrackCommitEventModel extends HybridBaseModel {
    public String pageName;
    public String eventID;
    public String arg1;
    public String arg2;
    public String arg3;
    public Map<String, String> args;
}
