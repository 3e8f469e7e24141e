/*
 * Describes one company by its name, logo URL and cpCode.
 */
package com.milavan.wireless.weex.model;

public class CompanyModel {
    public String logoURL;
    public String name;
    public String cpCode;
}
