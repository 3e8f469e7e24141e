/*
 * Holds an spmcnt string and a name for tracking.
 */
package com.milavan.wireless.weex.model;

public class UserTrackSpmModel {
    public String spmcnt;
    public String name;
}
