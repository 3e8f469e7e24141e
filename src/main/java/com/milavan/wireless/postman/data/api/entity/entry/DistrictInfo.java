/*
 * One division entry whose fields, isLeaf included, are all plain strings.
 */
package com.milavan.wireless.postman.data.api.entity.entry;

public class DistrictInfo {
    public String divisionCode;
    public String divisionName;
    public String post;
    public String isLeaf;
}
