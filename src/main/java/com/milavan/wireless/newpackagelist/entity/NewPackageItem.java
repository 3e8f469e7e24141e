/*
 * Serializable holder pairing an iconUrl string with a desStr string.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

public class NewPackageItem implements Serializable{
    
    public String iconUrl;
    public String desStr;

}
