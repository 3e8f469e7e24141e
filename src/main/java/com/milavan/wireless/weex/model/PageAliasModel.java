/*
 * Holds a single page alias name.
 */
package com.milavan.wireless.weex.model;

public class PageAliasModel {
    public String aliasName;

}
