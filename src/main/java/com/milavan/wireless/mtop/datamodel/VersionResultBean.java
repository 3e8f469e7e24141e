/*
 * Bean whose only field is the string result.
 */
package com.milavan.wireless.mtop.datamodel;

public class VersionResultBean {
    //当前版本
    public String result;
}
