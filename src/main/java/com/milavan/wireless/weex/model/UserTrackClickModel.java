/*
 * Click tracking record: page name, control key and a map of string arguments.
 */
package com.milavan.wireless.weex.model;

import java.util.HashMap;

public class UserTrackClickModel {
    public String pageName;
    public String controlKey;
    public HashMap<String,String> args;
}
