/*
 * Serializable tracking event with page and event names, a string-to-string argument map, and an
 * exposure flag that defaults to false.
 */
package com.taobao.cainiao.logistic.bifrost.hybrid.model;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class UserTrackClickModel implements Serializable, IMTOPDataObject {

    public String pageName;
    public String eventName;
    public HashMap<String, String> args;
    public boolean exposure;
}
