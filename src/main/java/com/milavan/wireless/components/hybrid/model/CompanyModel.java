/*
 * Serializable company entry: name, logo URL and cpCode, all plain strings.
 */
package com.milavan.wireless.components.hybrid.model;

import java.io.Serializable;

public class CompanyModel implements Serializable {

    public String name;
    public String logoURL;
    public String cpCode;
}
