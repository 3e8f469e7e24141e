/*
 * Row model with one string, imageNamed, and the inherited TAG.
 */
package com.milavan.wireless.newpackagelist.entity;

public class PackageGroupRecentSignDTO extends BasePackageModel {

    public String imageNamed;
}
