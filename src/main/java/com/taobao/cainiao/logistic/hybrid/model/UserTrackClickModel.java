/*
 * Tracking event payload: event and page names, a string arguments map, and an exposure flag
 * defaulting to false.
 */
package com.taobao.cainiao.logistic.hybrid.model;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserTrackClickModel implements Serializable, IMTOPDataObject {
    public String eventName;
    public String pageName;
    public HashMap<String, String> args;
    public boolean exposure;

}
