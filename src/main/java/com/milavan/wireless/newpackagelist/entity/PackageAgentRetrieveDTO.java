/*
 * Data holder grouping a titled list of PackageAgentRetrieveItem rows under a packageMark string;
 * itemArray is null until set.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;
import java.util.List;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class PackageAgentRetrieveDTO implements Serializable, IMTOPDataObject {

    public String packageMark;

    public String title;

    public List<PackageAgentRetrieveItem> itemArray;

}
