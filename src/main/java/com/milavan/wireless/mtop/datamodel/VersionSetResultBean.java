/*
 * Bean with one boolean result; GuoguoVersionSetApi reads it to decide success or failure.
 */
package com.milavan.wireless.mtop.datamodel;

public class VersionSetResultBean {
    public boolean result;
}
