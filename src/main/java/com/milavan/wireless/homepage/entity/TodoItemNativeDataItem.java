/*
 * Serializable item that pairs a type with package data text and a package mark.
 */
package com.milavan.wireless.homepage.entity;

import java.io.Serializable;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class TodoItemNativeDataItem implements Serializable, IMTOPDataObject {
    public String type;

    public String packageData;

    public String packageMark;

}
