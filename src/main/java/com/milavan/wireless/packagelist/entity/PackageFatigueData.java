package com.milavan.wireless.packagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The ad behind a package list item: its id and the arguments its exposure reports (once per id).
 */
public class PackageFatigueData implements Serializable, IMTOPDataObject {
    public String id;
    public String utArgs;
}
