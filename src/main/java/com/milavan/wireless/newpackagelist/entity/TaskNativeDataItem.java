/*
 * A row carrying packageMark, a type string, its payload as a packageData string, and an anchorId.
 */
package com.milavan.wireless.newpackagelist.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TaskNativeDataItem implements Serializable, IMTOPDataObject {
    public String packageMark;

    public String type;

    public String packageData;

    public String anchorId;
}
